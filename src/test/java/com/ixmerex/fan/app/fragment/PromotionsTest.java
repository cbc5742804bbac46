/*
 * Drives the promotion screens under Robolectric against the Backend rule: the offers list, the
 * promotion detail page, the sports bingo page, a deep-linked promotion and the video variant.
 * Each test seeds promotions in one of two ways: it puts JSON at the app's PROMOTION.json path on
 * the backend, or it stores a Promotion locally. It then opens a screen through the
 * NavigationActivity and idles the main looper so the transactions commit. Refreshed values are
 * polled for with await. The video tests do their setup while holding the lock on backend.server,
 * and rely on the detail reply arriving only after that block exits.
 */
package com.ixmerex.fan.app.fragment;

import static com.ixmerex.fan.service.Backend.APP;
import static com.ixmerex.fan.service.Backend.await;
import static com.ixmerex.fan.service.Backend.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.app.activity.InternalWebView;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.activity.PromotionContentActivity;
import com.ixmerex.fan.app.activity.RedeemablesFragment;
import com.ixmerex.fan.app.activity.sports_bingo.SportsBingoFragment;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.service.Backend;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {

    /**
     * A format template in which %s is the promotion name. One test serves promotion p1 under two
     * names and checks that the detail page takes the newer one. It carries an image, an exclusive
     * code and the redeemable flag, and its description links are marked for the external browser.
     */
    private static final String SCARF = "{'id':'p1','appId':'" + APP + "','name':'%s','url':'https://x.edu/students',"
            + "'image':{'url':'https://img.x.edu/scarf.png'},'_expirationTs':2051222400,'expiresAt':2051222400,"
            + "'formattedDescription':'<p><a href=\\'https://x.edu/rules\\'>Rules</a></p>','htmlLinksToExternalBrowser':true,"
            + "'exclusiveCode':'SCARF24','redeemable':true}";
    /**
     * With springboardToUrl and sportsBingoUrl both set, tapping this row opens the sports bingo
     * screen, whose web view loads the url.
     */
    private static final String BINGO = "{'id':'p3','appId':'" + APP + "','name':'Gameday Bingo','url':'https://bingo.x.edu/card',"
            + "'springboardToUrl':true,'sportsBingoUrl':true}";
    /**
     * The YouTube videoUrl is what the tests expect to put PromotionVideoFragment into the content
     * frame. Description links go to the external browser, while urlToExternalBrowser is false.
     */
    private static final String VIDEO = "{'id':'p2','appId':'" + APP + "','name':'Season Highlights','url':'https://x.edu/video',"
            + "'videoUrl':'https://www.youtube.com/watch?v=M7lc1UVf-VE','unformattedDescription':'x',"
            + "'formattedDescription':'<p>Relive <a href=\\'https://x.edu/plays\\'>the plays</a></p>',"
            + "'htmlLinksToExternalBrowser':true,'urlToExternalBrowser':false}";

    /**
     * A JUnit rule, so every test gets its own backend, and put, store, call and server below act
     * on it.
     */
    @Rule
    public Backend backend = new Backend();

    private NavigationActivity activity;

    @Before
    public void start() {
        // setup() carries the activity to resumed and visible. The idle that follows runs posted
        // work so the first screen is in place before a test launches another.
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();
    }

    /**
     * Runs the tasks queued on the main looper. It is needed after each launch, click or back
     * press, because fragment transactions and posted callbacks only run when the looper is idled.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The content fragment that the current screen hosts.
     */
    private Fragment content() {
        // The current screen hosts its content fragment in content_frame through its child
        // fragment manager. The lookup gives null if nothing has been committed there yet.
        return activity.getCurrentScreen().getChildFragmentManager().findFragmentById(R.id.content_frame);
    }

    private ViewGroup offers() {
        // The drawer launcher opens the redeemables screen, and idling commits it. The returned
        // list may still be empty until the backend answers, so callers await its child count.
        DrawerActivity.launch(activity, RedeemablesFragment.class);
        idle();
        return activity.getCurrentScreen().getView().findViewById(R.id.promotionsList);
    }

    /**
     * Taps a card once PromotionAdapter's half-second guard against double taps has passed.
     */
    private void tap(View card) throws InterruptedException {
        // The sleep is a real one, not looper time, and 600 ms leaves a margin past the 500 ms
        // guard. The idle after the click runs the navigation the click posts.
        Thread.sleep(600);
        card.performClick();
        idle();
    }

    @Test
    public void theOffersListOpensAPromotionThatRefreshesFromTheServer() throws InterruptedException {
        // Two promotions are served, so the list is awaited until it has two rows, the scarf
        // first.
        backend.put(APP + "/PROMOTION.json", "[" + String.format(SCARF, "Scarf Giveaway") + "," + BINGO + "]");
        ViewGroup list = offers();
        await(() -> list.getChildCount() == 2);
        assertEquals("Scarf Giveaway", text(list.getChildAt(0), R.id.name));

        // The server copy is renamed before the tap. The detail page first has the stored name, so
        // the awaited "Extended" name proves the page refreshed from the server.
        backend.put(APP + "/PROMOTION.json", "[" + String.format(SCARF, "Scarf Giveaway: Extended") + "]");
        tap(list.getChildAt(0));
        assertTrue(activity.getCurrentScreen() instanceof PromotionContentActivity);
        View page = content().getView();
        await(() -> text(page, R.id.promoName).equals("Scarf Giveaway: Extended"));
        // The two spaces after "Expires" are part of the expected text.
        assertTrue(text(page, R.id.expirationDate).startsWith("Expires  "));
        assertEquals(View.VISIBLE, page.findViewById(R.id.image).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.menu_redeemables).getVisibility());
        ViewGroup code = page.findViewById(R.id.exclusiveContentContainer);
        assertEquals("SCARF24", ((TextView) code.getChildAt(1)).getText().toString());

        WebView description = page.findViewById(R.id.rich_description);
        // The rich description goes through loadDataWithBaseURL, and the shadow records the last
        // data passed, so this checks that the HTML reached the web view.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("Rules"));
        // Calling the web view client directly acts like a tapped link. Because links go to the
        // external browser, an outside activity is started, and the shadow's queue yields its
        // intent.
        shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, "https://x.edu/rules");
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://x.edu/rules", external.getDataString());

        // The merchant link opens the promotion url inside the app's InternalWebView screen rather
        // than outside.
        page.findViewById(R.id.merchantUrl).performClick();
        idle();
        assertTrue(activity.getCurrentScreen() instanceof InternalWebView);
    }

    @Test
    public void aBingoPromotionOpensItsPageAndADeepLinkedOneItsTarget() throws InterruptedException {
        // Three rows are served: the bingo promotion, p4 whose deepLinkResource points at
        // PROMOTION p2, and the video promotion p2 itself.
        backend.put(APP + "/PROMOTION.json", "[" + BINGO + ",{'id':'p4','appId':'" + APP + "','name':'See the video',"
                + "'deepLinkResource':{'viewType':'PROMOTION','id':'p2'}}," + VIDEO + "]");
        ViewGroup list = offers();
        await(() -> list.getChildCount() == 3);
        tap(list.getChildAt(0));
        // The bingo page becomes the current screen itself, not a fragment inside
        // PromotionContentActivity's content frame.
        Fragment bingo = activity.getCurrentScreen();
        assertTrue(bingo instanceof SportsBingoFragment);
        assertEquals("Gameday Bingo", text(bingo.getView(), R.id.title));
        assertEquals("https://bingo.x.edu/card", shadowOf((WebView) bingo.getView().findViewById(R.id.web_view)).getLastLoadedUrl());

        // Back returns to the offers list, and tap's sleep clears the double-tap guard again
        // before the deep-linked row.
        activity.onBackPressed();
        idle();
        tap(list.getChildAt(1));
        // Tapping p4 ends on p2's video page, which shows that the deep link is followed to its
        // target.
        assertTrue(content() instanceof PromotionVideoFragment);
    }

    @Test
    public void aVideoPromotionShowsThePlayerAndItsBodyLinksFollowTheirFlag() {
        // Stored locally with no server copy, so the page shows the stored promotion. The
        // AppContext names type PROMOTION, id p2 and the model class.
        store(Promotion.class, VIDEO);
        MainActivity.launch(activity, new AppContext(ViewType.PROMOTION, "p2", Promotion.class.getName()), PromotionContentActivity.class);
        idle();
        assertTrue(content() instanceof PromotionVideoFragment);
        View page = content().getView();
        assertEquals("Season Highlights", text(page, R.id.promoName));
        assertEquals(View.VISIBLE, page.findViewById(R.id.youtube_player_view).getVisibility());
        // VIDEO has no exclusiveCode, so the exclusive content area stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.exclusiveContentScrollView).getVisibility());
        WebView description = page.findViewById(R.id.description);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("Relive"));

        // As with the scarf, a description link is sent to an outside activity carrying the link
        // as its data.
        shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, "https://x.edu/plays");
        assertEquals("https://x.edu/plays", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * A depth-first search that returns the first WebView in the tree, or null. The loop condition
     * tests instanceof on each pass, so a leaf that is not a WebView gives null at once. It is
     * used to reach the web view inside the YouTube player view.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aVideoPromotionWhosePlayerIsReadyTakesItsDetailsWhenTheyArrive() {
        store(Promotion.class, VIDEO);
        // The store has the original name and the server the extended one, so the awaited text
        // proves the server's answer was applied.
        backend.put(APP + "/PROMOTION.json", "[" + VIDEO.replace("Season Highlights", "Season Highlights: Extended") + "]");
        View page;
        // The stand-in answers the detail call only once the player is ready.
        synchronized (backend.server) {
            MainActivity.launch(activity, new AppContext(ViewType.PROMOTION, "p2", Promotion.class.getName()), PromotionContentActivity.class);
            idle();
            page = content().getView();
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle();
            // The player's web view has a JavaScript interface registered as YouTubePlayerBridge.
            // Calling sendReady on it marks the player ready, as the player page would.
            WebView player = webView(page.findViewById(R.id.youtube_player_view));
            ((YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge")).sendReady();
            idle();
        }
        // Once the lock is released, the detail reply can come, and the name is polled until it
        // changes.
        await(() -> text(page, R.id.promoName).equals("Season Highlights: Extended"));
    }

    @Test
    public void leavingAVideoPromotionBeforeItsDetailsArriveKeepsTheAppRunning() {
        store(Promotion.class, VIDEO);
        backend.put(APP + "/PROMOTION.json", "[" + VIDEO.replace("Season Highlights", "Season Highlights: Extended") + "]");
        synchronized (backend.server) {
            // The screen is left with back while the lock is still held, so the detail reply comes
            // after the fragment is gone.
            MainActivity.launch(activity, new AppContext(ViewType.PROMOTION, "p2", Promotion.class.getName()), PromotionContentActivity.class);
            idle();
            activity.onBackPressed();
            idle();
        }
        // The test passes if nothing throws. The data service ends up holding the new name, and
        // the final idle runs any callbacks the late reply posted.
        await(() -> App.dataService().fetchPromotion("p2").getName().equals("Season Highlights: Extended"));
        idle();
    }
}
