/*
 * Tests EndpointService search, Raise and Snap code validation and feedback posting against the
 * local Backend server, including failure when the server is stopped or has no keys. Callbacks put
 * a response object or a failure message into the one-slot result array. done() waits for it and
 * leaves it in place, so callers reset the slot before each call.
 */
package com.ixmerex.fan.service;

import static com.ixmerex.fan.service.Backend.APP;
import static com.ixmerex.fan.service.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixmerex.fan.app.utils.diagnostics.DiagnosticLogger;
import com.ixmerex.fan.model.SearchResult;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;
import com.ixmerex.fan.service.aws.RaiseCodeValidationCallback;
import com.ixmerex.fan.service.aws.SearchCallback;
import com.ixmerex.fan.service.aws.SearchResponse;
import com.ixmerex.fan.service.aws.SnapCodeValidationCallback;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionCallsTest {

    @Rule
    public Backend backend = new Backend();

    private final Context context = RuntimeEnvironment.getApplication();
    private final Object[] result = new Object[1];

    @Test
    public void searchFindsMatchingRecordsAndAnUnauthorizedSearchFails() {
        // Searching "tig" is expected to match only Tigers, and not Bears.
        backend.put(APP + "/TEAM.json", "[{'id':'t1','appId':'" + APP + "','name':'Tigers'},{'id':'t2','appId':'" + APP + "','name':'Bears'}]");
        SearchCallback callback = new SearchCallback() {
            @Override
            public void onSuccess(SearchResponse response) {
                result[0] = response;
            }

            @Override
            public void onFailure(String message) {
                result[0] = message;
            }
        };
        new EndpointService(context).doSearch("tig", callback);
        SearchResult found = ((SearchResponse) done()).getSearchResults().get(0);
        assertEquals("TEAM t1 Tigers", found.getType() + " " + found.getId() + " " + found.getTitle());
        assertEquals(1, ((SearchResponse) result[0]).getSearchResults().size());

        // With no mobile services keys, the same search is expected to fail as Unauthorized. The
        // slot is cleared first because done() does not clear it.
        backend.put("server.json", "{'mobileServicesKeys':[]}");
        result[0] = null;
        new EndpointService(context).doSearch("tig", callback);
        assertEquals("Unauthorized", done());
    }

    @Test
    public void raiseAndSnapCodesComeBackWithTheirSchoolAndTeam() {
        // Raise code R1 maps to team t1 at the app's school. Snap code S1 carries the school id,
        // name and logo URL the callback joins together.
        backend.put("codes.json", "{'raise':{'R1':{'id':'t1','schoolId':'" + APP + "'}},'snap':{'S1':{'meta':{'schoolId':'"
                + APP + "'},'attributes':{'name':'Demo U','teamsLogoImage':{'url':'http://logo'}}}}}");
        EndpointService service = new EndpointService(context);
        service.validateAndGetRaiseCodeDetails(new RaiseCodeValidationCallback() {
            @Override
            public void onSuccess(RaiseCodeValidationData data) {
                result[0] = data.schoolId + " " + data.teamId;
            }

            @Override
            public void onFailure(String message) {
                result[0] = message;
            }
        }, "R1");
        assertEquals(APP + " t1", done());

        // Cleared so done() waits for the Snap result and does not return the Raise one.
        result[0] = null;
        service.validateAndGetSnapCodeDetails(new SnapCodeValidationCallback() {
            @Override
            public void onSuccess(SnapCodeValidationData data) {
                result[0] = data.schoolId + " " + data.name + " " + data.logoUrl;
            }

            @Override
            public void onFailure(String message) {
                result[0] = message;
            }
        }, "S1");
        assertEquals(APP + " Demo U http://logo", done());
    }

    @Test
    public void feedbackReachesTheServerWithDiagnosticsOnlyWhenAsked() {
        // Logged before both posts; only the post that includes diagnostics is expected to carry
        // this line.
        DiagnosticLogger.log("Opened the schedule");
        assertEquals("ok", feedback(false));
        assertEquals("ok", feedback(true));
        // Feedback is recorded in posting order: index 0 is without diagnostics and index 1 is
        // with them.
        JsonObject without = recordedFeedback(0);
        JsonObject with = recordedFeedback(1);
        // The first and last names are expected to be joined with a space into userName.
        assertEquals("Pat Lee", without.get("userName").getAsString());
        assertFalse(without.has("log") || without.has("diagnostics"));
        assertTrue(with.get("log").getAsString().contains("Opened the schedule"));
        assertTrue(with.has("diagnostics"));
    }

    @Test
    public void feedbackThatCannotReachTheServerFails() {
        // With the server stopped, the post is expected to fail with the message "Error".
        backend.server.stop();
        assertEquals("Error", feedback(false));
    }

    private Object feedback(boolean includeDiagnostics) {
        // Cleared first so done() waits for this post's own callback.
        result[0] = null;
        new EndpointService(context).postFeedback(APP, "Problem", "REPORT", "It froze", includeDiagnostics, new AwsCallback() {
            @Override
            public void onSuccess(AwsResponse response) {
                result[0] = "ok";
            }

            @Override
            public void onFailure(String callType, String message) {
                result[0] = message;
            }
        }, "Pat", "Lee", "pat@x.edu");
        return done();
    }

    private JsonObject recordedFeedback(int index) {
        return backend.read("recorded.json").getAsJsonObject().getAsJsonArray("feedback").get(index).getAsJsonObject();
    }

    private Object done() {
        // Waits until a callback has filled the slot; the value stays there, so the next caller
        // must reset it.
        await(() -> result[0] != null);
        return result[0];
    }
}
