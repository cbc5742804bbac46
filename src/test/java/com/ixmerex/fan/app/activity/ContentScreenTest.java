/*
 * Checks that opening a content screen from a card in the navigation shell shows that screen with
 * the requested app context and records where the card sat across the screen. The test builds a
 * card holding an image under R.id.cardContentImage and gives it a real place in the bottom bar.
 * It measures the card, launches through MainActivity.launch, then compares the new screen's
 * fields with the context and with the measured x.
 */
package com.ixmerex.fan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.model.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentScreenTest {

    @Test
    public void launchFromACardOpensTheContentScreenAndItsCloseFollowsTheCard() {
        // setup() drives the activity through create, start and resume. Idling the main looper
        // then runs the work it posted, so the shell is settled before the card is added.
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        FrameLayout card = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setId(R.id.cardContentImage);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        card.addView(image, new FrameLayout.LayoutParams(40, 40));
        ViewGroup bar = activity.findViewById(R.id.bottom_bar);
        // A width of 0 with weight 1 gives the card a share of the bar's width. After layout it
        // therefore lands right of the left edge.
        bar.addView(card, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        shadowOf(Looper.getMainLooper()).idle();
        int[] location = new int[2];
        card.getLocationOnScreen(location);
        // A positive x keeps the final comparison meaningful, since a card never laid out would
        // report 0 on both sides.
        assertTrue(location[0] > 0);

        // Another window's screens came and went before the card is tapped.
        Robolectric.buildActivity(NavigationActivity.class).setup().destroy();
        // The card is passed as the launch origin. The test expects the opened screen's
        // cardXLocationOnScreen to equal the location[0] measured above.
        MainActivity.launch(activity, new AppContext(ViewType.PROMOTION, "p1", null), card, ContentActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        // The cast throws ClassCastException if the shown fragment is not a MainActivity, failing
        // the test before the field checks.
        MainActivity screen = (MainActivity) activity.getCurrentScreen();
        assertEquals(ViewType.PROMOTION, screen.currentAppContext.getViewType());
        assertEquals("p1", screen.currentAppContext.getId());
        assertEquals(location[0], screen.cardXLocationOnScreen);
    }
}
