/*
 * Connects each view field of a BasketballNeutralGameEventViewHolder to a view in the inflated
 * item layout by resource id, and later detaches them all. The constructor looks up each id in the
 * source view. Required lookups throw when the layout lacks the id or holds a view of another
 * class, while optional lookups leave the field null. unbind() is meant to follow the constructor
 * exactly once: it drops the stored target and sets every bound field back to null, and a second
 * call throws.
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

public class BasketballNeutralGameEventViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind() runs; unbind() reads a null here as "bindings
   * already cleared".
   */
  private BasketballNeutralGameEventViewHolder target;

  /**
   * Reads the view tree, so it is meant for the UI thread; source must contain every required id
   * below in its hierarchy, or construction fails.
   */
  @UiThread
  public BasketballNeutralGameEventViewHolder_ViewBinding(BasketballNeutralGameEventViewHolder target,
      View source) {
    this.target = target;

    // nextEvent and moreEvents use optional lookups, so a layout without these ids still binds and
    // the fields stay null; code using them must check for null. The quoted text only names the
    // field in the lookup's exception message.
    target.nextEvent = Utils.findOptionalViewAsType(source, R.id.nextEvent, "field 'nextEvent'", TextView.class);
    target.moreEvents = Utils.findOptionalViewAsType(source, R.id.moreEvents, "field 'moreEvents'", TextView.class);
    // From here the date, today label, time, versus label, period and both teams' score, logo and
    // name are required. A missing id throws IllegalStateException at construction, before any
    // bind runs.
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.eventDate, "field 'eventDate'", TextView.class);
    target.eventToday = Utils.findRequiredViewAsType(source, R.id.eventToday, "field 'eventToday'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.eventTime, "field 'eventTime'", TextView.class);
    target.vs = Utils.findRequiredViewAsType(source, R.id.vs, "field 'vs'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    target.rightTeamScoreView = Utils.findRequiredViewAsType(source, R.id.rightTeamScore, "field 'rightTeamScoreView'", TextView.class);
    target.rightTeamLogo = Utils.findRequiredViewAsType(source, R.id.rightTeamLogo, "field 'rightTeamLogo'", ImageView.class);
    target.rightTeamName = Utils.findRequiredViewAsType(source, R.id.rightTeamName, "field 'rightTeamName'", TextView.class);
    target.leftTeamScoreView = Utils.findRequiredViewAsType(source, R.id.leftTeamScore, "field 'leftTeamScoreView'", TextView.class);
    target.leftTeamLogo = Utils.findRequiredViewAsType(source, R.id.leftTeamLogo, "field 'leftTeamLogo'", ImageView.class);
    target.leftTeamName = Utils.findRequiredViewAsType(source, R.id.leftTeamName, "field 'leftTeamName'", TextView.class);
    // The social, audio and video buttons and their container are optional, so a layout without
    // that button row still binds and these fields may be null afterwards.
    target.socialButton = Utils.findOptionalViewAsType(source, R.id.social_home_roundy, "field 'socialButton'", ImageButton.class);
    target.audioButton = Utils.findOptionalViewAsType(source, R.id.audio_home_roundy, "field 'audioButton'", ImageButton.class);
    target.videoButton = Utils.findOptionalViewAsType(source, R.id.video_home_roundy, "field 'videoButton'", ImageButton.class);
    target.buttonContainer = Utils.findOptionalViewAsType(source, R.id.button_container, "field 'buttonContainer'", LinearLayout.class);
    // Foul totals and bonus indicators are required for both sides. Each side has a container, a
    // text view and four ImageViews: single and double bonus, each in an active and an inactive
    // form.
    target.leftTotalFouls = Utils.findRequiredViewAsType(source, R.id.leftTotalFouls, "field 'leftTotalFouls'", TextView.class);
    target.rightTotalFouls = Utils.findRequiredViewAsType(source, R.id.rightTotalFouls, "field 'rightTotalFouls'", TextView.class);
    target.leftFoulBonusContainer = Utils.findRequiredViewAsType(source, R.id.leftFoulBonusContainer, "field 'leftFoulBonusContainer'", LinearLayout.class);
    target.rightFoulBonusContainer = Utils.findRequiredViewAsType(source, R.id.rightFoulBonusContainer, "field 'rightFoulBonusContainer'", LinearLayout.class);
    target.leftFoulBonusSingleActive = Utils.findRequiredViewAsType(source, R.id.leftFoulBonusSingleActive, "field 'leftFoulBonusSingleActive'", ImageView.class);
    target.leftFoulBonusSingleInactive = Utils.findRequiredViewAsType(source, R.id.leftFoulBonusSingleInactive, "field 'leftFoulBonusSingleInactive'", ImageView.class);
    target.leftFoulBonusDoubleActive = Utils.findRequiredViewAsType(source, R.id.leftFoulBonusDoubleActive, "field 'leftFoulBonusDoubleActive'", ImageView.class);
    target.leftFoulBonusDoubleInactive = Utils.findRequiredViewAsType(source, R.id.leftFoulBonusDoubleInactive, "field 'leftFoulBonusDoubleInactive'", ImageView.class);
    target.rightFoulBonusSingleActive = Utils.findRequiredViewAsType(source, R.id.rightFoulBonusSingleActive, "field 'rightFoulBonusSingleActive'", ImageView.class);
    target.rightFoulBonusSingleInactive = Utils.findRequiredViewAsType(source, R.id.rightFoulBonusSingleInactive, "field 'rightFoulBonusSingleInactive'", ImageView.class);
    target.rightFoulBonusDoubleActive = Utils.findRequiredViewAsType(source, R.id.rightFoulBonusDoubleActive, "field 'rightFoulBonusDoubleActive'", ImageView.class);
    target.rightFoulBonusDoubleInactive = Utils.findRequiredViewAsType(source, R.id.rightFoulBonusDoubleInactive, "field 'rightFoulBonusDoubleInactive'", ImageView.class);
    // The sport logo, both bonus texts, the tournament name and the event day are required as
    // well.
    target.logoBasketball = Utils.findRequiredViewAsType(source, R.id.logo_basketball, "field 'logoBasketball'", ImageView.class);
    target.leftFoulBonusText = Utils.findRequiredViewAsType(source, R.id.leftFoulBonusText, "field 'leftFoulBonusText'", TextView.class);
    target.rightFoulBonusText = Utils.findRequiredViewAsType(source, R.id.rightFoulBonusText, "field 'rightFoulBonusText'", TextView.class);
    target.tournamentName = Utils.findRequiredViewAsType(source, R.id.tournamentName, "field 'tournamentName'", TextView.class);
    target.eventDay = Utils.findRequiredViewAsType(source, R.id.eventDay, "field 'eventDay'", TextView.class);
    // The three info slots are optional, but when present videoInfo must be a TextView and
    // audioInfo and ticketInfo ImageViews, or the cast in the lookup throws.
    target.videoInfo = Utils.findOptionalViewAsType(source, R.id.sliceVideoInfo, "field 'videoInfo'", TextView.class);
    target.audioInfo = Utils.findOptionalViewAsType(source, R.id.sliceAudioInfo, "field 'audioInfo'", ImageView.class);
    target.ticketInfo = Utils.findOptionalViewAsType(source, R.id.sliceTicketInfo, "field 'ticketInfo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasketballNeutralGameEventViewHolder target = this.target;
    // The first call nulls this.target just below, so any later call ends here with an exception
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set back to null, optional ones included, so the
    // holder keeps no reference to the views; reading these fields afterwards yields null.
    target.nextEvent = null;
    target.moreEvents = null;
    target.eventDate = null;
    target.eventToday = null;
    target.eventTime = null;
    target.vs = null;
    target.period = null;
    target.rightTeamScoreView = null;
    target.rightTeamLogo = null;
    target.rightTeamName = null;
    target.leftTeamScoreView = null;
    target.leftTeamLogo = null;
    target.leftTeamName = null;
    target.socialButton = null;
    target.audioButton = null;
    target.videoButton = null;
    target.buttonContainer = null;
    target.leftTotalFouls = null;
    target.rightTotalFouls = null;
    target.leftFoulBonusContainer = null;
    target.rightFoulBonusContainer = null;
    target.leftFoulBonusSingleActive = null;
    target.leftFoulBonusSingleInactive = null;
    target.leftFoulBonusDoubleActive = null;
    target.leftFoulBonusDoubleInactive = null;
    target.rightFoulBonusSingleActive = null;
    target.rightFoulBonusSingleInactive = null;
    target.rightFoulBonusDoubleActive = null;
    target.rightFoulBonusDoubleInactive = null;
    target.logoBasketball = null;
    target.leftFoulBonusText = null;
    target.rightFoulBonusText = null;
    target.tournamentName = null;
    target.eventDay = null;
    target.videoInfo = null;
    target.audioInfo = null;
    target.ticketInfo = null;
  }
}
