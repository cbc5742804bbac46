/*
 * Shows one segment's items as a selectable list, keeps the keys the user picked, and saves them
 * when the page is paused. newInstance puts the segment and the onboarding flag into the
 * arguments, onCreateView reads them back and calls init(), and init() builds the adapter and
 * header and replays items already marked selected. The adapter calls back onSegmentItemSelected
 * and onSegmentItemDeselected, which update selectedSegmentItems and the changed flag. During
 * onboarding those callbacks also turn the OnboardingActivity pager on or off, so the user cannot
 * swipe on until something is selected. onPause stores the set through SubscribedTagsManager,
 * registers notification tags and logs every item's state.
 */
package com.ixmerex.fan.app.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.OnboardingActivity;
import com.ixmerex.fan.app.adapter.MyTeamsAdapter;
import com.ixmerex.fan.app.adapter.SegmentsAdapter;
import com.ixmerex.fan.app.model.Segment;
import com.ixmerex.fan.app.model.SegmentItem;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.SubscribedTagsManager;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

/**
 * Page for selecting the items of one segment.
 * It should accept a Segment object so it can know which segment it's currently
 * handling. List item selections are saved through SubscribedTagsManager when the page is paused.
 */
public class SegmentFragment extends Fragment implements SegmentsAdapter.OnSegmentItemSelectedListener {

	/**
	 * Argument key for the onboarding flag; the segment itself is stored under the literal key
	 * "segment".
	 */
	private static final String IS_ONBOARDING = "isOnboarding";

	@BindView(R.id.rtv_title)
	TextView headerTitle;
	@BindView(R.id.rl_heading)
	LinearLayout header;
	@BindView(R.id.iv_icon)
	ImageView headerIcon;
	@BindView(R.id.rtv_subheading)
	TextView segmentSubHeading;
	@BindView(R.id.rtv_desc)
	TextView segmentDesc;
	@BindView(R.id.rv_segments)
	RecyclerView segmentsList;
	@BindView(R.id.select_all)
	TextView selectAll;
	@BindView(R.id.select_none)
	TextView selectNone;
	@BindView(R.id.container)
	LinearLayout container;
	@BindView(R.id.must_select_one_text)
	TextView mustSelectOne;

	private Segment segment;
	/**
	 * Keys of the selected items, filled through onSegmentItemSelected, including the replay in
	 * init(); being a set, selecting the same key twice keeps one entry.
	 */
	private Set<String> selectedSegmentItems = new HashSet<>();
	/**
	 * Set only by user selection or deselection, not by the replay in init(); onPause reads it to
	 * decide whether NavigationActivity must reset.
	 */
	private boolean changed = false; // to be used to update other screens
	/**
	 * Assigned only in onboarding mode; while it is null, enableDisableSwiping and the permission
	 * prompt do nothing.
	 */
	private FragmentActivity parent;
	private boolean isOnBoarding;
	/**
	 * True only while init() runs, so that selections replayed from the model are not counted as
	 * user changes.
	 */
	private boolean init = false;
	/**
	 * Created only for EVENT_TYPES segments; hasSelectedItem and onResume treat a non-null adapter
	 * as team mode.
	 */
	private MyTeamsAdapter myTeamsAdapter;

	private int mustSelectOneTextColor;

	/**
	 * Builds the list and the header from segment; selectAll and selectNone call it again to
	 * redraw after they change the selection state.
	 */
	private void init() {
		init = true;
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// Runs before the adapter is attached. On the first call parent is still null, because it
		// is set further down, so the replay neither asks for permissions nor touches the pager.
		initSelectedSegmentTags();
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		segmentsList.setLayoutManager(layoutManager);

		if (segment.getType() == UiUtil.SegmentType.EVENT_TYPES) {
			// On later calls the existing team adapter is kept so that its selection state
			// survives, and the list is only redrawn.
			if (myTeamsAdapter == null) {
				myTeamsAdapter = new MyTeamsAdapter(getActivity(), this);
				segmentsList.setAdapter(myTeamsAdapter);
			} else {
				segmentsList.invalidate();
			}
		} else {
			// Other segment types get a fresh SegmentsAdapter over the segment's items on every
			// call.
			segmentsList.setAdapter(new SegmentsAdapter(getActivity(), segment.getImmutableSegmentItems(), this, false));
		}

		mustSelectOne.setText(getString(R.string.affiliation_must_select_one));

		if (isOnBoarding) {  //prep header banner
			container.setBackgroundResource(R.color.general_bg_color);
			header.setVisibility(View.VISIBLE);
		} else {
			header.setVisibility(View.GONE);
		}

		if (isOnBoarding) { //back arrow for on boarding
			headerIcon.setImageResource(R.drawable.ic_up);
			headerIcon.setOnClickListener(v -> getActivity().onBackPressed());
		} else {  // icon and title for option screen
			headerIcon.setImageResource(segment.getIcon());
			headerTitle.setText(segment.getTitle());
		}

		segmentSubHeading.setText(segment.getSubHeading());

		// The description may be null or empty; in that case its view is hidden instead of showing
		// blank text.
		if (!Strings.isNullOrEmpty(segment.getDesc())) { //might be empty, depends
			segmentDesc.setText(segment.getDesc());
		} else {
			segmentDesc.setVisibility(View.GONE);
		}

		if (isOnBoarding) {  //only the onboarding activity controls paging and permissions
			this.parent = getActivity();
		}

		// Comes after parent is assigned, so the pager's state reflects the selections just
		// replayed.
		if (segment.getType() == UiUtil.SegmentType.EVENT_TYPES) {  //swiping depends on the selection for event types
			enableDisableSwiping();
		}

		// Cleared so that selections made after this count as changes.
		init = false;
	}

