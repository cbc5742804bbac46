/*
 * Wires the views of an event row into the fields of an ActEventViewHolder by resource id, and
 * clears those fields again through the Unbinder contract. The constructor looks up each view
 * inside the source view and casts it to its field's type. Twelve lookups are required, and
 * eventDay is optional. unbind may run only once per instance, because it drops the stored target
 * and a second call throws.
 */
package com.ixmerex.fan.app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class ActEventViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null means the bindings have already been cleared.
   */
  private ActEventViewHolder target;

  @UiThread
  public ActEventViewHolder_ViewBinding(ActEventViewHolder target, View source) {
    this.target = target;

    // A required lookup throws when source has no view with that id, and the quoted field name
    // goes into the error. A layout missing any of these ids therefore fails at bind time.
    target.nextEvent = Utils.findRequiredViewAsType(source, R.id.nextEvent, "field 'nextEvent'", TextView.class);
    target.moreEvents = Utils.findRequiredViewAsType(source, R.id.moreEvents, "field 'moreEvents'", TextView.class);
    target.eventToday = Utils.findRequiredViewAsType(source, R.id.eventToday, "field 'eventToday'", TextView.class);
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.eventDate, "field 'eventDate'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.eventTime, "field 'eventTime'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.locationName, "field 'locationName'", TextView.class);
    // These three ids are named differently from their fields, so renaming a button id in the
    // layout means changing it here as well.
    target.audioButton = Utils.findRequiredViewAsType(source, R.id.audio_home_roundy, "field 'audioButton'", ImageButton.class);
    target.videoButton = Utils.findRequiredViewAsType(source, R.id.video_home_roundy, "field 'videoButton'", ImageButton.class);
    target.ticketButton = Utils.findRequiredViewAsType(source, R.id.tickets_home_roundy, "field 'ticketButton'", ImageButton.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'buttonContainer'", LinearLayout.class);
    target.arenaLogo = Utils.findRequiredViewAsType(source, R.id.arenaLogo, "field 'arenaLogo'", ImageView.class);
    // Left null when the layout has no eventDay view, so code using this field must check for
    // null.
    target.eventDay = Utils.findOptionalViewAsType(source, R.id.eventDay, "field 'eventDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActEventViewHolder target = this.target;
    // Any unbind after the first one fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the holder stops referencing the row's views after unbind.
    target.nextEvent = null;
    target.moreEvents = null;
    target.eventToday = null;
    target.eventDate = null;
    target.eventTime = null;
    target.name = null;
    target.locationName = null;
    target.audioButton = null;
    target.videoButton = null;
    target.ticketButton = null;
    target.buttonContainer = null;
    target.arenaLogo = null;
    target.eventDay = null;
  }
}
