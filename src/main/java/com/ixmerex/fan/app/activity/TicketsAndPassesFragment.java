/*
 * Builds the ticketing rows each time the view is created. setupItems reads the school and its
 * ticketing record, adds one row per enabled partner entry to that partner's container through
 * addItem, and then hides every container that has no rows. A row's click either calls its
 * partner's helper, which checks again at tap time that the helper is enabled, or opens the in-app
 * web viewer. On every resume, the toolbar, when the layout has one, becomes the action bar. Views
 * are bound in onCreateView and unbound in onDestroyView.
 */
package com.ixmerex.fan.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.DynamicColorUtil;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.model.realm.FlashSeatsConfiguration;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.TicketmasterPresenceConfiguration;
import com.ixmerex.fan.model.ticketing.HomeTownTicketing;
import com.ixmerex.fan.model.ticketing.Ticketing;
import com.ixmerex.fan.thirdpartysdks.AXSHelper;
import com.ixmerex.fan.thirdpartysdks.PaciolanHelper;
import com.ixmerex.fan.thirdpartysdks.TicketmasterHelper;
import com.google.common.base.Strings;

/**
 * The hub of the school's ticketing integrations, titled by the "title" argument: a row for each
 * Ticketmaster and Flash Seats configuration and for HomeTown and Paciolan, each of those the
 * school enables; a row opens its partner, HomeTown's in the in-app web viewer.
 */
public class TicketsAndPassesFragment extends Fragment {

    /**
     * Optional: when the layout has no toolbar id, this stays null and onResume leaves the action
     * bar alone.
     */
    @Nullable
    @BindView(R.id.toolbar)
    FanxToolbar toolbar;

    @BindView(R.id.ticketmaster_container)
    LinearLayout ticketmasterContainer;

    @BindView(R.id.flash_seats_container)
    LinearLayout flashSeatsContainer;

    @BindView(R.id.home_town_ticketing_container)
    LinearLayout homeTownTicketingContainer;

    @BindView(R.id.paciolan_ticketing_container)
    LinearLayout paciolanTicketingContainer;

    /**
     * Kept from onCreateView until onDestroyView, where it releases the bindings.
     */
    private Unbinder unbinder;

    public TicketsAndPassesFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tickets_and_passes, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Rows go into freshly inflated containers, so a recreated view gets a complete new set
        // and never a duplicate.
        setupItems();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (toolbar != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            // Set again on each resume, so this toolbar becomes the action bar again after being
            // in the background. Without arguments, the title falls back to null.
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setTitle(getArguments() != null ? getArguments().getString("title") : null);
            // Up behaves like Back, through the activity.
            toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
            toolbar.init();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setupItems() {
        School school = App.dataService().fetchSchool();
        Ticketing ticketing = App.dataService().fetchTicketing();
        // With no ticketing record no row is added, and the loop at the end hides all four
        // containers.
        if (ticketing != null) {
            // Adds one row per configuration, and each click handler captures its own
            // configuration. An empty or null title falls back to the my_ticketmaster string.
            if (EnabledFeaturesUtil.isTicketmasterEnabled(school) && ticketing.getTicketmasterPresenceConfigurations() != null) {
                for (TicketmasterPresenceConfiguration configuration : ticketing.getTicketmasterPresenceConfigurations()) {
                    String label = Strings.isNullOrEmpty(configuration.getTitle()) ? getString(R.string.my_ticketmaster) : configuration.getTitle();
                    addItem(ticketmasterContainer, label, R.drawable.ic_int_ticket_master, v -> {
                        // If TicketmasterHelper reports itself disabled at tap time, the tap does
                        // nothing.
                        if (TicketmasterHelper.IsTicketMasterEnabled()) TicketmasterHelper.LaunchTicketmaster(getActivity(), configuration);
                    });
                }
            }
            if (EnabledFeaturesUtil.isFlashSeatsEnabled(school) && ticketing.getFlashSeatsConfiguration() != null) {
                for (FlashSeatsConfiguration configuration : ticketing.getFlashSeatsConfiguration()) {
                    // Follows the same pattern as above, with partner_axs as the fallback label
                    // and AXSHelper doing the launch.
                    String label = Strings.isNullOrEmpty(configuration.getTitle()) ? getString(R.string.partner_axs) : configuration.getTitle();
                    addItem(flashSeatsContainer, label, R.drawable.ic_mm_ticketingintegrations, v -> {
                        if (AXSHelper.IsAXSEnabled()) AXSHelper.LaunchActivity(getActivity(), configuration);
                    });
                }
            }
            HomeTownTicketing homeTownTicketing = ticketing.getHomeTownTicketing();
            if (EnabledFeaturesUtil.isHomeTownTicketingEnabled(school) && homeTownTicketing != null) {
                // A single row labelled by the record itself; a tap opens getAllTicketsUrl in the
                // in-app web view under that same label.
                addItem(homeTownTicketingContainer, homeTownTicketing.getLabel(), R.drawable.ic_mm_tickets,
                        v -> UiUtil.openInternalWebview(getActivity(), homeTownTicketing.getAllTicketsUrl(), true, homeTownTicketing.getLabel()));
            }
            if (EnabledFeaturesUtil.isPaciolanEnabled(school) && ticketing.getPaciolan() != null) {
                // A single row with a fixed label; getPaciolan() is read again when the row is
                // tapped.
                addItem(paciolanTicketingContainer, getString(R.string.partner_paciolan), R.drawable.ic_mm_ticketingintegrations, v -> {
                    if (PaciolanHelper.IsPaciolanEnabled()) PaciolanHelper.OpenPaciolan(getActivity(), ticketing.getPaciolan());
                });
            }
        }
        // For example, two Ticketmaster configurations with nothing else enabled leave that
        // container visible with two rows, and the other three containers gone.
        for (LinearLayout container : new LinearLayout[]{ticketmasterContainer, flashSeatsContainer, homeTownTicketingContainer, paciolanTicketingContainer}) {
            container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void addItem(LinearLayout container, String label, @DrawableRes int icon, View.OnClickListener onClick) {
        // Inflated against the container so it gets LinearLayout params, but not attached here.
        // addView below appends it after any earlier rows, so rows keep the order of the
        // configurations.
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.tickets_and_passes_drawer_item, container, false);
        ((TextView) item.findViewById(R.id.tickets_and_passes_label)).setText(label);
        ImageView iconView = item.findViewById(R.id.tickets_and_passes_icon);
        iconView.setImageResource(icon);
        // Tint so the icon contrasts with the primary color behind it
        iconView.setColorFilter(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(getActivity(), R.color.primary_color)));
        item.setOnClickListener(onClick);
        container.addView(item);
    }
}
