/*
 * Connects a NeutralGenericEventViewHolder to the views of one inflated event row, using Butter
 * Knife's lookup helpers. The constructor looks up each view by resource id under the given root
 * view, casts it and stores it straight into the holder's fields. unbind later sets every one of
 * those fields back to null. The binding keeps its holder reference only between construction and
 * the first unbind call, so it can be unbound once.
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

/**
 * Implements Unbinder, so whoever creates the binding keeps it and calls unbind when the row's
 * views should no longer be held.
 */
public class NeutralGenericEventViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this as its already-cleared marker.
   */
  private NeutralGenericEventViewHolder target;

  /**
   * Must run on the UI thread. Every lookup searches only under source, so source must be the
   * row's root view. Lookups run in field order, so the first missing required view stops
   * construction there.
   */
  @UiThread
  public NeutralGenericEventViewHolder_ViewBinding(NeutralGenericEventViewHolder target,
                                                   View source) {
    this.target = target;

    // The optional lookups return null when the id is not under source, so this field and the
    // other 19 optional fields may stay null; holder code must check them before use.
    target.nextEvent = Utils.findOptionalViewAsType(source, R.id.nextEvent, "field 'nextEvent'", TextView.class);
    // A required lookup throws IllegalStateException if the id is missing or the view is not a
    // TextView. The quoted field name goes into that message. This is the first of the 17 required
    // views.
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.eventDate, "field 'eventDate'", TextView.class);
    target.eventToday = Utils.findRequiredViewAsType(source, R.id.eventToday, "field 'eventToday'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.eventTime, "field 'eventTime'", TextView.class);
    target.eventResult = Utils.findRequiredViewAsType(source, R.id.eventResult, "field 'eventResult'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    // The field name and the resource id differ here; the lookup uses the id, and the error
    // message uses the field name.
    target.rightTeamScoreView = Utils.findRequiredViewAsType(source, R.id.rightTeamScore, "field 'rightTeamScoreView'", TextView.class);
    target.rightTeamLogo = Utils.findRequiredViewAsType(source, R.id.rightTeamLogo, "field 'rightTeamLogo'", ImageView.class);
    target.leftTeamScoreView = Utils.findRequiredViewAsType(source, R.id.leftTeamScore, "field 'leftTeamScoreView'", TextView.class);
    target.leftTeamLogo = Utils.findRequiredViewAsType(source, R.id.leftTeamLogo, "field 'leftTeamLogo'", ImageView.class);
    // The four round action buttons and their container are required, so every layout bound here
    // must define all five ids.
    target.socialButton = Utils.findRequiredViewAsType(source, R.id.social_home_roundy, "field 'socialButton'", ImageButton.class);
    target.audioButton = Utils.findRequiredViewAsType(source, R.id.audio_home_roundy, "field 'audioButton'", ImageButton.class);
    target.videoButton = Utils.findRequiredViewAsType(source, R.id.video_home_roundy, "field 'videoButton'", ImageButton.class);
    target.ticketButton = Utils.findRequiredViewAsType(source, R.id.tickets_home_roundy, "field 'ticketButton'", ImageButton.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'buttonContainer'", LinearLayout.class);
    // This block of optional views lets lighter row layouts leave out the background, title,
    // third-party and container views without breaking binding.
    target.background = Utils.findOptionalViewAsType(source, R.id.backgroundImage, "field 'background'", ImageView.class);
    target.eventIcon = Utils.findOptionalViewAsType(source, R.id.event_type_icon, "field 'eventIcon'", ImageView.class);
    target.eventTitle = Utils.findOptionalViewAsType(source, R.id.event_type_title, "field 'eventTitle'", TextView.class);
    target.thirdPartyAudioContainer = Utils.findOptionalViewAsType(source, R.id.third_party_audio_container, "field 'thirdPartyAudioContainer'", RelativeLayout.class);
    target.thirdPartyVideoContainer = Utils.findOptionalViewAsType(source, R.id.third_party_video_container, "field 'thirdPartyVideoContainer'", RelativeLayout.class);
    target.thirdPartyAudioText = Utils.findOptionalViewAsType(source, R.id.third_party_audio_text, "field 'thirdPartyAudioText'", TextView.class);
    target.thirdPartyVideoText = Utils.findOptionalViewAsType(source, R.id.third_party_video_text, "field 'thirdPartyVideoText'", TextView.class);
    target.thirdPartyContainer = Utils.findOptionalViewAsType(source, R.id.third_party_container, "field 'thirdPartyContainer'", RelativeLayout.class);
    target.checkInButton = Utils.findOptionalViewAsType(source, R.id.check_in_home_roundy, "field 'checkInButton'", RelativeLayout.class);
    target.titleContainer = Utils.findOptionalViewAsType(source, R.id.title_container, "field 'titleContainer'", RelativeLayout.class);
    target.bottomContainer = Utils.findOptionalViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", RelativeLayout.class);
    target.overallParent = Utils.findOptionalViewAsType(source, R.id.overall_parent, "field 'overallParent'", RelativeLayout.class);
    // Sport icon, "vs" text and tournament name are required again, so their ids must exist even
    // in layouts that drop the optional views above.
    target.sportIcon = Utils.findRequiredViewAsType(source, R.id.sport_icon, "field 'sportIcon'", ImageView.class);
    target.vs = Utils.findRequiredViewAsType(source, R.id.vs, "field 'vs'", TextView.class);
    target.tournamentName = Utils.findRequiredViewAsType(source, R.id.tournamentName, "field 'tournamentName'", TextView.class);
    // The stats control is looked up as a RelativeLayout, not a button. If the view with this id
    // is another type, the cast fails.
    target.statsButton = Utils.findOptionalViewAsType(source, R.id.stats_home_roundie, "field 'statsButton'", RelativeLayout.class);
    target.leftTeamName = Utils.findOptionalViewAsType(source, R.id.leftTeamName, "field 'leftTeamName'", TextView.class);
    target.rightTeamName = Utils.findOptionalViewAsType(source, R.id.rightTeamName, "field 'rightTeamName'", TextView.class);
    target.eventDay = Utils.findOptionalViewAsType(source, R.id.eventDay, "field 'eventDay'", TextView.class);
    target.videoInfo = Utils.findOptionalViewAsType(source, R.id.sliceVideoInfo, "field 'videoInfo'", TextView.class);
    target.audioInfo = Utils.findOptionalViewAsType(source, R.id.sliceAudioInfo, "field 'audioInfo'", ImageView.class);
    target.ticketInfo = Utils.findOptionalViewAsType(source, R.id.sliceTicketInfo, "field 'ticketInfo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local so the field can be cleared before the holder's fields
    // are reset.
    NeutralGenericEventViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled, including optional ones that were never found, so the holder keeps no
    // views once unbound.
    target.nextEvent = null;
    target.eventDate = null;
    target.eventToday = null;
    target.eventTime = null;
    target.eventResult = null;
    target.period = null;
    target.rightTeamScoreView = null;
    target.rightTeamLogo = null;
    target.leftTeamScoreView = null;
    target.leftTeamLogo = null;
    target.socialButton = null;
    target.audioButton = null;
    target.videoButton = null;
    target.ticketButton = null;
    target.buttonContainer = null;
    target.background = null;
    target.eventIcon = null;
    target.eventTitle = null;
    target.thirdPartyAudioContainer = null;
    target.thirdPartyVideoContainer = null;
    target.thirdPartyAudioText = null;
    target.thirdPartyVideoText = null;
    target.thirdPartyContainer = null;
    target.checkInButton = null;
    target.titleContainer = null;
    target.bottomContainer = null;
    target.overallParent = null;
    target.sportIcon = null;
    target.vs = null;
    target.tournamentName = null;
    target.statsButton = null;
    target.leftTeamName = null;
    target.rightTeamName = null;
    target.eventDay = null;
    target.videoInfo = null;
    target.audioInfo = null;
    target.ticketInfo = null;
  }
}
