/*
 * Wires each view field of a NeutralVolleyballEventViewHolder to a view found by id under the
 * row's root view, and releases those references again. The constructor does every lookup at once,
 * so the holder's fields are ready as soon as it returns. unbind clears them and may run only once
 * per binding. A required lookup makes the constructor fail when the layout lacks the id or the
 * view has another type. An optional lookup leaves the field null, so code reading an optional
 * field must check it first.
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
 * Implements Unbinder so the owner can drop every view reference through one unbind call, after
 * which all of the holder's view fields are null.
 */
public class NeutralVolleyballEventViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private NeutralVolleyballEventViewHolder target;

  @UiThread
  public NeutralVolleyballEventViewHolder_ViewBinding(NeutralVolleyballEventViewHolder target, View source) {
    // Stored before any lookup so that unbind can later reach the same holder.
    this.target = target;

    // Optional: a layout without nextEvent leaves the field null instead of throwing. The quoted
    // text only names the field in the error message of a failed lookup.
    target.nextEvent = Utils.findOptionalViewAsType(source, R.id.nextEvent, "field 'nextEvent'", TextView.class);
    // Required lookups throw IllegalStateException when the id is absent or the view is not a
    // TextView, so every layout used with this holder must carry eventDate, eventToday, eventTime,
    // eventResult and period.
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.eventDate, "field 'eventDate'", TextView.class);
    target.eventToday = Utils.findRequiredViewAsType(source, R.id.eventToday, "field 'eventToday'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.eventTime, "field 'eventTime'", TextView.class);
    target.eventResult = Utils.findRequiredViewAsType(source, R.id.eventResult, "field 'eventResult'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    // From here some resource ids differ from their field names (rightTeamSetScore fills
    // rightTeamSetScoreView), so renaming either side means changing this line and the matching
    // null-out in unbind.
    target.rightTeamSetScoreView = Utils.findRequiredViewAsType(source, R.id.rightTeamSetScore, "field 'rightTeamSetScoreView'", TextView.class);
    target.rightTeamGameScoreView = Utils.findRequiredViewAsType(source, R.id.rightTeamGameScore, "field 'rightTeamGameScoreView'", TextView.class);
    target.rightTeamLogo = Utils.findRequiredViewAsType(source, R.id.rightTeamLogo, "field 'rightTeamLogo'", ImageView.class);
    target.leftTeamSetScoreView = Utils.findRequiredViewAsType(source, R.id.leftTeamSetScore, "field 'leftTeamSetScoreView'", TextView.class);
    target.leftTeamGameScoreView = Utils.findRequiredViewAsType(source, R.id.leftTeamGameScore, "field 'leftTeamGameScoreView'", TextView.class);
    target.leftTeamLogo = Utils.findRequiredViewAsType(source, R.id.leftTeamLogo, "field 'leftTeamLogo'", ImageView.class);
    // The four round action buttons are required and must be ImageButtons; a layout that uses a
    // plain ImageView for any of them fails here.
    target.socialButton = Utils.findRequiredViewAsType(source, R.id.social_home_roundy, "field 'socialButton'", ImageButton.class);
    target.audioButton = Utils.findRequiredViewAsType(source, R.id.audio_home_roundy, "field 'audioButton'", ImageButton.class);
    target.videoButton = Utils.findRequiredViewAsType(source, R.id.video_home_roundy, "field 'videoButton'", ImageButton.class);
    target.ticketButton = Utils.findRequiredViewAsType(source, R.id.tickets_home_roundy, "field 'ticketButton'", ImageButton.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'buttonContainer'", LinearLayout.class);
    // From here the background, header parts and third-party media containers are optional and may
    // be null in layouts that omit them.
    target.background = Utils.findOptionalViewAsType(source, R.id.backgroundImage, "field 'background'", ImageView.class);
    target.eventIcon = Utils.findOptionalViewAsType(source, R.id.event_type_icon, "field 'eventIcon'", ImageView.class);
    target.eventTitle = Utils.findOptionalViewAsType(source, R.id.event_type_title, "field 'eventTitle'", TextView.class);
    target.thirdPartyAudioContainer = Utils.findOptionalViewAsType(source, R.id.third_party_audio_container, "field 'thirdPartyAudioContainer'", RelativeLayout.class);
    target.thirdPartyVideoContainer = Utils.findOptionalViewAsType(source, R.id.third_party_video_container, "field 'thirdPartyVideoContainer'", RelativeLayout.class);
    target.thirdPartyAudioText = Utils.findOptionalViewAsType(source, R.id.third_party_audio_text, "field 'thirdPartyAudioText'", TextView.class);
    target.thirdPartyVideoText = Utils.findOptionalViewAsType(source, R.id.third_party_video_text, "field 'thirdPartyVideoText'", TextView.class);
    target.thirdPartyContainer = Utils.findOptionalViewAsType(source, R.id.third_party_container, "field 'thirdPartyContainer'", RelativeLayout.class);
    // The check-in control is typed as RelativeLayout rather than ImageButton, so its layout
    // element must be a RelativeLayout or a subclass of it.
    target.checkInButton = Utils.findOptionalViewAsType(source, R.id.check_in_home_roundy, "field 'checkInButton'", RelativeLayout.class);
    target.titleContainer = Utils.findOptionalViewAsType(source, R.id.title_container, "field 'titleContainer'", RelativeLayout.class);
    target.bottomContainer = Utils.findOptionalViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", RelativeLayout.class);
    target.overallParent = Utils.findOptionalViewAsType(source, R.id.overall_parent, "field 'overallParent'", RelativeLayout.class);
    // The sport icon, vs label and tournament name are required, unlike the optional views around
    // them.
    target.sportIcon = Utils.findRequiredViewAsType(source, R.id.sport_icon, "field 'sportIcon'", ImageView.class);
    target.vs = Utils.findRequiredViewAsType(source, R.id.vs, "field 'vs'", TextView.class);
    target.tournamentName = Utils.findRequiredViewAsType(source, R.id.tournamentName, "field 'tournamentName'", TextView.class);
    target.statsButton = Utils.findOptionalViewAsType(source, R.id.stats_home_roundie, "field 'statsButton'", RelativeLayout.class);
    target.leftTeamName = Utils.findOptionalViewAsType(source, R.id.leftTeamName, "field 'leftTeamName'", TextView.class);
    target.rightTeamName = Utils.findOptionalViewAsType(source, R.id.rightTeamName, "field 'rightTeamName'", TextView.class);
    target.eventDay = Utils.findOptionalViewAsType(source, R.id.eventDay, "field 'eventDay'", TextView.class);
    target.videoInfo = Utils.findOptionalViewAsType(source, R.id.sliceVideoInfo, "field 'videoInfo'", TextView.class);
    // audioInfo and ticketInfo are ImageViews while videoInfo just above is a TextView; the
    // layout's element types must match these.
    target.audioInfo = Utils.findOptionalViewAsType(source, R.id.sliceAudioInfo, "field 'audioInfo'", ImageView.class);
    target.ticketInfo = Utils.findOptionalViewAsType(source, R.id.sliceTicketInfo, "field 'ticketInfo'", ImageView.class);
    // The serving indicators and their container are optional, so layouts without a serve display
    // still bind.
    target.homeServingIndicator = Utils.findOptionalViewAsType(source, R.id.home_serving_indicator, "field 'homeServingIndicator'", ImageView.class);
    target.awayServingIndicator = Utils.findOptionalViewAsType(source, R.id.away_serving_indicator, "field 'awayServingIndicator'", ImageView.class);
    target.servingContainer = Utils.findOptionalViewAsType(source, R.id.serving_container, "field 'servingContainer'", RelativeLayout.class);
  }

  /**
   * CallSuper: a subclass that overrides unbind must call this version, or the holder keeps its
   * view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    NeutralVolleyballEventViewHolder target = this.target;
    // A second call fails fast instead of silently nulling a holder that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops pointing at the holder while the fields are
    // still nulled through the local copy.
    this.target = null;

    // Every field set in the constructor is nulled here, required or optional; a field added to
    // the constructor needs a matching line in this list.
    target.nextEvent = null;
    target.eventDate = null;
    target.eventToday = null;
    target.eventTime = null;
    target.eventResult = null;
    target.period = null;
    target.rightTeamSetScoreView = null;
    target.rightTeamGameScoreView = null;
    target.rightTeamLogo = null;
    target.leftTeamSetScoreView = null;
    target.leftTeamGameScoreView = null;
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
    target.homeServingIndicator = null;
    target.awayServingIndicator = null;
    target.servingContainer = null;
  }
}
