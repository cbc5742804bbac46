/*
 * Connects NeutralGameEventViewHolder's annotated fields to the views of its inflated row and
 * later releases them. ButterKnife.bind in the holder's constructor runs the constructor here,
 * which looks each id up in the source view and assigns the result to the matching field. Required
 * lookups throw an IllegalStateException naming the field when the view is missing or of another
 * type, while optional ones assign null. unbind sets every field back to null and may run only
 * once.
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

public class NeutralGameEventViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it becomes null after unbind, which is how a second unbind is detected.
   */
  private NeutralGameEventViewHolder target;

  @UiThread
  public NeutralGameEventViewHolder_ViewBinding(NeutralGameEventViewHolder target, View source) {
    this.target = target;

    // nextEvent and moreEvents are looked up as optional, so a layout without them leaves the
    // fields null rather than failing.
    target.nextEvent = Utils.findOptionalViewAsType(source, R.id.nextEvent, "field 'nextEvent'", TextView.class);
    target.moreEvents = Utils.findOptionalViewAsType(source, R.id.moreEvents, "field 'moreEvents'", TextView.class);
    // From here the core row views are required, and a layout without any of them fails at bind
    // time with the field name in the message.
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.eventDate, "field 'eventDate'", TextView.class);
    target.eventToday = Utils.findRequiredViewAsType(source, R.id.eventToday, "field 'eventToday'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.eventTime, "field 'eventTime'", TextView.class);
    target.eventResult = Utils.findRequiredViewAsType(source, R.id.eventResult, "field 'eventResult'", TextView.class);
    target.vs = Utils.findRequiredViewAsType(source, R.id.vs, "field 'vs'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    target.clock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'clock'", TextView.class);
    target.leftTeamScoreView = Utils.findRequiredViewAsType(source, R.id.leftTeamScore, "field 'leftTeamScoreView'", TextView.class);
    target.leftTeamPossession = Utils.findRequiredViewAsType(source, R.id.leftTeamPossession, "field 'leftTeamPossession'", ImageView.class);
    target.leftTeamTimeoutWrapper = Utils.findRequiredViewAsType(source, R.id.leftTeamTimeoutWrapper, "field 'leftTeamTimeoutWrapper'", LinearLayout.class);
    target.leftTeamLogo = Utils.findRequiredViewAsType(source, R.id.leftTeamLogo, "field 'leftTeamLogo'", ImageView.class);
    target.leftTeamName = Utils.findRequiredViewAsType(source, R.id.leftTeamName, "field 'leftTeamName'", TextView.class);
    target.rightTeamScoreView = Utils.findRequiredViewAsType(source, R.id.rightTeamScore, "field 'rightTeamScoreView'", TextView.class);
    target.rightTeamPossession = Utils.findRequiredViewAsType(source, R.id.rightTeamPossession, "field 'rightTeamPossession'", ImageView.class);
    target.rightTeamTimeoutWrapper = Utils.findRequiredViewAsType(source, R.id.rightTeamTimeoutWrapper, "field 'rightTeamTimeoutWrapper'", LinearLayout.class);
    target.rightTeamLogo = Utils.findRequiredViewAsType(source, R.id.rightTeamLogo, "field 'rightTeamLogo'", ImageView.class);
    target.rightTeamName = Utils.findRequiredViewAsType(source, R.id.rightTeamName, "field 'rightTeamName'", TextView.class);
    // The media buttons, their container, the weekday label and the info views are optional and
    // may be null afterwards, matching their nullable fields in the holder.
    target.socialButton = Utils.findOptionalViewAsType(source, R.id.social_home_roundy, "field 'socialButton'", ImageButton.class);
    target.audioButton = Utils.findOptionalViewAsType(source, R.id.audio_home_roundy, "field 'audioButton'", ImageButton.class);
    target.videoButton = Utils.findOptionalViewAsType(source, R.id.video_home_roundy, "field 'videoButton'", ImageButton.class);
    target.buttonContainer = Utils.findOptionalViewAsType(source, R.id.button_container, "field 'buttonContainer'", LinearLayout.class);
    // The sport logo and tournament name are required.
    target.logoSport = Utils.findRequiredViewAsType(source, R.id.logo_sport, "field 'logoSport'", ImageView.class);
    target.tournamentName = Utils.findRequiredViewAsType(source, R.id.tournamentName, "field 'tournamentName'", TextView.class);
    target.eventDay = Utils.findOptionalViewAsType(source, R.id.eventDay, "field 'eventDay'", TextView.class);
    target.videoInfo = Utils.findOptionalViewAsType(source, R.id.sliceVideoInfo, "field 'videoInfo'", TextView.class);
    target.audioInfo = Utils.findOptionalViewAsType(source, R.id.sliceAudioInfo, "field 'audioInfo'", ImageView.class);
    target.ticketInfo = Utils.findOptionalViewAsType(source, R.id.sliceTicketInfo, "field 'ticketInfo'", ImageView.class);
    // Each timeout list is built from three required indicators in the order TO1, TO2, TO3.
    // listFilteringNull drops nulls, so the holder tints these three views in that order.
    target.leftTeamTimeouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.leftTeamTO1, "field 'leftTeamTimeouts'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.leftTeamTO2, "field 'leftTeamTimeouts'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.leftTeamTO3, "field 'leftTeamTimeouts'", ImageView.class));
    target.rightTeamTimeouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rightTeamTO1, "field 'rightTeamTimeouts'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.rightTeamTO2, "field 'rightTeamTimeouts'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.rightTeamTO3, "field 'rightTeamTimeouts'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    NeutralGameEventViewHolder target = this.target;
    // A second call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call sees null and throws.
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views, including both timeout
    // lists.
    target.nextEvent = null;
    target.moreEvents = null;
    target.eventDate = null;
    target.eventToday = null;
    target.eventTime = null;
    target.eventResult = null;
    target.vs = null;
    target.period = null;
    target.clock = null;
    target.leftTeamScoreView = null;
    target.leftTeamPossession = null;
    target.leftTeamTimeoutWrapper = null;
    target.leftTeamLogo = null;
    target.leftTeamName = null;
    target.rightTeamScoreView = null;
    target.rightTeamPossession = null;
    target.rightTeamTimeoutWrapper = null;
    target.rightTeamLogo = null;
    target.rightTeamName = null;
    target.socialButton = null;
    target.audioButton = null;
    target.videoButton = null;
    target.buttonContainer = null;
    target.logoSport = null;
    target.tournamentName = null;
    target.eventDay = null;
    target.videoInfo = null;
    target.audioInfo = null;
    target.ticketInfo = null;
    target.leftTeamTimeouts = null;
    target.rightTeamTimeouts = null;
  }
}
