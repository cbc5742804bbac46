/*
 * Shows the final screen once an account is deleted: a message in which one phrase links to the
 * feedback screen, plus the standard toolbar when the layout has one. onViewCreated binds the
 * views, sets up the toolbar only if it was bound, and then builds the link in setupText.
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

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.app.activity.FeedbackFragment;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class DeleteAccountGoodbyeFragment extends Fragment {

	/**
	 * Marked nullable because the binding looks the toolbar up as optional; onViewCreated skips
	 * toolbar setup when it is absent.
	 */
	@Nullable
	@BindView(R.id.toolbar)
	FanxToolbar toolbar;
	@BindView(R.id.didnt_mean_to)
	TextView didntMeanTo;

	public static DeleteAccountGoodbyeFragment newInstance() {
		return new DeleteAccountGoodbyeFragment();
	}

	/**
	 * The link covers the first occurrence of the let-us-know phrase in the message, from start
	 * inclusive to start plus the phrase length exclusive. The phrase must be part of the message
	 * for that range to be valid.
	 */
	private void setupText() {
		String didntMeanToText = getString(R.string.delete_account_didnt_mean_to);

		ClickableSpan feedback = new ClickableSpan() {
			@Override
			public void onClick(@NonNull final View widget) {
				// The launch is posted to the main thread's handler and runs 200 ms after the tap
				// rather than during it.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						DrawerActivity.launch(getActivity(), FeedbackFragment.class, null);
					}
				}, 200);
			}
		};

		int start = didntMeanToText.indexOf(getString(R.string.let_us_know));
		int end = start + getString(R.string.let_us_know).length();
		SpannableString spannableString = new SpannableString(didntMeanToText);
		spannableString.setSpan(feedback, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		didntMeanTo.setText(spannableString);
		// Without LinkMovementMethod the span would draw but never receive taps.
		didntMeanTo.setMovementMethod(LinkMovementMethod.getInstance());
		didntMeanTo.setHighlightColor(getResources().getColor(R.color.link_color, null));
	}

	@Override
	public @Nullable
	View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
					  @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_delete_account_goodbye, null);
	}

	@Override
	public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
		ButterKnife.bind(this, v);

		// The title is set through getSupportActionBar(), so the toolbar has to be installed as
		// the action bar first; the up arrow calls the activity's back handling.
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
