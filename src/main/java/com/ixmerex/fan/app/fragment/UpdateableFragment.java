package com.ixmerex.fan.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.ixmerex.fan.app.widget.Updateable;

/**
 * A content fragment that redraws when new data arrives: while resumed, its update receiver hears
 * the broadcasts of getIntentFilter().
 */
public abstract class UpdateableFragment extends BaseFragment implements Updateable {

    /**
     * The receiver a subclass builds in getUpdateReceiver, kept for reuse.
     */
    protected BroadcastReceiver updateReceiver;
    /**
     * The receiver actually registered, so onPause unregisters that same object even if
     * getUpdateReceiver would now return another.
     */
    private BroadcastReceiver registeredReceiver;

    @Override
    public abstract BroadcastReceiver getUpdateReceiver();

    /**
     * The data service's broadcasts: a load finished, records updated.
     */
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter("DATALOAD_UPDATE");
        filter.addAction("UPDATED");
        return filter;
    }

    /**
     * Draws the page; rootFragment is the fragment whose page it is. Subclasses draw their views
     * after calling this.
     */
    protected void setupPage(BaseFragment rootFragment) {
        // The title is set only when the root's context carries a view type.
        if (rootFragment.getAppContext() != null && rootFragment.getAppContext().getViewType() != null) {
            setTitle(getString(rootFragment.getAppContext().getViewType().getTitle()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asked for again on each resume; null means nothing listens while resumed.
        registeredReceiver = getUpdateReceiver();
        if (registeredReceiver != null) {
            // Not exported, so only this app's broadcasts reach the receiver.
            getActivity().registerReceiver(registeredReceiver, getIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (registeredReceiver != null) {
            getActivity().unregisterReceiver(registeredReceiver);
            // Cleared so a second pause without a resume does not unregister again, which would
            // throw.
            registeredReceiver = null;
        }
    }
}
