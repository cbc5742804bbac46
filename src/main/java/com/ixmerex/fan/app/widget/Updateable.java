package com.ixmerex.fan.app.widget;

import android.content.BroadcastReceiver;

/**
 * A view of data that refreshes when the data service broadcasts new data.
 */
public interface Updateable {
    /**
     * The receiver that refreshes this view when the data service broadcasts new data.
     */
    BroadcastReceiver getUpdateReceiver();
}
