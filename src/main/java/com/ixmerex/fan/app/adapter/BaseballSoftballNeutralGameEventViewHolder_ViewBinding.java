/*
 * Connects a view holder to the views of one game-event row. The constructor looks up each child
 * of `source` by resource id and stores it in a field of the target holder. `unbind` later clears
 * those fields and the stored target, so the holder stops keeping the row's views alive. The two
 * calls must come in order: bind once, then unbind once, because a second `unbind` throws.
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
import com.ixmerex.fan.app.widget.BaseballDiamondView;

/**
 * Holds the one holder it filled so `unbind` can reach the same fields later. This reference is
 * the only state the binding keeps.
 */
public class BaseballSoftballNeutralGameEventViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind` sets it to null. That null is how a repeated
   * `unbind` is detected.
   */
  private BaseballSoftballNeutralGameEventViewHolder target;

  /**
   * Must run on the UI thread because it reads the view tree of `source`. `source` should be the
   * inflated row, since every id is searched beneath it.
   */
  @UiThread
  public BaseballSoftballNeutralGameEventViewHolder_ViewBinding(BaseballSoftballNeutralGameEventViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups leave the field null when the layout lacks that id, so code that uses
    // `nextEvent`, `moreEvents` and the other optional fields must check for null first.
    target.nextEvent = Utils.findOptionalViewAsType(source, R.id.nextEvent, "field 'nextEvent'", TextView.class);
    target.moreEvents = Utils.findOptionalViewAsType(source, R.id.moreEvents, "field 'moreEvents'", TextView.class);
    // Required lookups throw as soon as the id is missing or the view has a different type. The
    // quoted "field '…'" text only labels which field failed in that exception.
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.eventDate, "field 'eventDate'", TextView.class);
    target.eventToday = Utils.findRequiredViewAsType(source, R.id.eventToday, "field 'eventToday'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.eventTime, "field 'eventTime'", TextView.class);
    target.vs = Utils.findRequiredViewAsType(source, R.id.vs, "field 'vs'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    // The id here is `rightTeamScore` but the field is `rightTeamScoreView`. Renaming either side
    // must keep this pairing.
    target.rightTeamScoreView = Utils.findRequiredViewAsType(source, R.id.rightTeamScore, "field 'rightTeamScoreView'", TextView.class);
    target.rightTeamLogo = Utils.findRequiredViewAsType(source, R.id.rightTeamLogo, "field 'rightTeamLogo'", ImageView.class);
    target.rightTeamName = Utils.findRequiredViewAsType(source, R.id.rightTeamName, "field 'rightTeamName'", TextView.class);
    target.leftTeamScoreView = Utils.findRequiredViewAsType(source, R.id.leftTeamScore, "field 'leftTeamScoreView'", TextView.class);
    target.leftTeamLogo = Utils.findRequiredViewAsType(source, R.id.leftTeamLogo, "field 'leftTeamLogo'", ImageView.class);
    target.leftTeamName = Utils.findRequiredViewAsType(source, R.id.leftTeamName, "field 'leftTeamName'", TextView.class);
    // The three round button fields come from ids with a `_home_roundy` suffix. All three, and
    // their container, may be absent from a given layout.
    target.socialButton = Utils.findOptionalViewAsType(source, R.id.social_home_roundy, "field 'socialButton'", ImageButton.class);
    target.audioButton = Utils.findOptionalViewAsType(source, R.id.audio_home_roundy, "field 'audioButton'", ImageButton.class);
    target.videoButton = Utils.findOptionalViewAsType(source, R.id.video_home_roundy, "field 'videoButton'", ImageButton.class);
    target.buttonContainer = Utils.findOptionalViewAsType(source, R.id.button_container, "field 'buttonContainer'", LinearLayout.class);
    target.logoBaseball = Utils.findRequiredViewAsType(source, R.id.logo_baseball, "field 'logoBaseball'", ImageView.class);
    target.baseDiamond = Utils.findRequiredViewAsType(source, R.id.baseDiamond, "field 'baseDiamond'", BaseballDiamondView.class);
    target.liveGameInfo = Utils.findRequiredViewAsType(source, R.id.liveGameInfo, "field 'liveGameInfo'", RelativeLayout.class);
    target.nonLiveGameInfo = Utils.findRequiredViewAsType(source, R.id.nonLiveGameInfo, "field 'nonLiveGameInfo'", LinearLayout.class);
    target.inningIcon = Utils.findRequiredViewAsType(source, R.id.inningIcon, "field 'inningIcon'", ImageView.class);
    target.inning = Utils.findRequiredViewAsType(source, R.id.inning, "field 'inning'", TextView.class);
    target.leftBatterOrPitcher = Utils.findRequiredViewAsType(source, R.id.leftBatterOrPitcher, "field 'leftBatterOrPitcher'", TextView.class);
    target.rightBatterOrPitcher = Utils.findRequiredViewAsType(source, R.id.rightBatterOrPitcher, "field 'rightBatterOrPitcher'", TextView.class);
    target.tournamentName = Utils.findRequiredViewAsType(source, R.id.tournamentName, "field 'tournamentName'", TextView.class);
    target.eventDay = Utils.findRequiredViewAsType(source, R.id.eventDay, "field 'eventDay'", TextView.class);
    // The slice info fields differ in type: video info is a `TextView`, while audio and ticket
    // info are `ImageView`s.
    target.videoInfo = Utils.findOptionalViewAsType(source, R.id.sliceVideoInfo, "field 'videoInfo'", TextView.class);
    target.audioInfo = Utils.findOptionalViewAsType(source, R.id.sliceAudioInfo, "field 'audioInfo'", ImageView.class);
    target.ticketInfo = Utils.findOptionalViewAsType(source, R.id.sliceTicketInfo, "field 'ticketInfo'", ImageView.class);
    // Every element comes from a required lookup, so no null is ever dropped and the list always
    // holds three views. The order outs1, outs2, outs3 gives the index order, for example
    // `outs.get(0)` is `outs1`.
    target.outs = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.outs1, "field 'outs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.outs2, "field 'outs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.outs3, "field 'outs'", ImageView.class));
    target.strikes = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.strikes1, "field 'strikes'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.strikes2, "field 'strikes'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.strikes3, "field 'strikes'", ImageView.class));
    // Balls gets four indicators where outs and strikes get three each. Any code that lights them
    // by count depends on these sizes.
    target.balls = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.balls1, "field 'balls'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.balls2, "field 'balls'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.balls3, "field 'balls'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.balls4, "field 'balls'", ImageView.class));
  }

  /**
   * Subclasses that override this must call it, or the fields declared in the holder stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseballSoftballNeutralGameEventViewHolder target = this.target;
    // A second call fails here with an exception rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so the binding no longer points at the
    // holder even if a later step throws.
    this.target = null;

    // Every field the constructor set is reset to null here, including the optional ones that may
    // already be null.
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
    target.logoBaseball = null;
    target.baseDiamond = null;
    target.liveGameInfo = null;
    target.nonLiveGameInfo = null;
    target.inningIcon = null;
    target.inning = null;
    target.leftBatterOrPitcher = null;
    target.rightBatterOrPitcher = null;
    target.tournamentName = null;
    target.eventDay = null;
    target.videoInfo = null;
    target.audioInfo = null;
    target.ticketInfo = null;
    // The three indicator lists are dropped whole, not emptied.
    target.outs = null;
    target.strikes = null;
    target.balls = null;
  }
}
