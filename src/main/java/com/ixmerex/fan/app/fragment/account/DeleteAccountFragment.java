/*
 * Shows the first account-deletion screen. Two explanatory text points each carry a tappable
 * phrase: one opens the feedback screen and the other navigates to the profile options. Two
 * buttons either continue to the deletion survey or close this screen. onViewCreated binds the
 * views, sets up the toolbar when one is bound, and then calls setupText, which needs the bound
 * TextViews. The hosting activity must be a NavigationActivity, because both buttons and the
 * profile link cast getActivity() to it.
 */
package com.ixmerex.fan.app.fragment.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.app.activity.FeedbackFragment;
import com.ixmerex.fan.app.activity.rewards.RewardsOptionsHostFragment;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class DeleteAccountFragment extends Fragment {

	@BindView(R.id.toolbar)
	FanxToolbar toolbar;
	@BindView(R.id.point2)		TextView point2;
	@BindView(R.id.point3)		TextView point3;

	public static DeleteAccountFragment newInstance() {
		return new DeleteAccountFragment();
	}

	/**
	 * Turns a phrase inside each point's text into a link. indexOf gives the phrase's first index
	 * as the span start, and start plus the phrase length gives the exclusive end; a phrase at
	 * index 12 that is 8 characters long is spanned over 12 to 20. The phrase must occur inside
	 * the point text for that range to be valid.
	 */
	private void setupText() {
		String pointTwoText = getString(R.string.delete_account_text_point_2);
		String pointThreeText = getString(R.string.delete_account_text_point_3);

		ClickableSpan feedback = new ClickableSpan() {
			@Override
			public void onClick(@NonNull final View widget) {
				// The Handler belongs to the thread running the click, the main thread, and it
				// launches the feedback screen 200 ms later instead of during the click callback.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						DrawerActivity.launch(getActivity(), FeedbackFragment.class, null);
					}
				}, 200);
			}
		};

		ClickableSpan profile = new ClickableSpan() {
			@Override
			public void onClick(@NonNull final View widget) {
				// The flag travels in the bundle handed to the rewards options screen along with
				// the new fragment.
				Bundle bundle = new Bundle();
				bundle.putBoolean("goto_profile", true);
				((NavigationActivity) getActivity()).navigateToNewScreen(new RewardsOptionsHostFragment(), bundle, 5);
			}
		};

		int start, end;
		start = pointTwoText.indexOf(getString(R.string.feedback));
		end = start + getString(R.string.feedback).length();
		SpannableString spannableString = new SpannableString(pointTwoText);
		spannableString.setSpan(feedback, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		point2.setText(spannableString);
		// LinkMovementMethod is what lets the span receive taps; without it the link only renders,
		// and the highlight color tints it while pressed.
		point2.setMovementMethod(LinkMovementMethod.getInstance());
		point2.setHighlightColor(getResources().getColor(R.color.link_color, null));

		start = pointThreeText.indexOf(getString(R.string.edit_profile));
		end = start + getString(R.string.edit_profile).length();
		spannableString = new SpannableString(pointThreeText);
		spannableString.setSpan(profile, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		point3.setText(spannableString);
		point3.setMovementMethod(LinkMovementMethod.getInstance());
		point3.setHighlightColor(getResources().getColor(R.color.link_color, null));
	}

	/**
	 * The negative button goes ahead with deletion by opening the survey with this fragment passed
	 * along; the positive button is the one that backs out.
	 */
	@OnClick(R.id.negative_button)
	public void deleteIt() {
		((NavigationActivity) getActivity()).navigateToNewScreen(DeleteAccountSurveyFragment.newInstance(this), null);
	}

	/**
	 * Asks the navigation activity to remove this fragment and leaves the account untouched.
	 */
	@OnClick(R.id.positive_button)
	public void neverMind() {
		((NavigationActivity)getActivity()).removeMe(this);
	}

	@Override
	public @Nullable
	View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
					  @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_delete_account, null);
	}

	@Override
	public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
		// Binding comes first because the toolbar check and setupText both read the bound fields.
		ButterKnife.bind(this, v);

		// The toolbar is installed as the support action bar before the title is set, since the
		// title goes through getSupportActionBar(). The re-tinted up icon calls the activity's
		// back handling.
		if (toolbar != null) {
			toolbar.init();
			((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
			toolbar.setBackgroundColor(getResources().getColor(R.color.navbar_2, null));
			Drawable icon = getActivity().getDrawable(R.drawable.ic_up);
			icon.setTint(getResources().getColor(R.color.navbar_2_icon_tint, null));
			toolbar.setNavigationIcon(icon);
			toolbar.setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.margin_standard_and_half));
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
			toolbar.setNavigationContentDescription(R.string.back);
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.delete_account_mixed_case));
			toolbar.setMediaPlayerButtonState();
		}

		setupText();
	}
}
