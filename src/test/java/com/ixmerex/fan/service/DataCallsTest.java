package com.ixmerex.fan.service;

import static com.ixmerex.fan.service.Backend.APP;
import static com.ixmerex.fan.service.Backend.await;
import static com.ixmerex.fan.service.Backend.call;
import static com.ixmerex.fan.service.Backend.store;
import static com.ixmerex.fan.service.Backend.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.model.realm.ApiKeys;
import com.ixmerex.fan.model.realm.Coach;
import com.ixmerex.fan.model.realm.DetailGuide;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.model.rewards.RewardsCreditDebit;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DataCallsTest {

    /**
     * Each test gets a fresh data folder holding a server.json with one built-in key and an empty
     * demo-university folder. The server listens on a free port and the endpoint property points
     * at it; after the test the server stops and the property is cleared.
     */
    @Rule
    public Backend backend = new Backend();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void callsStoreTheirRecordsAndALaterRunWithNoServerReadsThem() {
        backend.put(APP + "/SCHOOL.json", "[{'id':'" + APP + "','appId':'" + APP + "','mapUrl':'http://map'}]");
        backend.put(APP + "/TEAM.json", "[{'id':'t1','appId':'" + APP + "','name':'Tigers'}]");
        AwsCallManager manager = new AwsCallManager(context);
        manager.addCall(EndpointService.SCHOOL_CALL_TYPE);
        manager.addCall(EndpointService.TEAMS_CALL_TYPE);
        List<String> heard = new ArrayList<>();
        // The callbacks arrive on the main looper, which await runs, so this plain list is only
        // touched from that thread.
        manager.doCalls(new AwsCallManager.CallManagerCallback() {
            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onFailure(String message) {
                heard.add("failure");
            }

            @Override
            public void onUpdate(String message) {
                heard.add(message);
            }
        });
        await(() -> heard.contains("success") || heard.contains("failure"));
        // The assertions need three entries, with "success" as the third.
        assertEquals(3, heard.size());
        assertEquals("success", heard.get(2));
        assertEquals("http://map", App.dataService().fetchSchool().getMapUrl());
        assertEquals("Tigers", App.dataService().fetchTeam("t1").getName());

        backend.server.stop();
        // With the server stopped the call must fail. The new DataService built next still finds
        // the team, so the records from the first run were written to disk and not only held in
        // memory.
        assertNotEquals("ok", call(EndpointService.TEAMS_CALL_TYPE));
        assertEquals("Tigers", new DataService(context).fetchTeam("t1").getName());
    }

    @Test
    public void requestsCarryTheStoredApiKeyAndTheCurrentAppIdAndA401Fails() {
        backend.put("other-u/API_KEYS.json", "[{'id':'k2','appId':'other-u','mobileAppApiKeys':{'token':'other-key'}}]");
        backend.put("other-u/TEAM.json", "[{'id':'t9','appId':'other-u'}]");
        App.setCurrentAppId("other-u");
        // This call is sent with the built-in key from before(). Its answer stores other-u's
        // API_KEYS record.
        assertEquals("ok", call(EndpointService.API_KEYS_CALL_TYPE));
        // The built-in keys are emptied here, so from now on the server accepts only "other-key"
        // from other-u's API_KEYS record.
        backend.put("server.json", "{'mobileServicesKeys':[]}");

        // This succeeds only if the request carries the stored key and asks for apps/other-u. Team
        // t9 exists only in that app's folder.
        assertEquals("ok", call(EndpointService.TEAMS_CALL_TYPE));
        assertNotNull(App.dataService().fetchTeam("t9"));

        App.dataService().deleteByTypeAndNotInList(ApiKeys.class, null);
        // After the stored keys are deleted, the server answers 401. The expected failure message
        // is the HTTP reason phrase, not "Unknown api key" from the body.
        assertEquals("Unauthorized", call(EndpointService.TEAMS_CALL_TYPE));
    }

    @Test
    public void appWideCallsPruneTheTypeInEveryApp() {
        backend.put(APP + "/DETAIL_GUIDE.json", "[{'id':'g1','appId':'" + APP + "'},{'id':'g2','appId':'" + APP + "'}]");
        // The first call stores g1 and g2. The server then drops g2, and g3 is added under another
        // app.
        call(EndpointService.DETAIL_GUIDE_NODES);
        store(DetailGuide.class, "{'id':'g3','appId':'other-u'}");
        backend.put(APP + "/DETAIL_GUIDE.json", "[{'id':'g1','appId':'" + APP + "'}]");

        assertEquals("ok", call(EndpointService.DETAIL_GUIDE_NODES));
        // Both g2 and the other app's g3 are gone, so this call prunes detail guides of every app.
        assertEquals(Arrays.asList("g1"), stored(DetailGuide.class));
    }

    @Test
    public void appCallsPruneOnlyTheCurrentApp() {
        backend.put(APP + "/TEAM.json", "[{'id':'t1','appId':'" + APP + "'},{'id':'t2','appId':'" + APP + "'}]");
        call(EndpointService.TEAMS_CALL_TYPE);
        store(Team.class, "{'id':'t3','appId':'other-u'}");
        backend.put(APP + "/TEAM.json", "[{'id':'t1','appId':'" + APP + "'}]");

        assertEquals("ok", call(EndpointService.TEAMS_CALL_TYPE));
        // t2 is pruned, while t3 of other-u survives.
        assertEquals(Arrays.asList("t1", "t3"), stored(Team.class));
    }

    @Test
    public void promotionsAnsweredWithNoneDeleteTheAppsPromotions() {
        store(Promotion.class, "{'id':'p1','appId':'" + APP + "'}");
        store(Promotion.class, "{'id':'p2','appId':'other-u'}");

        // No PROMOTION.json exists, so the answer is an empty object, because put leaves out empty
        // arrays. Even so, the current app's p1 is deleted.
        assertEquals("ok", call(EndpointService.PROMO_CALL_TYPE));
        assertEquals(Arrays.asList("p2"), stored(Promotion.class));
    }

    @Test
    public void teamDetailPrunesOnlyThatTeamsCoaches() {
        backend.put(APP + "/TEAM.json", "[{'id':'t1','appId':'" + APP + "'}]");
        backend.put(APP + "/COACH.json", "[{'id':'c1','appId':'" + APP + "','teamId':'t1'}]");
        store(Coach.class, "{'id':'c2','appId':'" + APP + "','teamId':'t1'}");
        store(Coach.class, "{'id':'c3','appId':'" + APP + "','teamId':'t2'}");

        // The server answers team t1 together with the coaches whose fields refer to t1, which
        // here is only c1. c2 names t1 but is not in that answer, so it is pruned. c3 belongs to
        // t2 and is kept.
        assertEquals("ok", call(EndpointService.TEAM_DETAIL_CALL_TYPE, "t1"));
        assertEquals(Arrays.asList("c1", "c3"), stored(Coach.class));
    }

    @Test
    public void homeScreenEventsPruneStoredHomeScreenEventsTheAnswerLacks() {
        backend.put(APP + "/EVENT.json", "[{'id':'e1','appId':'" + APP + "','homeScreen':true,'date':'2999-01-01'}]");
        store(Game.class, "{'id':'e2','appId':'" + APP + "','homeScreen':true}");
        store(Game.class, "{'id':'e3','appId':'" + APP + "'}");

        assertEquals("ok", call(EndpointService.HOME_SCREEN_EVENTS_TYPE));
        // e2 is a stored home-screen event that the answer lacks, so it is pruned. e3 is not a
        // home-screen event and is kept.
        assertEquals(Arrays.asList("e1", "e3"), stored(Game.class));
    }

    @Test
    public void transactionsKeepTheAccountsCreditsAndDebits() {
        backend.account(100);
        store(RewardsCreditDebit.class, "{'id':'old'}");

        assertEquals("ok", call(EndpointService.REWARDS_TRANSACTIONS_CALL_TYPE));
        // "old" has no accountId and is not in the answer, so only the account's "credit"
        // transaction from backend.account remains.
        assertEquals(Arrays.asList("credit"), stored(RewardsCreditDebit.class));
    }

    @Test
    public void serverErrorsAreRetriedWithoutBlockingTheMainThreadThenFailAndNothingIsSentOfflineOrWithDataCallsOff() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request is counted and answered 503 with no body.
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty(App.AWS_SERVICES_ENDPOINT_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            String[] result = new String[1];
            // The call goes straight through EndpointService, without a call manager.
            new EndpointService(context).doAwsCallByType(EndpointService.TEAMS_CALL_TYPE, new AwsCallback() {
                @Override
                public void onSuccess(AwsResponse response) {
                    result[0] = "ok";
                }

                @Override
                public void onFailure(String callType, String message) {
                    result[0] = message;
                }
            });
            // The backoff waits pass on the main looper's clock; no run of the looper may wait them out.
            long longest = 0;
            long end = System.currentTimeMillis() + 30000;
            while (result[0] == null && System.currentTimeMillis() < end) {
                long start = System.currentTimeMillis();
                // Each pass advances the looper clock by 100 ms. The real time the pass takes is
                // measured, so a wait that blocks the thread would show up in longest.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                longest = Math.max(longest, System.currentTimeMillis() - start);
                Thread.sleep(10);
            }
            assertEquals("Service Unavailable", result[0]);
            // Six requests in all reach the server before the failure is reported.
            assertEquals(6, requests.get());
            assertTrue("the main thread was held " + longest + " ms", longest < 400);

            MainApplication.setDontDoDataCalls(true);
            // With data calls turned off, neither this call with a null callback nor the managed
            // call below may be sent.
            new EndpointService(context).doAwsCallByType(EndpointService.TEAMS_CALL_TYPE, null);
            assertNotEquals("ok", call(EndpointService.TEAMS_CALL_TYPE));
            MainApplication.setDontDoDataCalls(false);
            // Clearing the active network makes the device look offline for the last call.
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            assertNotEquals("ok", call(EndpointService.TEAMS_CALL_TYPE));
            // One more second of looper time lets any retry that was scheduled fire. The unchanged
            // count shows that none of the three later calls reached the server.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(6, requests.get());
        } finally {
            // The server is stopped here so its port is freed even when an assertion fails. The
            // Backend rule then clears the endpoint property that this test replaced.
            failing.stop(0);
        }
    }
}
