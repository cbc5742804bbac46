package com.ixmerex.fan.service.aws;

import android.content.Context;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.service.EndpointService;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues backend calls by call type (EndpointService's constants) and runs them together. The
 * callback hears of each call as it ends, then once of the whole batch: success when every call
 * succeeded, after an "UPDATED" broadcast on which screens redraw from the stored records; failure
 * otherwise. Offline, or with data calls turned off, nothing is sent and the batch fails at once.
 */
public class AwsCallManager {

    private final Context context;
    /**
     * Each entry is {type, args}: the call type and the Object[] of addCall's varargs.
     */
    private final List<Object[]> calls = new ArrayList<>();

    public AwsCallManager(Context context) {
        this.context = context;
    }

    /**
     * Queues a call; data are its arguments, e.g. the id of a detail call.
     */
    public void addCall(String type, Object... data) {
        // data is kept as one Object[] and spread back into doAwsCallByType's varargs when the
        // call runs.
        calls.add(new Object[]{type, data});
    }

    public void clear() {
        calls.clear();
    }

    /**
     * Runs the queued calls and empties the queue; the callback may be null.
     */
    public void doCalls(final CallManagerCallback callback) {
        // Copied and emptied first, so calls added while this batch runs go to the next doCalls,
        // and batch.size() stays fixed for the count below.
        final List<Object[]> batch = new ArrayList<>(calls);
        calls.clear();

        // The queue is already empty here, so a batch refused offline is dropped, not kept for
        // later.
        if (!App.isConnected(context) || MainApplication.isDontDoDataCalls()) {
            if (callback != null) {
                callback.onFailure("No connection");
            }
            return;
        }
        // An empty batch succeeds without the UPDATED broadcast.
        if (batch.isEmpty()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        EndpointService endpointService = new EndpointService(context);
        AwsCallback awsCallback = new AwsCallback() {
            private int finished;
            private String failure;

            @Override
            public void onSuccess(AwsResponse response) {
                finish(response.getTag(), null);
            }

            @Override
            public void onFailure(String callType, String message) {
                // A null message falls back to the call type, since null means success in finish.
                finish(callType, message != null ? message : callType);
            }

            // synchronized because calls may end on different threads; finished counts successes
            // and failures alike.
            private synchronized void finish(String callType, String message) {
                finished++;
                if (message != null) {
                    // When several calls fail, the last failure's message is reported.
                    failure = message;
                }
                if (callback != null) {
                    callback.onUpdate(callType);
                }
                // Only the last call to end reaches the summary; a call that never answers leaves
                // the batch unreported.
                if (finished < batch.size()) {
                    return;
                }
                if (failure == null) {
                    endpointService.broadcastDataLoadSuccess("UPDATED", true, callback != null ? callback::onSuccess : null);
                } else if (callback != null) {
                    callback.onFailure(failure);
                }
            }
        };
        for (Object[] call : batch) {
            // call[1] is cast back to Object[] so it goes in as the varargs array itself, not
            // wrapped as one argument.
            endpointService.doAwsCallByType((String) call[0], awsCallback, (Object[]) call[1]);
        }
    }

    public interface CallManagerCallback {

        void onSuccess();

        void onFailure(String message);

        void onUpdate(String message);
    }
}
