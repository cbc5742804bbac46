/*
 * A Robolectric test of the Search tab. It serves one game and one fan-guide entry, then types
 * into the search field. Input under three letters is refused, a match lists both entries and each
 * one opens its screen, an unmatched word shows "No results", and a stopped server shows the
 * unable-to-search message.
 */
package com.ixmerex.fan.app.fragment.search;

import static com.ixmerex.fan.service.Backend.APP;
import static com.ixmerex.fan.service.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.service.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public Backend backend = new Backend();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchNeedsThreeLettersAndShowsResultsNoResultsOrThatItCannotSearch() {
        // Both entries match "tig": the game through Tigers, the guide through Tiger Walk.
        backend.put(APP + "/EVENT.json", "[{'id':'g1','homeTeamName':'Lions','awayTeamName':'Tigers'}]");
        backend.put(APP + "/FAN_GUIDE.json", "[{'id':'f1','title':'Tiger Walk'}]");
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();
        ((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(NavigationActivity.TAB_SEARCH).performClick();
        idle();
        View screen = activity.getCurrentScreen().getView();
        EditText entry = screen.findViewById(R.id.search_entry);
        View button = screen.findViewById(R.id.do_search);
        TextView message = screen.findViewById(R.id.search_no_results_or_error);

        entry.setText("ti");
        // With two letters the button is gray, and a click starts nothing: no progress bar, and
        // the instructions stay.
        assertEquals(ContextCompat.getColor(activity, R.color.trivia_light_gray), ((ColorDrawable) button.getBackground()).getColor());
        button.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_instructions).getVisibility());

        entry.setText("tig");
        // Three letters turn the button green.
        assertEquals(ContextCompat.getColor(activity, R.color.trivia_green), ((ColorDrawable) button.getBackground()).getColor());
        // the keyboard's key shows the field's own label and sends that label's action id
        entry.onEditorAction(entry.getImeActionId());
        // Results come from an asynchronous search, hence await.
        RecyclerView results = screen.findViewById(R.id.search_results);
        await(() -> results.getChildCount() == 2);
        // A game's title puts the away team first, joined to the home team by "at".
        assertEquals("Tigers at Lions", ((TextView) results.getChildAt(0).findViewById(R.id.search_result_title)).getText().toString());
        assertEquals("Game", ((TextView) results.getChildAt(0).findViewById(R.id.search_result_type)).getText().toString());
        results.getChildAt(0).performClick();
        idle();
        // The game screen's APP_CONTEXT argument is a Parceler-wrapped AppContext carrying the
        // view type and the event id.
        AppContext opened = Parcels.unwrap(activity.getCurrentScreen().getArguments().getParcelable(MainActivity.APP_CONTEXT));
        assertEquals(ViewType.GAME, opened.getViewType());
        assertEquals("g1", opened.getId());
        activity.onBackPressed();
        idle();
        results.getChildAt(1).performClick();
        idle();
        // The guide opens in the content_frame child of the new screen, and its title fills in
        // asynchronously.
        View guide = activity.getCurrentScreen().getChildFragmentManager().findFragmentById(R.id.content_frame).getView();
        await(() -> ((TextView) guide.findViewById(R.id.guide_title)).getText().toString().equals("Tiger Walk"));
        activity.onBackPressed();
        idle();

        entry.setText("zebra");
        button.performClick();
        await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("No results", message.getText().toString());
        assertEquals(View.GONE, results.getVisibility());

        // With the server stopped the search call fails. The message is hidden first so that await
        // sees the new one rather than the earlier "No results".
        backend.server.stop();
        message.setVisibility(View.GONE);
        button.performClick();
        await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("Unable to search right now. Please try again later.", message.getText().toString());
    }
}
