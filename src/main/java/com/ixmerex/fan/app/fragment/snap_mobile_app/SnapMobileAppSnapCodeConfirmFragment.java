/*
 * Reads the snap-code data that the activity stored during code entry and fills in the school name
 * and logo; with no data, those views keep their layout contents. The error flag can be set before
 * or after the view exists: shouldShowCantLoadError records it, and onCreateView applies the
 * recorded value once the view is built.
 */
package com.ixmerex.fan.app.fragment.snap_mobile_app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.SnapMobileAppOnboardingActivity;
import com.ixmerex.fan.app.service.ImageLoader;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.service.aws.SnapCodeValidationCallback;

/**
 * Onboarding's confirmation of a snap code: the school's name and logo, which the user confirms
 * (the activity's buttons); a school that can't be loaded shows an error.
 */
public class SnapMobileAppSnapCodeConfirmFragment extends Fragment {

    private TextView cantLoadError;
    /**
     * Remembers the requested state across view creation, so a call made before onCreateView is
     * not lost.
     */
    private boolean showCantLoadError = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_snap_code_confirm, container, false);
        cantLoadError = view.findViewById(R.id.cant_load_error);
        SnapCodeValidationCallback.SnapCodeValidationData data = ((SnapMobileAppOnboardingActivity) getActivity()).getSnapCodeValidationData();
        if (data != null) {
            ((TextView) view.findViewById(R.id.school_name)).setText(data.name);
            // The logo is scaled with the center-inside strategy.
            ImageLoader.load(data.logoUrl, (ImageView) view.findViewById(R.id.school_logo), ImageLoadingStrategy.CENTER_INSIDE);
        }
        shouldShowCantLoadError(showCantLoadError);
        return view;
    }

    public void shouldShowCantLoadError(boolean show) {
        showCantLoadError = show;
        // Before onCreateView the view is still null, so only the flag is stored.
        if (cantLoadError != null) {
            cantLoadError.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
