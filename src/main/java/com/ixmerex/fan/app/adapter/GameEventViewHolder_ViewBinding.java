/*
 * Connects each view field of a GameEventViewHolder to a view in the item layout by id, and clears
 * them again. The constructor fills the fields in one pass over source. Required lookups throw
 * when an id is absent or the view has another class, while optional lookups and the plain
 * findViewById leave null, so code reading those fields must allow for null. unbind() may be
 * called once: it releases the target and resets all these fields to null, and repeating it throws
 * IllegalStateException.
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

public class GameEventViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); null means the bindings are already cleared.
   */
  private GameEventViewHolder target;

  /**
   * Meant for the UI thread; source has to contain every required id below.
   */
  @UiThread
  public GameEventViewHolder_ViewBinding(GameEventViewHolder target, View source) {
    this.target = target;

    // Optional lookups: a layout without nextEvent or moreEvents binds with these fields null.
    target.nextEvent = Utils.findOptionalViewAsType(source, R.id.nextEvent, "field 'nextEvent'", TextView.class);
    target.moreEvents = Utils.findOptionalViewAsType(source, R.id.moreEvents, "field 'moreEvents'", TextView.class);
    // Required from here: the date, today label, time, result, both scores with the dash, the
    // right side's name and logo, the tournament, the venue and the sport logo. A missing id
    // throws at construction.
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.eventDate, "field 'eventDate'", TextView.class);
    target.eventToday = Utils.findRequiredViewAsType(source, R.id.eventToday, "field 'eventToday'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.eventTime, "field 'eventTime'", TextView.class);
    target.eventResult = Utils.findRequiredViewAsType(source, R.id.eventResult, "field 'eventResult'", TextView.class);
    target.leftScore = Utils.findRequiredViewAsType(source, R.id.leftScore, "field 'leftScore'", TextView.class);
    target.dash = Utils.findRequiredViewAsType(source, R.id.dash, "field 'dash'", TextView.class);
    target.rightScore = Utils.findRequiredViewAsType(source, R.id.rightScore, "field 'rightScore'", TextView.class);
    target.rightName = Utils.findRequiredViewAsType(source, R.id.rightName, "field 'rightName'", TextView.class);
    target.tournamentName = Utils.findRequiredViewAsType(source, R.id.tournamentName, "field 'tournamentName'", TextView.class);
    target.rightLogo = Utils.findRequiredViewAsType(source, R.id.rightLogo, "field 'rightLogo'", ImageView.class);
    target.venueLocation = Utils.findRequiredViewAsType(source, R.id.venueLocation, "field 'venueLocation'", TextView.class);
    target.sportLogo = Utils.findRequiredViewAsType(source, R.id.sportLogo, "field 'sportLogo'", ImageView.class);
    // Bound as a plain View with no class check, so any view type carrying this id is accepted.
    target.scoreLayout = Utils.findRequiredView(source, R.id.scoreLayout, "field 'scoreLayout'");
    // The set score block and its two set score texts are required, so every layout bound through
    // this class must contain them.
    target.volleyballSetScoreLayout = Utils.findRequiredViewAsType(source, R.id.volleyballSetScoreLayout, "field 'volleyballSetScoreLayout'", RelativeLayout.class);
    target.rightSetScore = Utils.findRequiredViewAsType(source, R.id.rightSetScore, "field 'rightSetScore'", TextView.class);
    target.leftSetScore = Utils.findRequiredViewAsType(source, R.id.leftSetScore, "field 'leftSetScore'", TextView.class);
    target.eventScore = Utils.findRequiredViewAsType(source, R.id.eventScore, "field 'eventScore'", TextView.class);
    // The action buttons, their container, the event day and the three info slots are optional and
    // may be null. When present, videoInfo must be a TextView and audioInfo and ticketInfo
    // ImageViews.
    target.socialButton = Utils.findOptionalViewAsType(source, R.id.social_home_roundy, "field 'socialButton'", ImageButton.class);
    target.audioButton = Utils.findOptionalViewAsType(source, R.id.audio_home_roundy, "field 'audioButton'", ImageButton.class);
    target.videoButton = Utils.findOptionalViewAsType(source, R.id.video_home_roundy, "field 'videoButton'", ImageButton.class);
    target.buttonContainer = Utils.findOptionalViewAsType(source, R.id.button_container, "field 'buttonContainer'", LinearLayout.class);
    target.eventDay = Utils.findOptionalViewAsType(source, R.id.eventDay, "field 'eventDay'", TextView.class);
    target.videoInfo = Utils.findOptionalViewAsType(source, R.id.sliceVideoInfo, "field 'videoInfo'", TextView.class);
    target.audioInfo = Utils.findOptionalViewAsType(source, R.id.sliceAudioInfo, "field 'audioInfo'", ImageView.class);
    target.ticketInfo = Utils.findOptionalViewAsType(source, R.id.sliceTicketInfo, "field 'ticketInfo'", ImageView.class);
    // Looked up with findViewById directly, which returns null when the id is absent rather than
    // raising the exception the required lookups throw.
    target.teamLogoBackground = source.findViewById(R.id.TeamLogoBackground);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameEventViewHolder target = this.target;
    // The first call nulls this.target just below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 28 fields set in the constructor are reset, including the optional ones and
    // teamLogoBackground, so the holder keeps no view references after unbinding.
    target.nextEvent = null;
    target.moreEvents = null;
    target.eventDate = null;
    target.eventToday = null;
    target.eventTime = null;
    target.eventResult = null;
    target.leftScore = null;
    target.dash = null;
    target.rightScore = null;
    target.rightName = null;
    target.tournamentName = null;
    target.rightLogo = null;
    target.venueLocation = null;
    target.sportLogo = null;
    target.scoreLayout = null;
    target.volleyballSetScoreLayout = null;
    target.rightSetScore = null;
    target.leftSetScore = null;
    target.eventScore = null;
    target.socialButton = null;
    target.audioButton = null;
    target.videoButton = null;
    target.buttonContainer = null;
    target.eventDay = null;
    target.videoInfo = null;
    target.audioInfo = null;
    target.ticketInfo = null;
    target.teamLogoBackground = null;
  }
}
