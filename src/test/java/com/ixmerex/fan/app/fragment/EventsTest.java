/*
 * Robolectric tests that seed the Backend rule with JSON tables for the school, DFP configuration,
 * team, events, acts and sponsors, run the endpoint calls, then start NavigationActivity and check
 * how event rows and cards render and respond on Home, the team schedule and the Schedule tab. The
 * game builder places each event relative to NOW, and start does the seeding and boot that every
 * test begins with. Checks drain the main looper with idle after a tap or launch and wait on
 * asynchronous loading with Backend.await. recycledRow and the direct onBindViewHolder calls bind
 * one view holder to several events in turn, so stale fields from an earlier event would show.
 * countGameDetailCalls repoints the app's endpoint at a counting proxy and must run before start.
 */
package com.ixmerex.fan.app.fragment;

import static com.ixmerex.fan.service.Backend.APP;
import static com.ixmerex.fan.service.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.activity.InternalWebView;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.activity.audio_player.AudioPlayer;
import com.ixmerex.fan.app.adapter.BaseballSoftballNeutralGameEventViewHolder;
import com.ixmerex.fan.app.adapter.DfpAdEventViewHolder;
import com.ixmerex.fan.app.adapter.EventAdapter;
import com.ixmerex.fan.app.adapter.EventScheduleAdapter;
import com.ixmerex.fan.app.adapter.EventViewHolder;
import com.ixmerex.fan.app.adapter.GameEventViewHolder;
import com.ixmerex.fan.app.adapter.HomeScreenEventsAdapter;
import com.ixmerex.fan.app.adapter.NeutralGameEventViewHolder;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.firestore.LiveGameDocuments;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.DfpEventAdHelper;
import com.ixmerex.fan.service.Backend;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Seconds since the epoch, read once when the class loads, so every generated epoch in a run
     * shares one base and matches the seconds-based epoch fields.
     */
    public static final long NOW = System.currentTimeMillis() / 1000;

    /**
     * A game of the team t1 starting the hours from now, with more fields.
     */
    public static String game(String id, String sport, int hours, String more) {
        // The start is NOW plus hours times 3600 seconds and the end two hours later; for hours
        // -48 the game began 172800 seconds ago. The 3600L keeps the arithmetic in long.
        return "{'id':'" + id + "','appId':'" + APP + "','teamId':'t1','sport':'" + sport + "','epoch':" + (NOW + hours * 3600L)
                + ",'endEpoch':" + (NOW + hours * 3600L + 7200) + ",'homeTeamId':'t1','awayTeamName':'Rivals'" + more + "}";
    }

    /**
     * ButterKnife's tap debounce is static, and a tap at the end of another test may have left it
     * closed; it opens again on the next pass of the main looper.
     */
    public static void openDebouncedTaps() throws ReflectiveOperationException {
        // The field is static, so it is set with a null receiver; setAccessible is needed because
        // it is not public.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    public static void idle() {
        // Runs the tasks queued on the main looper, which is how posted fragment transactions and
        // UI callbacks take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static NavigationActivity start(Backend backend, String events, String acts) {
        // The school enables the dfp and rewards features, and the other tables give one team t1
        // with a tickets URL and one EVENT-placed sponsor; events and acts are spliced in as
        // comma-joined JSON objects, and an empty string gives an empty array.
        backend.put(APP + "/SCHOOL.json", "[{'id':'" + APP + "','appId':'" + APP + "','enabledFeatures':['dfp','rewards']}]");
        backend.put(APP + "/DFP_CONFIGURATION.json", "[{'id':'dfp','appId':'" + APP + "','defaultDfpServer':'/1/app'}]");
        backend.put(APP + "/TEAM.json", "[{'id':'t1','appId':'" + APP + "','name':'Tigers','ticketsUrl':'http://tickets/t1'}]");
        backend.put(APP + "/EVENT.json", "[" + events + "]");
        backend.put(APP + "/ACT.json", "[" + acts + "]");
        backend.put(APP + "/SPONSOR.json", "[{'id':'s1','appId':'" + APP + "','placement':'EVENT','image':{'url':'http://ads/s1.png'},'url':'http://sponsor'}]");
        // Each call must answer "ok" before the activity is built, so the app's data is loaded
        // when the first screen opens.
        for (String call : new String[]{EndpointService.SCHOOL_CALL_TYPE, EndpointService.DFP_CONFIG_CALL_TYPE, EndpointService.TEAMS_CALL_TYPE,
                EndpointService.SPONSORS_CALL_TYPE, EndpointService.HOME_SCREEN_EVENTS_TYPE}) {
            assertEquals("ok", Backend.call(call));
        }
        // setup drives the activity through create, start and resume; the idle after it runs the
        // work those steps posted.
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void aTeamScheduleShowsEachSportsRowWithAnAdEveryFifthEventAndATapOpensTheDetail() {
        // Six completed games two days apart, past0 48 hours ago through past5 288 hours ago, with
        // home scores 20 to 25 against 10.
        List<String> games = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            games.add(game("past" + i, "football", -48 * (i + 1), ",'homeScore':" + (20 + i) + ",'awayScore':10,'status':'COMPLETE','arenaId':'nowhere'"));
        }
        games.add(game("ball", "baseball", 24, ",'neutralVenue':true"));
        games.add(game("tbd", "football", 48, ",'neutralVenue':true,'dateIsTBD':true"));
        NavigationActivity activity = start(backend, String.join(",", games), "");
        // no event is Home's, so Home shows the coming ones
        RecyclerView cards = activity.getCurrentScreen().getView().findViewById(R.id.eventsList);
        // Home lists just ball and tbd, the two games still ahead.
        await(() -> cards.getAdapter().getItemCount() == 2);

        MainActivity.launch(activity, new AppContext(ViewType.EVENTS, "t1", null), ContentActivity.class);
        idle();
        RecyclerView list = activity.getCurrentScreen().getView().findViewById(R.id.eventsList);
        // Ten items are the eight games plus two ad rows.
        await(() -> list.getAdapter().getItemCount() == 10);
        // Measuring and laying out the list tall enough for all ten rows makes every position a
        // child, so getChildAt(i) matches adapter position i below; without it only the rows that
        // fit would exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);

        // past games oldest first, an ad before each fifth counting back from the coming one
        List<Class<?>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildViewHolder(list.getChildAt(i)).getClass());
        }
        // Traced: past5, an ad, past4 down to past0, an ad, ball, tbd. Counting back from ball,
        // one ad sits just before it and another after five more games, and ball and tbd get the
        // neutral holders, the baseball one for ball.
        assertEquals(List.of(GameEventViewHolder.class, DfpAdEventViewHolder.class, GameEventViewHolder.class, GameEventViewHolder.class,
                GameEventViewHolder.class, GameEventViewHolder.class, GameEventViewHolder.class, DfpAdEventViewHolder.class,
                BaseballSoftballNeutralGameEventViewHolder.class, NeutralGameEventViewHolder.class), rows);

        View oldest = list.getChildAt(0);
        // Child 0 is past5, the oldest, won 25 to 10, so its result reads W and the left score
        // shows the home 25.
        assertEquals("W", ((TextView) oldest.findViewById(R.id.eventResult)).getText().toString());
        assertEquals("25", ((TextView) oldest.findViewById(R.id.leftScore)).getText().toString());
        // Its arenaId names no seeded arena, and the location line is expected to be hidden.
        assertEquals(View.GONE, oldest.findViewById(R.id.venueLocation).getVisibility());
        // Child 8 is ball, the first game still to come, so it should carry the next-event marker
        // alongside its time.
        View future = list.getChildAt(8);
        assertEquals(View.VISIBLE, future.findViewById(R.id.eventTime).getVisibility());
        assertEquals(View.VISIBLE, future.findViewById(R.id.nextEvent).getVisibility());
        View tbd = list.getChildAt(9);
        // tbd has dateIsTBD, so its day reads TBD and the date is hidden.
        assertEquals("TBD", ((TextView) tbd.findViewById(R.id.eventDay)).getText().toString());
        assertEquals(View.GONE, tbd.findViewById(R.id.eventDate).getVisibility());

        // Tapping the row replaces the current screen with the event detail for that game.
        future.performClick();
        idle();
        Fragment detail = activity.getCurrentScreen();
        assertTrue(detail instanceof EventDetailActivity);
        assertEquals("ball", ((EventDetailActivity) detail).getGame().getId());
    }

    @Test
    public void theScheduleTabsFilterKeepsOneSportsEvents() {
        // Two coming games, a football one in a day and a baseball one in two.
        NavigationActivity activity = start(backend, game("kick", "football", 24, "") + "," + game("ball", "baseball", 48, ""), "");
        activity.selectTab(NavigationActivity.TAB_SCHEDULE);
        idle();
        View screen = activity.getCurrentScreen().getView();
        EventAdapter adapter = (EventAdapter) ((RecyclerView) screen.findViewById(R.id.eventsList)).getAdapter();
        // Three items are the two games plus one ad row.
        await(() -> adapter.getItemCount() == 3);

        screen.findViewById(R.id.filter_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 1 of the filter menu is baseball; the click is delivered straight to the listener
        // Robolectric's shadow captured rather than through a shown popup.
        assertEquals("baseball", menu.getMenu().getItem(1).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Ad rows hold DfpEventAdHelper instead of a game, so they are skipped before reading
            // ids.
            if (!(adapter.getEventAt(i) instanceof DfpEventAdHelper)) {
                shown.add(adapter.getEventAt(i).getId());
            }
        }
        assertEquals(List.of("ball"), shown);
    }

    public static String argument(Fragment screen, String key) {
        // Reads a string from the fragment's arguments bundle; the tests use it for the URL an
        // InternalWebView was opened with.
        return screen.getArguments().getString(key);
    }

    @Test
    public void homeShowsTodaysCardsAtTheLiveOneWhoseScoreFollowsItsLiveDocumentAndWhoseButtonsOpenWhatTheyName() throws IOException {
        String home = ",'homeScreen':true";
        // The proxy has to be in place before start so the game detail calls the cards make go
        // through it.
        AtomicInteger gameDetailCalls = countGameDetailCalls(backend);
        // Three Home games: done ended hours ago, live started an hour ago with a browser video,
        // later starts in three hours.
        NavigationActivity activity = start(backend, game("done", "football", -5, home + ",'status':'COMPLETE','homeScore':3,'awayScore':0") + ","
                + game("live", "basketball", -1, home + ",'status':'LIVE','homeScore':41,'awayScore':37,'period':'2','clock':'08:14','gameState':{'period':'2','clock':'08:14'}"
                + ",'video':[{'sourceType':'BROWSER','url':'http://watch/live'}]") + ","
                + game("later", "football", 3, home), "");
        RecyclerView cards = activity.getCurrentScreen().getView().findViewById(R.id.eventsList);
        await(() -> cards.getAdapter().getItemCount() == 3 && cards.getChildCount() > 0);
        // The list is scrolled so position 1, the live game, is the first card fully in view, with
        // done before it.
        assertEquals(1, ((LinearLayoutManager) cards.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        View live = cards.getLayoutManager().findViewByPosition(1);
        TextView score = live.findViewById(R.id.rightTeamScore);
        assertEquals("41", score.getText().toString());
        idle();
        // After the queued work runs, the game detail calls counted equal the number of cards laid
        // out.
        assertEquals(cards.getChildCount(), gameDetailCalls.get());

        // The live document is given with double quotes, hence the replace; it changes the home
        // score and the clock but not the period.
        LiveGameDocuments.set("live", "{'homeScore':45,'clock':'01:00'}".replace('\'', '"'));
        await(() -> "45".equals(score.getText().toString()));
        // The period 2 kept from the game state combines with the new clock.
        assertEquals("2nd Per 01:00", ((TextView) live.findViewById(R.id.period)).getText().toString());

        // Tickets opens the team's ticketsUrl in an InternalWebView; going back after each button
        // returns to Home so the same card view can be tapped again.
        live.findViewById(R.id.tickets_home_roundy).performClick();
        idle();
        assertEquals("http://tickets/t1", argument(activity.getCurrentScreen(), InternalWebView.URL));
        activity.onBackPressed();
        idle();
        live.findViewById(R.id.video_home_roundy).performClick();
        idle();
        assertEquals("http://watch/live", argument(activity.getCurrentScreen(), InternalWebView.URL));
        activity.onBackPressed();
        idle();
        // Check-in shows the sign-in toast instead of opening a screen, so no idle or back
        // follows.
        live.findViewById(R.id.check_in_home_roundy).performClick();
        assertEquals(activity.getString(R.string.check_in_sign_in), ShadowToast.getTextOfLatestToast());
        live.findViewById(R.id.social_home_roundy).performClick();
        idle();
        assertEquals("SOCIAL", ((EventDetailActivity) activity.getCurrentScreen()).getActiveSubTab());
        activity.onBackPressed();
        idle();
        live.performClick();
        idle();
        assertEquals("live", ((EventDetailActivity) activity.getCurrentScreen()).getGame().getId());
    }

    /**
     * Puts a proxy in front of the stand-in that counts the game detail calls.
     */
    static AtomicInteger countGameDetailCalls(Backend backend) throws IOException {
        // Counts requests whose path contains /games/; the counter is shared with the proxy's
        // handler, hence AtomicInteger.
        AtomicInteger count = new AtomicInteger();
        String target = backend.server.baseUrl();
        // Port 0 lets the system pick a free loopback port, read back below for the endpoint
        // property.
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            if (path.contains("/games/")) {
                count.incrementAndGet();
            }
            // The request path starts with a slash, dropped before it is appended to the backend's
            // base URL; only the first value of each header is copied across.
            HttpURLConnection connection = (HttpURLConnection) new URL(target + path.substring(1)).openConnection();
            exchange.getRequestHeaders().forEach((name, values) -> connection.setRequestProperty(name, values.get(0)));
            int status = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream on error statuses, so 400 and above
            // read the error stream instead; status and body pass back unchanged.
            byte[] body = (status < 400 ? connection.getInputStream() : connection.getErrorStream()).readAllBytes();
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        proxy.start();
        // From here on the app sends its service calls to the proxy.
        System.setProperty(App.AWS_SERVICES_ENDPOINT_PROPERTY, "http://127.0.0.1:" + proxy.getAddress().getPort() + "/");
        return count;
    }

    @Test
    public void actCardsOpenTheirAudioAndARecycledCardOffersNoVideoOfTheActBefore() {
        // The template leaves each act object open so extra fields can follow; each %d is filled
        // from its own argument.
        String act = "{'id':'a%d','appId':'" + APP + "','name':'Concert %d','homeScreen':true,'epoch':" + (NOW + 3600) + ",'endEpoch':" + (NOW + 7200);
        // Act a1 has a streaming audio and a YouTube video, a2 has neither.
        NavigationActivity activity = start(backend, "", String.format(act, 1, 1) + ",'audio':[{'sourceType':'streaming','url':'http://radio','title':'Radio'}],"
                + "'video':[{'sourceType':'YOUTUBE','url':'https://youtu.be/abc'}]}," + String.format(act, 2, 2) + "}");
        RecyclerView cards = activity.getCurrentScreen().getView().findViewById(R.id.eventsList);
        await(() -> cards.getAdapter().getItemCount() == 2 && cards.getChildCount() > 0);
        RecyclerView.ViewHolder card = cards.findViewHolderForAdapterPosition(0);
        // The holder at position 0 is a1's, which shows a video button.
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.video_home_roundy).getVisibility());
        card.itemView.findViewById(R.id.audio_home_roundy).performClick();
        idle();
        assertEquals("http://radio", AudioPlayer.getAudioResource().getMediaUrl());
        assertTrue(activity.getCurrentScreen() instanceof AudioPlayer);

        ((HomeScreenEventsAdapter) cards.getAdapter()).onBindViewHolder((EventViewHolder) card, 1);
        // Binding a1's holder to a2 by hand mimics recycling; name and video button must follow
        // a2.
        assertEquals("Concert 2", ((TextView) card.itemView.findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, card.itemView.findViewById(R.id.video_home_roundy).getVisibility());
    }

    /**
     * Appended to a game: neutral venue, live at 2 to 1, and the gameState key whose object the
     * caller supplies.
     */
    static final String LIVE = ",'neutralVenue':true,'status':'LIVE','homeScore':2,'awayScore':1,'gameState':";

    /**
     * Opens the schedule of the games g0, g1, ... and binds one row, made as the schedule makes it
     * for g0, to each game in turn.
     */
    View recycledRow(String... games) {
        NavigationActivity activity = start(backend, String.join(",", games), "");
        activity.selectTab(NavigationActivity.TAB_SCHEDULE);
        idle();
        RecyclerView list = activity.getCurrentScreen().getView().findViewById(R.id.eventsList);
        EventAdapter adapter = (EventAdapter) list.getAdapter();
        // More items than games, since the schedule adds at least one ad row.
        await(() -> adapter.getItemCount() > games.length);
        EventViewHolder row = null;
        for (int g = 0; g < games.length; g++) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (("g" + g).equals(adapter.getEventAt(i).getId())) {
                    // Only the first match creates the holder, with g0's view type, and later
                    // games reuse it, so the row ends bound to the last game and any field it
                    // fails to reset still shows an earlier game's value.
                    row = row != null ? row : adapter.createViewHolder(list, adapter.getItemViewType(i));
                    adapter.bindViewHolder(row, i);
                }
            }
        }
        return row.itemView;
    }

    static int icon(View row, int id) {
        // Gives the resource id the ImageView's drawable was created from, read through
        // Robolectric's shadow.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aRecycledBaseballRowShowsTheCountsOfItsOwnGame() {
        // %<d reuses the previous argument, so balls, strikes and outs all take one number: 2 for
        // g0, 1 for g1.
        String counts = LIVE + "{'baseball':{'inningProgress':'TOP','balls':%d,'strikes':%<d,'outs':%<d}}";
        View row = recycledRow(game("g0", "baseball", 0, String.format(counts, 2)), game("g1", "baseball", 0, String.format(counts, 1)));
        // With g1's count of 1, the first ball is full and each second slot empty, though g0 had
        // filled them.
        assertEquals(R.drawable.ic_ball_full, icon(row, R.id.balls1));
        assertEquals(R.drawable.ic_ball_empty, icon(row, R.id.balls2));
        assertEquals(R.drawable.ic_strike_empty, icon(row, R.id.strikes2));
        assertEquals(R.drawable.ic_outs_empty, icon(row, R.id.outs2));
    }

    @Test
    public void aRecycledBasketballRowShowsNoFoulsOfTheGameBefore() {
        // g0 is live with fouls and bonuses; g1 is two days off and has none, so after rebinding
        // each foul view must be gone.
        View row = recycledRow(game("g0", "basketball", 0, LIVE + "{'homeFouls':4,'awayFouls':5,'homeBonus':1,'awayBonus':2}"),
                game("g1", "basketball", 48, ",'neutralVenue':true"));
        for (int id : new int[]{R.id.leftTotalFouls, R.id.rightTotalFouls, R.id.leftFoulBonusContainer, R.id.rightFoulBonusContainer}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aRecycledFootballRowShowsTheTimeoutsOfItsOwnGameAndNoDayOfTheGameBefore() {
        // Only the home team's timeouts vary: 3 for g0, 1 for g2, with g1 a TBD game in between.
        String timeouts = LIVE + "{'period':'2','clock':'05:00','football':{'timeoutsRemaining':{'homeTeamTimeoutsRemaining':%d,'awayTeamTimeoutsRemaining':3}}}";
        View row = recycledRow(game("g0", "football", 0, String.format(timeouts, 3)), game("g1", "football", 48, ",'neutralVenue':true,'dateIsTBD':true"),
                game("g2", "football", 0, String.format(timeouts, 1)));
        // The row ends on g2, so the TBD day set for g1 must not remain.
        assertEquals(View.GONE, row.findViewById(R.id.eventDay).getVisibility());
        // One home timeout left gives the first right marker a color filter and the second none.
        assertNotNull(((ImageView) row.findViewById(R.id.rightTeamTO1)).getColorFilter());
        assertNull(((ImageView) row.findViewById(R.id.rightTeamTO2)).getColorFilter());
    }

    @Test
    public void aScheduleWithNoRecentEventListsItsEventsAfterAnAd() {
        NavigationActivity activity = start(backend, game("g0", "football", 24, "") + "," + game("g1", "football", 48, ""), "");
        // The adapter is built by hand and fed the team's events directly, without a screen.
        EventScheduleAdapter adapter = new EventScheduleAdapter(activity, RemoteLogger.Screen.schedule, null);
        adapter.updateEventAdapter(App.dataService().fetchEvents("t1"), null, false);
        // Two coming games and no past one give an ad first, then g0 and g1.
        assertEquals(3, adapter.getItemCount());
        assertEquals("g1", adapter.getEventAt(2).getId());
    }

    @Test
    public void aHomeCardRecycledWhileItsGameIsFetchedKeepsItsNewGame() {
        String home = ",'homeScreen':true";
        NavigationActivity activity = start(backend, game("g0", "football", 1, home) + "," + game("g1", "football", 2, home), "");
        RecyclerView cards = activity.getCurrentScreen().getView().findViewById(R.id.eventsList);
        HomeScreenEventsAdapter adapter = (HomeScreenEventsAdapter) cards.getAdapter();
        await(() -> adapter.getItemCount() == 2 && cards.getChildCount() > 0);
        // the cards' own fetches are over, and the backend now knows g0 only, in a cup
        assertEquals("ok", Backend.call(EndpointService.GAME_DETAIL_CALL_TYPE, "g1"));
        // The replacement table holds g0 only, now with a tournament name, so a fetch of g0 from
        // here on returns Cup.
        backend.put(APP + "/EVENT.json", "[" + game("g0", "football", 1, home + ",'tournamentName':'Cup'") + "]");
        EventViewHolder card = adapter.createViewHolder(cards, adapter.getItemViewType(0));
        // Binding to g0 and straight away to g1 leaves g0's fetch running while the holder already
        // shows g1.
        adapter.bindViewHolder(card, 0);
        adapter.bindViewHolder(card, 1);
        // Waits until the data service returns g0 with Cup, that is until its fetch has come back;
        // idle then delivers any callbacks.
        await(() -> "Cup".equals(App.dataService().fetchGame("g0").getTournamentName()));
        idle();
        // The late g0 result must not replace the card's model, which stays g1.
        assertEquals("g1", card.getModelId());
    }

    @Test
    public void aRecycledActCardWhoseVideoPlaysElsewhereOffersNoVideoOfTheActBefore() {
        // %<d and %<s reuse the previous argument, so one number fills id and name and one source
        // type fills type and URL.
        String act = "{'id':'a%d','appId':'" + APP + "','name':'Concert %<d','homeScreen':true,'epoch':" + (NOW + 3600) + ",'endEpoch':" + (NOW + 7200)
                + ",'video':[{'sourceType':'%s','url':'http://watch/%<s'}]}";
        // a1 has a YouTube video, a2 a LABEL_ONLY one.
        NavigationActivity activity = start(backend, "", String.format(act, 1, "YOUTUBE") + "," + String.format(act, 2, "LABEL_ONLY"));
        RecyclerView cards = activity.getCurrentScreen().getView().findViewById(R.id.eventsList);
        await(() -> cards.getAdapter().getItemCount() == 2 && cards.getChildCount() > 0);
        RecyclerView.ViewHolder card = cards.findViewHolderForAdapterPosition(0);
        ((HomeScreenEventsAdapter) cards.getAdapter()).onBindViewHolder((EventViewHolder) card, 1);
        // Rebinding a1's holder to a2 must hide the video button, as a LABEL_ONLY video offers
        // none.
        assertEquals(View.GONE, card.itemView.findViewById(R.id.video_home_roundy).getVisibility());
    }
}