	/**
	 * Feeds each preselected item through the same listener the adapter uses, so the set and the
	 * swipe state follow one set of rules.
	 */
	private void initSelectedSegmentTags() {
		for (SegmentItem segmentItem : segment.getImmutableSegmentItems()) {
			if (segmentItem.isSelected()) {
				onSegmentItemSelected(segmentItem.getKey());
			}
		}
	}

	/**
	 * Segment is passed as a Parcelable; if the "segment" key is missing, onCreateView returns no
	 * view and skips init().
	 */
	public static SegmentFragment newInstance(Segment segment, boolean isOnboarding) {
		Bundle args = new Bundle();
		SegmentFragment fragment = new SegmentFragment();
		args.putBoolean(IS_ONBOARDING, isOnboarding);
		args.putParcelable("segment", segment);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Stores the set as teams or demographics, chosen by the segment's pref tag, then reads the
	 * stored list back. If the stored list is non-empty it registers notification tags, and then
	 * it logs each item's state; for example, with 2 of 5 items selected it logs two true events
	 * and three false ones.
	 */
	private void saveSelections() {

		Set<String> tags = new HashSet<>();

		if (segment.getPrefTag() == R.string.pref_segment_eventtypes) {  //teams
			SubscribedTagsManager.SaveFollowedTeams(getActivity(), selectedSegmentItems);
		} else {
			SubscribedTagsManager.SaveFollowedDemographics(getActivity(), selectedSegmentItems);
		}

		if (segment.getPrefTag() == R.string.pref_segment_eventtypes) {  //teams
			tags.addAll(SubscribedTagsManager.GetFollowedTeams(getActivity()));
		} else {
			tags.addAll(SubscribedTagsManager.GetFollowedDemographics(getActivity()));
		}

		if (tags.size() > 0) {
			App.mobileService().registerTags(UiUtil.getNotificationTags(getActivity()));
		}

		for (SegmentItem segmentItem : segment.getImmutableSegmentItems()) {
			if (segmentItem.isSelected()) {
				RemoteLogger.logSelectSegmentEvent(segmentItem, true);
			} else {
				RemoteLogger.logSelectSegmentEvent(segmentItem, false);
			}
		}
	}

	/**
	 * Colours the warning text and shakes it sideways over 2 seconds: swings of 25 px, then 15,
	 * then 6, ending at 0. Any exception, such as one from getResources while the fragment is
	 * detached, is only logged.
	 */
	public void doCantSwipe() {
		try {
			mustSelectOne.setTextColor(getResources().getColor(R.color.mustSelectOne, null));
			final float shookPixels = 25.0f;
			// Shake the text to show that an item must be selected.
			ObjectAnimator.ofFloat(mustSelectOne, "translationX", 0, shookPixels, -shookPixels, shookPixels,
					-shookPixels, 15.0f, -15.0f, 6.0f, -6.0f, 0)
					.setDuration(2000).start();
		} catch (Exception ex) {
			Timber.e("Error in doCantSwipe: " + ex.getMessage());
		}
	}

	/**
	 * Acts only when parent is an OnboardingActivity with a pager; paging is enabled exactly when
	 * hasSelectedItem is true.
	 */
	public void enableDisableSwiping() {
		if (parent instanceof OnboardingActivity) {
			if (((OnboardingActivity) parent).getPager() != null) {
				if (hasSelectedItem()) {
					((OnboardingActivity) parent).getPager().setPagingEnabled(true);
				} else {
					((OnboardingActivity) parent).getPager().setPagingEnabled(false);
				}
			}
		}
	}

	public Segment getSegment() {
		return segment;
	}

	/**
	 * In team mode it asks the adapter and ignores selectedSegmentItems; for example, a team
	 * adapter with 0 selected returns false even if the set holds keys. Otherwise it uses the size
	 * of the set.
	 */
	public boolean hasSelectedItem() {
		if (myTeamsAdapter != null) {
			if ((myTeamsAdapter.getSelectedItemCount() > 0)) {
				return true;
			}
		} else if (selectedSegmentItems != null && selectedSegmentItems.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_segments, container, false);
		ButterKnife.bind(this, view);

		if (getArguments() != null && getArguments().containsKey("segment")) {
			isOnBoarding = getArguments().getBoolean(IS_ONBOARDING);
			this.segment = getArguments().getParcelable("segment");
			init();
		} else {
			return null;
		}

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Saving is skipped when the set is empty, so after selectNone the stored selection is
		// left as it was.
		if (selectedSegmentItems.size() > 0) {
			saveSelections();
			// NavigationActivity is reset only when team choices changed during this visit.
			if ((segment.getType() == UiUtil.SegmentType.EVENT_TYPES && changed && getActivity() instanceof NavigationActivity)) {
				((NavigationActivity) getActivity()).resetAll();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (segment.getType().equals(UiUtil.SegmentType.EVENT_TYPES)) {
			RemoteLogger.logPageView(RemoteLogger.Page.event_tracking_page);
		} else if (segment.getType().equals(UiUtil.SegmentType.DEMOGRAPHICS)) {
			RemoteLogger.logPageView(RemoteLogger.Page.affiliations_page);
		}

		// For demographics, true only if every item is selected, and an empty list counts as all
		// selected. Other types count as all selected when there is no team adapter or the adapter
		// reports it. This only switches the buttons to "select none" and never switches them
		// back.
		boolean allSelected = false;
		if (segment.getType() == UiUtil.SegmentType.DEMOGRAPHICS) {
			allSelected = true;
			for (int i = 0; i < segment.getSegmentItems().size(); i++) {
				if (!segment.getSegmentItems().get(i).isSelected()) {
					allSelected = false;
					break;
				}
			}
		} else if (myTeamsAdapter == null || myTeamsAdapter.isAllSelected()) {
			allSelected = true;
		}
		if (allSelected) {
			selectAll.setVisibility(View.GONE);
			selectNone.setVisibility(View.VISIBLE);
		}

		// Rebuilds the adapter if the list has lost it, reusing the team adapter when one exists.
		if (segmentsList.getAdapter() == null) {
			if (segment.getType() == UiUtil.SegmentType.EVENT_TYPES) {  //teams
				if (myTeamsAdapter == null) {
					myTeamsAdapter = new MyTeamsAdapter(getActivity(), this);
				}
				segmentsList.setAdapter(myTeamsAdapter);
			} else {
				segmentsList.setAdapter(new SegmentsAdapter(getActivity(), segment.getImmutableSegmentItems(), this, false));
			}
		}
		mustSelectOne.setText(getString(R.string.affiliation_must_select_one));

		RemoteLogger.logGeneralPageView();
	}

	@Override
	public void onSegmentItemDeselected(String tag) {
		changed = true;
		selectedSegmentItems.remove(tag);
		enableDisableSwiping();
	}

	@Override
	public void onSegmentItemSelected(String tag) {
		if (!init) {  //selections restored during init() don't count as changes
			changed = true;
		}

		selectedSegmentItems.add(tag);
		// In onboarding, every team selection asks the activity for permissions.
		if (segment.getType() == UiUtil.SegmentType.EVENT_TYPES) {  //teams
			if (parent instanceof OnboardingActivity) {
				((OnboardingActivity) parent).askForPermissions();
			}
		}

		enableDisableSwiping();
	}

	/**
	 * Marks items selected in the model or in the team adapter, then reruns init(), whose replay
	 * adds the keys to the set without setting changed.
	 */
	@OnClick(R.id.select_all)
	public void selectAll() {
		if (segment.getType() == UiUtil.SegmentType.DEMOGRAPHICS) {

			for (int i = 0; i < segment.getSegmentItems().size(); i++) {
				segment.getSegmentItems().get(i).setSelected(true);
			}

		} else {
			if (myTeamsAdapter != null) {
				myTeamsAdapter.selectAll();
			}
		}

		init();

		selectAll.announceForAccessibility(getString(R.string.all_options_selected));

		selectNone.setVisibility(View.VISIBLE);
		selectAll.setVisibility(View.GONE);
	}

	@OnClick(R.id.select_none)
	public void selectNone() {

		if (segment.getType() == UiUtil.SegmentType.DEMOGRAPHICS) {

			for (int i = 0; i < segment.getSegmentItems().size(); i++) {
				segment.getSegmentItems().get(i).setSelected(false);
			}

		} else {
			if (myTeamsAdapter != null) {
				myTeamsAdapter.deselectAll();
			}
		}

		init();

		// Cleared after init() because the replay only adds keys and never removes them.
		selectedSegmentItems.clear();
		selectAll.announceForAccessibility(getString(R.string.no_options_selected));

		selectAll.setVisibility(View.VISIBLE);
		selectNone.setVisibility(View.GONE);
	}

}
