/*
 * Lists the stored promotions in a RecyclerView and shows the noPromotions text when there are
 * none. It also starts the promotions call through EndpointService, with this fragment as the
 * callback. When the call succeeds, the list is reloaded from the store rather than from the
 * response; a failure leaves the current list on screen.
 */
package com.ixmerex.fan.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.adapter.PromotionAdapter;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * "My gameday offers": the school's promotions as cards, each opening as PromotionAdapter decides.
 * The stored promotions show at once and again when the "promotions" call has brought fresh ones.
 */
public class RedeemablesFragment extends DrawerActivity implements AwsCallback {

    @BindView(R.id.promotionsList)
    RecyclerView promotionsList;

    @BindView(R.id.noPromotions)
    TextView noPromotions;

    private PromotionAdapter adapter;

    public RedeemablesFragment() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_redeemables;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        promotionsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; showPromotions fills it from the store right after.
        adapter = new PromotionAdapter(new ArrayList<>(), getActivity(), null);
        promotionsList.setAdapter(adapter);
        showPromotions();
        // The call is made on each view creation, so every new view asks once for fresh
        // promotions.
        new EndpointService(getActivity()).doAwsCallByType(EndpointService.PROMO_CALL_TYPE, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(R.string.my_gameday_offers);
        }
    }

    private void showPromotions() {
        List<Promotion> promotions = App.dataService().fetchPromotions();
        adapter.updateAdapter(promotions);
        noPromotions.setVisibility(promotions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(AwsResponse response) {
        // The reply can arrive after the fragment has been detached or its view destroyed. Without
        // this check, showPromotions would touch views that are no longer bound.
        if (isAdded() && getView() != null) {
            showPromotions();
        }
    }

    @Override
    public void onFailure(String callType, String message) {
    }
}
