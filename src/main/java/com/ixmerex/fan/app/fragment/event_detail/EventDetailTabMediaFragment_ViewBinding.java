/*
 * Connects an inflated layout to the view fields of an EventDetailTabMediaFragment and wires up
 * its two clickable views, then undoes all of it on unbind. The constructor runs the base binding
 * first. It then looks up each view in source by resource id and stores it on the fragment. The
 * tickets and stats views also get debounced click listeners that call the fragment's handlers.
 * Those two views are kept in fields so unbind can detach their listeners after clearing the
 * fragment's fields, and the base unbind runs last.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.BaseFragment_ViewBinding;

public class EventDetailTabMediaFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment being bound. Unbind sets it to null, which is how a repeated unbind is detected.
   */
  private EventDetailTabMediaFragment target;

  /**
   * Stats view, held only so unbind can remove the click listener installed on it.
   */
  private View view7f0b027a;

  /**
   * Tickets view, held for the same reason as the stats view.
   */
  private View view7f0b0299;

  /**
   * Must run on the UI thread. Each required lookup throws, naming the field, when the id is
   * absent from source or the view has another type, so the layout must contain every id below.
   */
  @UiThread
  public EventDetailTabMediaFragment_ViewBinding(final EventDetailTabMediaFragment target,
      View source) {
    // Base bindings are applied before this fragment's own fields.
    super(target, source);

    this.target = target;

    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scrollLayout, "field 'scrollLayout'", ScrollView.class);
    View view;
    // The tickets view is looked up once as a plain View, so the same instance can be cast into
    // the field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tickets, "field 'getTickets' and method 'launchTicketmasterWindow'");
    target.getTickets = Utils.castView(view, R.id.tickets, "field 'getTickets'", RelativeLayout.class);
    view7f0b0299 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchTicketmasterWindow();
      }
    });
    target.rewardsCheckIn = Utils.findRequiredViewAsType(source, R.id.rewards_check_in, "field 'rewardsCheckIn'", RelativeLayout.class);
    target.checkInStatus = Utils.findRequiredViewAsType(source, R.id.check_in_status, "field 'checkInStatus'", TextView.class);
    target.checkInButtonText = Utils.findRequiredViewAsType(source, R.id.check_in_text, "field 'checkInButtonText'", TextView.class);
    target.checkInButtonImage = Utils.findRequiredViewAsType(source, R.id.check_in_image, "field 'checkInButtonImage'", ImageView.class);
    target.listenLiveContainer = Utils.findRequiredViewAsType(source, R.id.listenLiveContainer, "field 'listenLiveContainer'", LinearLayout.class);
    target.watchLiveContainer = Utils.findRequiredViewAsType(source, R.id.watchLiveContainer, "field 'watchLiveContainer'", LinearLayout.class);
    // The shared local is reused for the stats view, which follows the same lookup, cast, store
    // and listen steps as the tickets view.
    view = Utils.findRequiredView(source, R.id.stats, "field 'stats' and method 'launchExternalStatsLink'");
    target.stats = Utils.castView(view, R.id.stats, "field 'stats'", RelativeLayout.class);
    view7f0b027a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchExternalStatsLink();
      }
    });
    // This WebView and eventWebLink are only bound here; nothing in this class loads content into
    // them.
    target.formattedDescription = Utils.findRequiredViewAsType(source, R.id.rich_description, "field 'formattedDescription'", WebView.class);
    target.scrollChild = Utils.findRequiredViewAsType(source, R.id.scrollChild, "field 'scrollChild'", RelativeLayout.class);
    target.generalLinksContainer = Utils.findRequiredViewAsType(source, R.id.generalLinksContainer, "field 'generalLinksContainer'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.teamInfo = Utils.findRequiredViewAsType(source, R.id.teamInfo, "field 'teamInfo'", RelativeLayout.class);
    target.teamInfoIcon = Utils.findRequiredViewAsType(source, R.id.teamInfoIcon, "field 'teamInfoIcon'", ImageView.class);
    target.teamInfoText = Utils.findRequiredViewAsType(source, R.id.teamInfoText, "field 'teamInfoText'", TextView.class);
    target.teamInfo2 = Utils.findRequiredViewAsType(source, R.id.teamInfo2, "field 'teamInfo2'", RelativeLayout.class);
    target.teamInfo2Icon = Utils.findRequiredViewAsType(source, R.id.teamInfo2Icon, "field 'teamInfo2Icon'", ImageView.class);
    target.teamInfo2Text = Utils.findRequiredViewAsType(source, R.id.teamInfo2Text, "field 'teamInfo2Text'", TextView.class);
    target.eventWebLink = Utils.findRequiredViewAsType(source, R.id.event_web_link, "field 'eventWebLink'", WebView.class);
    target.gotoJoinRaise = Utils.findRequiredViewAsType(source, R.id.gotoJoinRaise, "field 'gotoJoinRaise'", RelativeLayout.class);
    target.gotoJoinRaiseText = Utils.findRequiredViewAsType(source, R.id.gotoJoinRaiseText, "field 'gotoJoinRaiseText'", TextView.class);
    target.gotoJoinRaiseIcon = Utils.findRequiredViewAsType(source, R.id.gotoJoinRaiseIcon, "field 'gotoJoinRaiseIcon'", ImageView.class);
    target.customOutcomeValue = Utils.findRequiredViewAsType(source, R.id.customOutcomeValue, "field 'customOutcomeValue'", TextView.class);
    target.customScoreValue = Utils.findRequiredViewAsType(source, R.id.customScoreValue, "field 'customScoreValue'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local before nulling the field lets the fields still be cleared, while
    // a second unbind finds null and throws instead of repeating the work.
    EventDetailTabMediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLayout = null;
    target.getTickets = null;
    target.rewardsCheckIn = null;
    target.checkInStatus = null;
    target.checkInButtonText = null;
    target.checkInButtonImage = null;
    target.listenLiveContainer = null;
    target.watchLiveContainer = null;
    target.stats = null;
    target.formattedDescription = null;
    target.scrollChild = null;
    target.generalLinksContainer = null;
    target.name = null;
    target.date = null;
    target.time = null;
    target.teamInfo = null;
    target.teamInfoIcon = null;
    target.teamInfoText = null;
    target.teamInfo2 = null;
    target.teamInfo2Icon = null;
    target.teamInfo2Text = null;
    target.eventWebLink = null;
    target.gotoJoinRaise = null;
    target.gotoJoinRaiseText = null;
    target.gotoJoinRaiseIcon = null;
    target.customOutcomeValue = null;
    target.customScoreValue = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping a
    // reference to the fragment after unbind.
    view7f0b0299.setOnClickListener(null);
    view7f0b0299 = null;
    view7f0b027a.setOnClickListener(null);
    view7f0b027a = null;

    // The base unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
