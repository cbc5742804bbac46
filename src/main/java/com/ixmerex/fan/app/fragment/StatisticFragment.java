/*
 * Shows a label and a value that are passed in through the fragment's arguments: newInstance
 * stores both strings and onCreateView copies them into two bound TextViews.
 */
package com.ixmerex.fan.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.R;

public class StatisticFragment extends Fragment {

	/**
	 * Argument keys shared by newInstance and onCreateView.
	 */
	public static final String STAT = "stat";
	public static final String VALUE = "value";

	@BindView(R.id.stat)
	TextView stat;
	@BindView(R.id.value)
	TextView value;

	public static StatisticFragment newInstance(String stat, String value) {
		Bundle args = new Bundle();
		args.putString(STAT, stat);
		args.putString(VALUE, value);

		StatisticFragment fragment = new StatisticFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_statistic, container, false);
		ButterKnife.bind(this, view);

		// Relies on arguments set by newInstance; a missing key yields null, which a TextView
		// displays as empty text.
		stat.setText(getArguments().getString(STAT));
		value.setText(getArguments().getString(VALUE));

		return view;
	}
}
