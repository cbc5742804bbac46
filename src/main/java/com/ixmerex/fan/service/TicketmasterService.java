package com.ixmerex.fan.service;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmerex.fan.app.App;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * Finds the ticketing provider's page for the next event at a venue. The app's backend relays the
 * provider's event search: apps/{appId}/ticketmaster/events?venueId=... answers
 * {"TICKETMASTER_EVENTS":[{"id","url",...}]}, the venue's coming events soonest first (or {} when
 * there are none). The first event's URL goes to the callback on the main thread, or null when
 * there is none or the search fails.
 */
public class TicketmasterService {

    private final OkHttpClient client = new OkHttpClient();

    @Inject
    public TicketmasterService() {
    }

    /**
     * Searches the events at the callback's venue and hands the callback the first one's URL.
     */
    public void getEventIdFromEventDetails(TicketmasterCallback callback) {
        HttpUrl url = HttpUrl.get(App.awsServicesEndpoint()).newBuilder()
                .addPathSegment("apps").addPathSegment(App.getCurrentAppId())
                .addPathSegments("ticketmaster/events")
                .addQueryParameter("venueId", callback.getVenueId())
                .build();
        Request request = new Request.Builder().url(url)
                .header("fanx-api-key", App.mobileServicesKey())
                .header("fanx-school-id", App.getCurrentAppId())
                .build();
        Handler main = new Handler(Looper.getMainLooper());

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Timber.w(e, "Ticketmaster event search failed");
                main.post(() -> callback.onEventUrl(null));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String eventUrl = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        eventUrl = firstEventUrl(body.string());
                    } else {
                        Timber.w("Ticketmaster event search answered %d", response.code());
                    }
                } catch (IOException | RuntimeException e) {
                    Timber.w(e, "Unreadable Ticketmaster event search answer");
                }
                String found = eventUrl;
                main.post(() -> callback.onEventUrl(found));
            }
        });
    }

    private static String firstEventUrl(String answer) {
        JsonArray events = JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("TICKETMASTER_EVENTS");
        if (events == null || events.size() == 0) {
            return null;
        }
        JsonElement url = ((JsonObject) events.get(0)).get("url");
        return url == null || url.isJsonNull() ? null : url.getAsString();
    }
}
