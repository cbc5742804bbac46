/*
 * Binds the GameDetailGenericHeaderFragment views after the base header fields are filled. The
 * title image, sport icon and team name are optional and become null when the layout lacks them.
 * Results is required. The gradient view is read with a plain findViewById, so it may also be
 * null. unbind clears all five fields and then calls the base unbind.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class GameDetailGenericHeaderFragment_ViewBinding extends GameDetailBaseHeaderFragment_ViewBinding {
  private GameDetailGenericHeaderFragment target;

  @UiThread
  public GameDetailGenericHeaderFragment_ViewBinding(GameDetailGenericHeaderFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // An optional lookup still checks the type when the view exists.
    target.titleImage = Utils.findOptionalViewAsType(source, R.id.titleImage, "field 'titleImage'", ImageView.class);
    target.sportIcon = Utils.findOptionalViewAsType(source, R.id.sportIcon, "field 'sportIcon'", ImageView.class);
    target.teamName = Utils.findOptionalViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.results = Utils.findRequiredViewAsType(source, R.id.results, "field 'results'", TextView.class);
    target.imageGradientBottom = source.findViewById(R.id.imageGradientBottom);
  }

  @Override
  public void unbind() {
    GameDetailGenericHeaderFragment target = this.target;
    // Stops a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleImage = null;
    target.sportIcon = null;
    target.teamName = null;
    target.results = null;
    target.imageGradientBottom = null;

    super.unbind();
  }
}
