/*
 * Shows one player's lead in one statistic. newInstance stores the player id, statistic name and
 * value as string arguments. onCreateView inflates fragment_category_leader, binds its views with
 * ButterKnife, writes the header from the statistic and value, and fills the player views from the
 * stored Player when one is found. setContext, when called before the view is created, replaces
 * the hosting activity as the source of format strings.
 */
package com.ixmerex.fan.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Player;

/**
 * A team's leader in one statistic: the header (statistic and value) over the player's headshot,
 * name, number, demographic and home town. The player is read from local storage by id.
 */
public class CategoryLeaderFragment extends Fragment {

	/**
	 * Argument keys written by newInstance and read back in onCreateView.
	 */
	public static final String PLAYER_ID = "playerId";
	public static final String STAT = "stat";
	public static final String VALUE = "value";

	@BindView(R.id.headshot)
	ImageView headshot;
	@BindView(R.id.first_name)
	TextView firstName;
	@BindView(R.id.last_name)
	TextView lastName;
	@BindView(R.id.player_number)
	TextView playerNumber;
	@BindView(R.id.demographic)
	TextView demographic;
	@BindView(R.id.home_town)
	TextView homeTown;
	@BindView(R.id.categoryLeaderHeader)
	TextView categoryLeaderHeader;

	/**
	 * Null unless setContext was called; onCreateView then falls back to getActivity().
	 */
	private Activity context;

	public static CategoryLeaderFragment newInstance(String playerId, String stat, String value) {
		Bundle args = new Bundle();
		args.putString(PLAYER_ID, playerId);
		args.putString(STAT, stat);
		args.putString(VALUE, value);

		CategoryLeaderFragment fragment = new CategoryLeaderFragment();
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * The activity whose resources format the texts.
	 */
	public void setContext(Activity context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_category_leader, container, false);
		ButterKnife.bind(this, view);

		Activity activity = context != null ? context : getActivity();
		// The value string goes through ModelUtil.valueOf before it is formatted into the header
		// together with the statistic.
		categoryLeaderHeader.setText(activity.getString(R.string.category_leader_header,
				getArguments().getString(STAT), ModelUtil.valueOf(getArguments().getString(VALUE))));

		Player player = App.dataService().fetchPlayer(getArguments().getString(PLAYER_ID));
		// When no player is stored for the id, the player views keep their layout contents and
		// only the header is set.
		if (player != null) {
			firstName.setText(player.getFirstName());
			lastName.setText(player.getLastName());
			// A null number shows an empty text instead of the formatted player_number string.
			playerNumber.setText(player.getNumber() == null ? "" : activity.getString(R.string.player_number, player.getNumber()));
			demographic.setText(player.getDemographic());
			homeTown.setText(player.getHomeTown());
			ImageUriLoaderFactory.configure()
					.source(player.getHeadshot())
					.placeholder(R.drawable.ic_headshot)
					.strategy(ImageLoadingStrategy.CENTER_CROP)
					.load(headshot);
		}

		return view;
	}
}
