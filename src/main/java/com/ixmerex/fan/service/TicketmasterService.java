package com.ixmerex.fan.service;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmerex.fan.app.MainApplication;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Finds the ticketing provider's page for the next event at a venue. The app's backend relays the
 * provider's event search (EndpointService.getTicketmasterEvents), which answers
 * {"TICKETMASTER_EVENTS":[{"id","url",...}]}, the venue's coming events soonest first (or {} when
 * there are none). The first event's URL goes to the callback, or null when there is none or the
 * search fails.
 */
public class TicketmasterService {

    @Inject
    public TicketmasterService() {
    }

    /**
     * Searches the events at the callback's venue and hands the callback the first one's URL.
     */
    public void getEventIdFromEventDetails(TicketmasterCallback callback) {
        // The callback hears exactly once per search, with the next event's URL or null.
        new EndpointService(MainApplication.getAppContext()).getTicketmasterEvents(callback.getVenueId(), new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                String eventUrl = null;
                try {
                    // A non-2xx answer or an empty body counts as no event, not as an error.
                    if (response.isSuccessful() && response.body() != null) {
                        eventUrl = firstEventUrl(response.body());
                    } else {
                        Timber.w("Ticketmaster event search answered %d", response.code());
                    }
                } catch (RuntimeException e) {
                    // A body that is not the expected JSON throws while being read; it is logged
                    // and counts as no event.
                    Timber.w(e, "Unreadable Ticketmaster event search answer");
                }
                callback.onEventUrl(eventUrl);
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                Timber.w(t, "Ticketmaster event search failed");
                callback.onEventUrl(null);
            }
        });
    }

    /**
     * Throws on a body that is not a JSON object; the caller catches it.
     */
    private static String firstEventUrl(String answer) {
        JsonArray events = JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("TICKETMASTER_EVENTS");
        // The {} answer has no TICKETMASTER_EVENTS, so getAsJsonArray gives null; null and [] both
        // mean no coming event.
        if (events == null || events.size() == 0) {
            return null;
        }
        // Events come soonest first, so index 0 is the next one. A missing or JSON null url gives
        // null.
        JsonElement url = ((JsonObject) events.get(0)).get("url");
        return url == null || url.isJsonNull() ? null : url.getAsString();
    }
}
