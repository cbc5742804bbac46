/*
 * Tests the Teams tab list and its venue filter. Records are written straight into the local store
 * and are not served as JSON. The main-looper idle() helper here is also imported by
 * TeamDetailTest.
 */
package com.ixmerex.fan.app.fragment.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Model;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.service.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeamsTest {

    /**
     * Inserts the app id after every "{", nested objects included; for example, {'id':'a1'}
     * becomes {'appId':'<APP>','id':'a1'}.
     */
    private static void store(Class<? extends Model> type, String json) {
        Backend.store(type, json.replace("{", "{'appId':'" + Backend.APP + "',"));
    }

    /**
     * Package-private so other tests in this package can share it; it runs every task queued on
     * Robolectric's main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads R.id.name from each direct child, so it sees only the rows that are currently laid
     * out.
     */
    private static List<String> names(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void theListShowsTheTeamsAndCheckingAVenueKeepsTheTeamsThatPlayThere() {
        store(Arena.class, "{'id':'a1','name':'North Arena'}");
        store(Arena.class, "{'id':'a2','name':'South Field'}");
        store(Arena.class, "{'id':'a3','name':'Annex'}");
        store(Team.class, "{'id':'t1','name':'Tigers','sport':'football'}");
        store(Team.class, "{'id':'t2','name':'Lions','sport':'volleyball'}");
        store(Game.class, "{'id':'g1','teamId':'t1','arenaId':'a1','epoch':100}");
        store(Game.class, "{'id':'g2','teamId':'t2','arenaId':'a2','epoch':200}");

        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();
        activity.selectTab(NavigationActivity.TAB_TEAMS);
        idle();

        View screen = activity.getCurrentScreen().getView();
        ViewGroup teams = screen.findViewById(R.id.teamList);
        // Expected in name order, not in the order the teams were stored.
        assertEquals(List.of("Lions", "Tigers"), names(teams));

        RecyclerView arenas = screen.findViewById(R.id.arenaList);
        // Arenas are also expected in name order. Annex has no game, so its row is disabled and
        // labelled instead of selectable.
        assertEquals(List.of("Annex", "North Arena", "South Field"), names(arenas));
        View annex = arenas.getChildAt(0);
        assertFalse(annex.isEnabled());
        assertEquals("No teams play here", ((TextView) annex.findViewById(R.id.noChildrenLabel)).getText().toString());

        View north = arenas.getChildAt(1);
        View south = arenas.getChildAt(2);
        // Checking North Arena keeps only teams with a game at a1, which is just Tigers.
        north.performClick();
        idle();
        assertEquals(List.of("Tigers"), names(teams));
        assertEquals(View.VISIBLE, north.findViewById(R.id.check_mark).getVisibility());

        // Checking South Field replaces the earlier choice: only Lions remains, and North's check
        // mark is hidden again. That row is fetched anew from the list.
        south.performClick();
        idle();
        assertEquals(List.of("Lions"), names(teams));
        assertEquals(View.INVISIBLE, arenas.getChildAt(1).findViewById(R.id.check_mark).getVisibility());

        // Tapping the checked venue again clears the filter, so both teams are back.
        south.performClick();
        idle();
        assertEquals(List.of("Lions", "Tigers"), names(teams));
    }
}
