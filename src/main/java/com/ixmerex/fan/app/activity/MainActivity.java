package com.ixmerex.fan.app.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.audio_player.AudioPlayer;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.MediaPlayerService;
import com.ixmerex.fan.model.AppContext;

import org.parceler.Parcels;

import timber.log.Timber;

/**
 * A simple {@link BaseActivity} subclass.
 */
public abstract class MainActivity extends BaseActivity {
    public static final String APP_CONTEXT = "appContext";
    public static final String CARD_X_LOCATION = "CARD_X_LOCATION";

    protected int cardXLocationOnScreen = 0;
    private static NavigationActivity navigationActivity;

    @Nullable
    @BindView(R.id.activity_home_top) RelativeLayout activity_home_top;

    public MainActivity() {
    }

    /**
     * The context must be a NavigationActivity; the cast fails for any other context.
     */
    public static <T extends MainActivity> void launch(Context context, AppContext appContext, Class<T> activityClass) {
        ((NavigationActivity) context).navigateToNewScreen(appContext, activityClass);
    }

    /**
     * When the clicked card has an image, its on-screen X position is passed along so the closing
     * animation can follow it; otherwise this falls back to the plain launch.
     */
    public static <T extends MainActivity> void launch(Context context, AppContext appContext, View clickedView, Class<T> activityClass) {
        ImageView image = clickedView.findViewById(R.id.cardContentImage);
        if (image != null && image.getDrawable() != null) {

            int[] cardLocation = new int[2];
            clickedView.getLocationOnScreen(cardLocation);

            Bundle options = new Bundle();
            options.putParcelable(APP_CONTEXT, Parcels.wrap(appContext));
            options.putInt(CARD_X_LOCATION, cardLocation[0]);

            ((NavigationActivity) context).navigateToNewScreen(appContext, activityClass, options);
        } else {
            launch(context, appContext, activityClass);
        }
    }

    /**
     * Adds bottom padding the height of the collapsed media controller so cards are not hidden
     * under it.
     */
    private void pushHomeCardsUp(boolean mediaPlayerHidden) {
        if (activity_home_top == null) {
            return;
        }

        if (mediaPlayerHidden) {
            activity_home_top.setPadding(0, 0, 0,
                    getResources().getDimensionPixelOffset(R.dimen.collapsed_media_controller_h));
        } else {
            activity_home_top.setPadding(0, 0, 0, 0);
        }

    }

    @Override
    protected void finishTransition() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int deviceWidth = size.x;

        // The screen is split into thirds; a card at X=300 on a 1080-wide screen (third = 360)
        // gets scale_down_25, X=500 gets scale_down_50, and X=800 gets scale_down_75.
        int slidingDistanceXLocation = deviceWidth / 3;

        int animationId;

        if (cardXLocationOnScreen <= slidingDistanceXLocation) {
            animationId = R.anim.scale_down_25;
        }
        else if (cardXLocationOnScreen <= slidingDistanceXLocation*2) {
            animationId = R.anim.scale_down_50;
        }
        else {
            animationId = R.anim.scale_down_75;
        }

        getActivity().overridePendingTransition(R.anim.fade_in, animationId);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }

    /**
     * Handles the launch arguments: opens the given app context, or the default view (Home) if there is none.
     *
     */
    protected void handleIntent(Bundle arguments) {

        AppContext appContext = null;
        if (arguments != null && arguments.containsKey(APP_CONTEXT)) {
            // The AppContext is stored in Parcels-wrapped form, so it is unwrapped here before
            // use.
            appContext = Parcels.unwrap(arguments.getParcelable(APP_CONTEXT));
        }


        // Any failure while opening the requested view, including a bad argument, falls back to
        // Home so the screen is never left empty.
        try {
            if (appContext == null) {
                // default to home
                HomeHostFragment.launch(getActivity());
            } else {
                // Team views open through their view type's launcher; every other type is added as
                // a fragment inside this host.
                if (appContext.getViewType() == ViewType.TEAM) {
                    appContext.getViewType().launchActivity(getActivity(), appContext, null, ContentActivity.class);
                } else {
                    addFragment(appContext);
                }
            }
        } catch(Throwable t) {
            // Something has gone wrong. Default to Home...
            Timber.w(t, "Defaulting to HOME");

            HomeHostFragment.launch(getActivity());
        }
    }

    /**
     * Sets up the dependencies of the subclass.
     *
     */
    protected abstract void injectDependencies();

    /**
     * Method called upon Activity created. We set up our dependencies and other variables
     *
     * @param savedInstanceState A mapping from String keys to various Parcelable values
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept in a static field; it points to the last activity that created one of these, and is
        // cleared when a screen of that activity is destroyed (onDestroy).
        navigationActivity = (NavigationActivity) getActivity();
        // inject dependencies
        injectDependencies();

        // The card X position comes with the launch arguments (launch puts it there) and
        // defaults to 0.
        cardXLocationOnScreen = getArguments() != null ? getArguments().getInt(CARD_X_LOCATION, 0) : 0;

        // Launch arguments are handled only on a fresh create; after a recreation the fragment
        // manager restores the earlier state.
        if (savedInstanceState == null) {

            // handle intent
            handleIntent(getArguments());
        }
    }

    /**
     * Method called upon destroy of the Activity. Goodbye!
     *
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (navigationActivity == getActivity()) {
            navigationActivity = null;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //handle any navigation selection

        return processMenuSelection(item);
    }

    /**
     * Method called upon activity resuming from the background. Hello again!
     *
     */
    @Override
    public void onResume() {
        super.onResume();

        setupToolbar();
        pushHomeCardsUp(AudioPlayer.isPlaying() && MediaPlayerService.isRunning());
    }

    /**
     * Method called upon activity starting. Let's go!
     *
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Method called upon activity stopping. Stop!
     *
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected boolean processMenuSelection(MenuItem item) {
        // Menu handling is left to the current view type; currentAppContext must be set before any
        // menu item is selected.
        return currentAppContext.getViewType().processToolbarMenuSelection(this, currentAppContext, item);
    }

    /**
     * Shows the up arrow unless the current view is the root view.
     */
    protected void setupToolbar() {

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {

            // The up arrow and its click listener are set only for non-root views; the root view
            // shows no up arrow.
            if(!((NavigationActivity) getActivity()).isCurrentViewRootView()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                Toolbar toolbar = this.toolbar;
                if (toolbar != null) {
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getActivity().onBackPressed();
                        }
                    });
                }
            }
            else {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }
    }
}
