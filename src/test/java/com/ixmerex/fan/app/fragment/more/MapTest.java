/*
 * Checks that stored arenas and places become map markers, that a tapped marker's info window
 * shows the place, and that the window's pointer row opens details or starts a directions intent.
 * Records are stored before the MoreScreensTest helpers start the activity, idle it and fetch the
 * current screen's view.
 */
package com.ixmerex.fan.app.fragment.more;

import static com.ixmerex.fan.app.fragment.more.MoreScreensTest.idle;
import static com.ixmerex.fan.app.fragment.more.MoreScreensTest.screen;
import static com.ixmerex.fan.app.fragment.more.MoreScreensTest.start;
import static com.ixmerex.fan.service.Backend.APP;
import static com.ixmerex.fan.service.Backend.store;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.MapHostFragment;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Place;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theMapShowsThePlacesAndATappedMarkersInfoWindowLeadsToDetailsOrDirections() {
        store(Arena.class, "{'id':'a1','appId':'" + APP + "','name':'Stadium','address':'1 Main St','latitude':40.0,'longitude':-83.0}");
        // This arena has no coordinates, so four records give three markers.
        store(Arena.class, "{'id':'a2','appId':'" + APP + "','name':'Unmapped Hall'}");
        store(Place.class, "{'id':'p1','appId':'" + APP + "','subType':'ACCESS','name':'Gate A','description':'North side','latitude':40.1,'longitude':-83.1}");
        store(Place.class, "{'id':'p2','appId':'" + APP + "','subType':'PARKING_LOTS','name':'Lot 1','latitude':40.2,'longitude':-83.2}");
        NavigationActivity activity = start();
        MapHostFragment.launch(activity);
        idle();
        // Under test, the map view's first child holds one view per marker.
        ViewGroup markers = (ViewGroup) ((ViewGroup) screen(activity).findViewById(R.id.map_view)).getChildAt(0);
        assertEquals(3, markers.getChildCount());

        // Index 1 is Gate A, since the arena comes before the places. An ACCESS place offers "View
        // details".
        markers.getChildAt(1).performClick();
        assertEquals("Gate A", text(screen(activity), R.id.title));
        assertEquals("North side", text(screen(activity), R.id.description));
        assertEquals("View details", text(screen(activity), R.id.content_indicator_text));
        ((View) screen(activity).findViewById(R.id.pointer).getParent()).performClick();
        // The pointer's parent is the clickable row. Idling commits the place detail screen, which
        // shows the name.
        idle();
        assertEquals("Gate A", text(screen(activity), R.id.name));

        activity.onBackPressed();
        idle();
        // A PARKING_LOTS place offers "Get directions". Its click starts a geo: intent whose
        // position and query are both latitude,longitude, and no idle is needed to see it.
        markers.getChildAt(2).performClick();
        assertEquals("Get directions", text(screen(activity), R.id.content_indicator_text));
        ((View) screen(activity).findViewById(R.id.pointer).getParent()).performClick();
        assertEquals("geo:40.2,-83.2?q=40.2,-83.2", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
