package com.ixmerex.fan.app.activity.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.fragment.team.TeamDetail;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.aws.AwsCallManager;

import org.parceler.Parcels;

/**
 * A team's screen (ViewType.TEAM): its toolbar titled with the team's name over the team's detail
 * (TeamDetail, which reads the team from here). The team is the stored one whose id the AppContext
 * gives, brought up to date first.
 */
public class TeamHostFragment extends DrawerActivity {

    /**
     * Null while no stored team has the AppContext's id.
     */
    private Team team;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_host;
    }

    public Team getTeam() {
        return team;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry APP_CONTEXT. Without it, the getId() calls here and later fail.
        currentAppContext = Parcels.unwrap(getArguments().getParcelable(MainActivity.APP_CONTEXT));
        // This may be null before a detail call has ever stored the team. showDetail fetches it
        // again.
        team = App.dataService().fetchTeam(currentAppContext.getId());
    }

    /**
     * The team's players, coaches and events come with its detail call, so the detail is shown once
     * that call ends, from what is then stored (what an earlier start stored, when it fails).
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The call is made only when content_frame is empty. After recreation the restored
        // TeamDetail stays and the call is not repeated.
        if (getChildFragmentManager().findFragmentById(R.id.content_frame) == null) {
            AwsCallManager callManager = new AwsCallManager(getActivity());
            callManager.addCall(EndpointService.TEAM_DETAIL_CALL_TYPE, currentAppContext.getId());
            callManager.doCalls(new AwsCallManager.CallManagerCallback() {
                @Override
                public void onSuccess() {
                    showDetail();
                }

                @Override
                public void onFailure(String message) {
                    // On failure, whatever an earlier call stored is shown. If nothing was stored,
                    // nothing is shown.
                    showDetail();
                }

                @Override
                public void onUpdate(String message) {
                }
            });
        }
        return view;
    }

    private void showDetail() {
        team = App.dataService().fetchTeam(currentAppContext.getId());
        // isAdded skips a reply that arrives after the fragment has left. A null team adds no
        // detail.
        if (isAdded() && team != null) {
            // The reply may arrive after the state has been saved, so the commit allows state
            // loss.
            getChildFragmentManager().beginTransaction().add(R.id.content_frame, new TeamDetail()).commitAllowingStateLoss();
            setTitle();
        }
    }

    private void setTitle() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // onResume also runs this, possibly before the team is loaded. The title then stays
        // unchanged until showDetail sets it.
        if (toolbar != null && team != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(team.getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle();
    }
}
