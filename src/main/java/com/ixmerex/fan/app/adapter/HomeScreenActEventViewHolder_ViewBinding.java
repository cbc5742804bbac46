/*
 * Binds the child views of one home-screen event item to the fields of a
 * HomeScreenActEventViewHolder and later releases them, using ButterKnife's Unbinder contract. The
 * constructor looks up each view by resource id inside the given source view and stores it on the
 * holder. unbind() reverses this by nulling the same fields. It must be called at most once per
 * binding, after the constructor has run.
 */
package com.ixmerex.fan.app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class HomeScreenActEventViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound view holder until unbind(); a null value marks the bindings as cleared, and
   * unbind() relies on that to reject a second call.
   */
  private HomeScreenActEventViewHolder target;

  /**
   * Must run on the UI thread with source as the root of the inflated item layout. Each required
   * lookup throws if its id is absent from source or the view there is not of the requested class,
   * so layout ids and field types must stay in step.
   */
  @UiThread
  public HomeScreenActEventViewHolder_ViewBinding(HomeScreenActEventViewHolder target,
      View source) {
    this.target = target;

    target.eventToday = Utils.findRequiredViewAsType(source, R.id.eventToday, "field 'eventToday'", TextView.class);
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.eventDate, "field 'eventDate'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.eventTime, "field 'eventTime'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.locationName, "field 'locationName'", TextView.class);
    target.audioButton = Utils.findRequiredViewAsType(source, R.id.audio_home_roundy, "field 'audioButton'", ImageButton.class);
    target.videoButton = Utils.findRequiredViewAsType(source, R.id.video_home_roundy, "field 'videoButton'", ImageButton.class);
    target.ticketButton = Utils.findRequiredViewAsType(source, R.id.tickets_home_roundy, "field 'ticketButton'", ImageButton.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'buttonContainer'", LinearLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.backgroundImage, "field 'background'", ImageView.class);
    target.eventIcon = Utils.findRequiredViewAsType(source, R.id.event_type_icon, "field 'eventIcon'", ImageView.class);
    target.eventTypeTitle = Utils.findRequiredViewAsType(source, R.id.event_type_title, "field 'eventTypeTitle'", TextView.class);
    target.thirdPartyAudioContainer = Utils.findRequiredViewAsType(source, R.id.third_party_audio_container, "field 'thirdPartyAudioContainer'", RelativeLayout.class);
    target.thirdPartyVideoContainer = Utils.findRequiredViewAsType(source, R.id.third_party_video_container, "field 'thirdPartyVideoContainer'", RelativeLayout.class);
    target.thirdPartyAudioText = Utils.findRequiredViewAsType(source, R.id.third_party_audio_text, "field 'thirdPartyAudioText'", TextView.class);
    target.thirdPartyVideoText = Utils.findRequiredViewAsType(source, R.id.third_party_video_text, "field 'thirdPartyVideoText'", TextView.class);
    target.thirdPartyContainer = Utils.findRequiredViewAsType(source, R.id.third_party_container, "field 'thirdPartyContainer'", RelativeLayout.class);
    // The check-in control is looked up as a RelativeLayout, not an ImageButton, so the view with
    // this id must be a RelativeLayout or a subclass of it.
    target.checkInButton = Utils.findRequiredViewAsType(source, R.id.check_in_home_roundy, "field 'checkInButton'", RelativeLayout.class);
    target.socialButton = Utils.findRequiredViewAsType(source, R.id.social_home_roundy, "field 'socialButton'", ImageButton.class);
    target.arenaLogo = Utils.findRequiredViewAsType(source, R.id.arenaLogo, "field 'arenaLogo'", ImageView.class);
    // Optional lookup: when the layout has no eventDay view, the field is set to null rather than
    // failing, so holder code must check it before use.
    target.eventDay = Utils.findOptionalViewAsType(source, R.id.eventDay, "field 'eventDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local and the field cleared before the nulling below, so a second
    // unbind() call finds null and throws.
    HomeScreenActEventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here so the holder drops its view references;
    // a field added above must also be cleared here.
    target.eventToday = null;
    target.eventDate = null;
    target.eventTime = null;
    target.name = null;
    target.locationName = null;
    target.audioButton = null;
    target.videoButton = null;
    target.ticketButton = null;
    target.buttonContainer = null;
    target.background = null;
    target.eventIcon = null;
    target.eventTypeTitle = null;
    target.thirdPartyAudioContainer = null;
    target.thirdPartyVideoContainer = null;
    target.thirdPartyAudioText = null;
    target.thirdPartyVideoText = null;
    target.thirdPartyContainer = null;
    target.checkInButton = null;
    target.socialButton = null;
    target.arenaLogo = null;
    target.eventDay = null;
  }
}
