/*
 * Edits the user's rewards profile: name, username, phone number and one membership group per
 * configured category. onViewCreated loads the stored configuration and AccountProfile, fills the
 * fields, builds a tappable row per category and wires the parent's Save action to update. Group
 * choices are written into profileToSendToServer at once; text fields are copied into it only when
 * update runs. update checks the phone number and sends the profile through EndpointService. On
 * success it lays the edits over the stored profile, saves it and queues a refresh.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.model.AccountProfile;
import com.ixmerex.fan.app.activity.OnboardingActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeHostFragment;
import com.ixmerex.fan.model.realm.RewardsConfiguration;
import com.ixmerex.fan.model.rewards.fragments.RewardsMembershipCategory;
import com.ixmerex.fan.model.rewards.fragments.RewardsMembershipGroup;
import com.ixmerex.fan.model.rewards.fragments.RewardsMembershipSegment;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Locale;

public class RewardsUserProfileFragment extends Fragment {

    private static String REWARD_USER_PROFILE_FIRST_TIME = "rewardsUserProfileFirstTime";

    /**
     * Profile loaded from local storage. It supplies the initial values and current memberships,
     * and is updated and saved after a successful send.
     */
    private AccountProfile        profile;
    /**
     * Outgoing profile. Only the fields set in onViewCreated, saveCategoryMembershipChange and
     * update are filled; any other field keeps the new object's defaults.
     */
    private AccountProfile        profileToSendToServer;
    private RewardsConfiguration  config;

    @BindView(R.id.skip_for_now)
    RelativeLayout skipForNow;

    @BindView(R.id.categories_containers)
    LinearLayout   categoryContainer;
    @BindView(R.id.username_entry)
    EditText       userNameEntry;
    @BindView(R.id.first_name_entry)
    EditText       firstNameEntry;
    @BindView(R.id.last_name_entry)
    EditText       lastNameEntry;
    @BindView(R.id.phone_number_entry)
    EditText       phoneNumberEntry;
    @BindView(R.id.rewards_invalid_username)
    TextView       invalidUsername;
    @BindView(R.id.rewards_invalid_first_name)
    TextView       invalidFirstName;
    @BindView(R.id.rewards_invalid_last_name)
    TextView       invalidLastName;
    @BindView(R.id.rewards_invalid_phone_number)
    TextView       invalidPhoneNumber;
    @BindView(R.id.progressBar)
    ProgressBar    progressBar;
    @BindView(R.id.error_container)
    LinearLayout   errorContainer;
    @BindView(R.id.scroll_view)
    ScrollView     scrollView;

    /**
     * Kept in a field so the watcher can detach and reattach itself, and so update can do the
     * same.
     */
    TextWatcher    phoneWatcher;
    /**
     * The phone field's own background, restored once an entry becomes valid after the error
     * border was shown.
     */
    private Drawable defaultBackground;


    /**
     * Validates and reformats the phone field after every edit.
     */
    private void addTextWatchers() {
        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // setText below would fire this watcher again, so detaching first stops it from
                // calling itself without end.
                phoneNumberEntry.removeTextChangedListener(phoneWatcher);

                String tipped = s.toString();
                // Only spaces, dashes and parentheses are stripped. "(555) 010-1234" becomes
                // "5550101234", ten characters, so it is valid. "+1 555 010 1234" keeps the plus
                // sign and gives "+15550101234", twelve characters, so the error shows.
                tipped = tipped.replace(" ", "");
                tipped = tipped.replace("-", "");
                tipped = tipped.replace("(", "");
                tipped = tipped.replace(")", "");
                //we'll allow no phone number to be entered, but it must be valid if present
                boolean valid = tipped.length() == 10 || tipped.length() == 0;
                if (!valid) {
                    invalidPhoneNumber.setVisibility(View.VISIBLE);
                    phoneNumberEntry.setBackgroundResource(R.drawable.rewards_entry_error_border);
                } else {
                    invalidPhoneNumber.setVisibility(View.GONE);
                    phoneNumberEntry.setBackground(defaultBackground);
                }


                // Formatting uses the raw text rather than the stripped copy, and the device's
                // country. When the result is null or empty, the typed text is left as it is.
                final String formatted = PhoneNumberUtils.formatNumber(s.toString(), Locale.getDefault().getCountry());
                if (!Strings.isNullOrEmpty(formatted)) {
                    phoneNumberEntry.setText(formatted);
                }
                // Replacing the text would not leave the cursor where typing continues, so it is
                // moved to the end.
                phoneNumberEntry.setSelection(phoneNumberEntry.getText().length());
                phoneNumberEntry.addTextChangedListener(phoneWatcher);
            }
        };

        phoneNumberEntry.addTextChangedListener(phoneWatcher);
    }

    /**
     * Returns the title of the group the profile holds for this category, or the "none selected"
     * string. Ids are compared ignoring case; if several segments or groups match, the last match
     * wins.
     */
    private String getTextForSelectedFromCategory(RewardsMembershipCategory category) {
        String selectedText = getString(R.string.none_selected);
        for (RewardsMembershipSegment segment : profile.getRewardsMemberships()) {
            if (category.getId().equalsIgnoreCase(segment.getRewardsMembershipCategoryId())) {
                //found the category, now look through its groups for the selected one
                for (RewardsMembershipGroup group : category.getMembershipGroups()) {
                    if (group.getId().equalsIgnoreCase(segment.getRewardsMembershipGroupId())) {
                        selectedText = group.getTitle();
                    }
                }
            }
        }
        return selectedText;
    }

    public static RewardsUserProfileFragment newInstance() {
        return new RewardsUserProfileFragment();
    }

    /**
     * Records a choice from a category's dialog. The first profile segment whose category id
     * matches, ignoring case, is the one changed. Choosing the "none selected" entry removes that
     * segment. Choosing a group either points the segment at it or adds a new segment with the
     * group and category ids. Groups are matched by title, ignoring case, and the first match
     * wins.
     */
    private void saveCategoryMembershipChange(RewardsMembershipCategory category, String oldItem, String selectedItem) {
        RewardsMembershipSegment segmentToChange = null;
        if (profile.getRewardsMemberships() != null) {
            for (RewardsMembershipSegment segment : profile.getRewardsMemberships()) {
                if (segment.getRewardsMembershipCategoryId().equalsIgnoreCase(category.getId())) {
                    segmentToChange = segment;
                    break;
                }
            }
        }

        //first copy our profile (like we will with other editable fields)
        profileToSendToServer.setRewardsMemberships(profile.getRewardsMemberships());

        if (!selectedItem.equalsIgnoreCase(getString(R.string.none_selected))) {
            RewardsMembershipGroup selectedGroup = null;
            for (RewardsMembershipGroup group : category.getMembershipGroups()) {
                if (group.getTitle().equalsIgnoreCase(selectedItem)) {
                    selectedGroup = group;
                    break;
                }
            }


            if (segmentToChange == null) {
                // create a new segment, assign group and category id, then add to list
                RewardsMembershipSegment newSegment = new RewardsMembershipSegment();
                newSegment.setRewardsMembershipGroupId(selectedGroup.getId());
                newSegment.setRewardsMembershipCategoryId(category.getId());

                profileToSendToServer.getRewardsMemberships().add(newSegment);
            } else {
                // set new group id
                segmentToChange.setRewardsMembershipGroupId(selectedGroup.getId());
            }

        } else {
            if (segmentToChange != null) {
                // remove segment from this list
                profileToSendToServer.getRewardsMemberships().remove(segmentToChange);
            }
        }
    }

    /**
     * Adds one row per configured category, in configuration order, each showing the category
     * title and its current group.
     */
    private void setupGroups() {
        final LayoutInflater vi = LayoutInflater.from(getActivity());

        for (final RewardsMembershipCategory cat : config.getMembershipCategories()) {
            final RelativeLayout catLayout = (RelativeLayout) vi.inflate(R.layout.category_container, null);
            final TextView title = catLayout.findViewById(R.id.category_title);
            final TextView selected = catLayout.findViewById(R.id.category_selected_item);
            // Computed once when the row is built, so later choices do not change this value.
            final String oldText = getTextForSelectedFromCategory(cat);
            ImageView arrow = catLayout.findViewById(R.id.selection_arrow);

            title.setText(cat.getTitle());
            selected.setText(oldText);
            catLayout.setTag(cat);

            catLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Index 0 is always the "none selected" entry and the group titles follow in
                    // order, so the dialog's which index maps straight back into names.
                    final ArrayList<String> names = new ArrayList<>();
                    String none = getString(R.string.none_selected);
                    names.add(none);
                    for (RewardsMembershipGroup group : cat.getMembershipGroups()) {
                        names.add(group.getTitle());
                    }

                    final AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.RewardsChooserDialogTheme);
                    final String[] groupNames = names.toArray(new String[names.size()]);
                    adb.setItems(groupNames, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The row text changes as soon as a choice is made, before anything is
                            // sent.
                            selected.setText(names.get(which));
                            saveCategoryMembershipChange(cat, oldText, names.get(which));
                        }
                    });

                    AlertDialog dialog = adb.create();
                    dialog.show();
                }
            });
            categoryContainer.addView(catLayout);
        }
    }

    /**
     * Copies the text fields into the outgoing profile, checks the phone number and sends the
     * update. The progress bar shows while the request runs and is hidden on either result.
     */
    private void update() {
        final EndpointService service = new EndpointService(MainApplication.getAppContext());
        profileToSendToServer.setFirstname(firstNameEntry.getText().toString());
        profileToSendToServer.setLastname(lastNameEntry.getText().toString());
        profileToSendToServer.setUsername(userNameEntry.getText().toString());

        phoneNumberEntry.removeTextChangedListener(phoneWatcher);
        String tipped = phoneNumberEntry.getText().toString();
        // Uses the same stripping as the watcher, so the number is sent without spaces, dashes or
        // parentheses; for example, "(555) 010-1234" is sent as "5550101234".
        tipped = tipped.replace(" ", "");
        tipped = tipped.replace("-", "");
        tipped = tipped.replace("(", "");
        tipped = tipped.replace(")", "");
        profileToSendToServer.setPhoneNumber(tipped);
        phoneNumberEntry.addTextChangedListener(phoneWatcher);
        // A number the field shows as invalid is not sent.
        if (tipped.length() != 10 && tipped.length() != 0) {
            invalidPhoneNumber.setVisibility(View.VISIBLE);
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        service.updateUserInfo(profileToSendToServer, new AwsCallback() {
            @Override
            public void onFailure(final String apiName, final String errorMessage) {
                // The toast appears only while the fragment is visible, so a reply that arrives
                // after the user leaves the screen shows nothing.
                if (isVisible()) {
                    Toast.makeText(getActivity(), getString(R.string.unable_to_update_profile), Toast.LENGTH_LONG).show();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(final AwsResponse response) {
                final AwsCallManager manager = new AwsCallManager(MainApplication.getAppContext());
                // Queues a fetch of the account profile so the stored copy is refreshed from the
                // server.
                manager.addCall("account profile");
                manager.doCalls(null);
                if (isVisible()) {
                    Toast.makeText(getActivity(), getString(R.string.profile_updated), Toast.LENGTH_LONG).show();
                }

                progressBar.setVisibility(View.GONE);

                // The edits are laid over the stored profile, whose other fields stay, and saved as
                // well as refetched, so the new values appear before the refresh completes. Group
                // changes were made on the stored profile's list.
                profile.setFirstname(profileToSendToServer.getFirstname());
                profile.setLastname(profileToSendToServer.getLastname());
                profile.setUsername(profileToSendToServer.getUsername());
                profile.setPhoneNumber(profileToSendToServer.getPhoneNumber());
                App.dataService().saveRealmObject(profile);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rewards_user_profile, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Captured before the watcher is added, so it is the layout's own background.
        defaultBackground = phoneNumberEntry.getBackground();
        config = App.dataService().fetchRewardsConfiguration();
        profile = App.dataService().fetchAccountData();
        // A fresh profile carrying only the id and school id of the stored one; update fills in
        // the rest.
        profileToSendToServer = new AccountProfile();
        profileToSendToServer.setId(profile.getId());
        profileToSendToServer.setSchoolId(profile.getSchoolId());
        firstNameEntry.setText(profile.getFirstname());
        lastNameEntry.setText(profile.getLastname());
        // Username and phone are set only when present. The stored phone number is formatted for
        // the device's country.
        if (!Strings.isNullOrEmpty(profile.getUsername())) {
            userNameEntry.setText(profile.getUsername());
        }
        if (!Strings.isNullOrEmpty(profile.getPhoneNumber())) {
            phoneNumberEntry.setText(PhoneNumberUtils.formatNumber(profile.getPhoneNumber(), Locale.getDefault().getCountry()));
        }

        setupGroups();

        // Added after the initial text is set, so loading the stored number does not run
        // validation or reformatting.
        addTextWatchers();

        // Without a RewardsHomeHostFragment parent no Save action is wired, and nothing else in
        // this class calls update.
        final RewardsHomeHostFragment host = (RewardsHomeHostFragment) getParentFragment();
        if (host != null) {
            host.setRightTextVisibility(true);
            host.setRightTextText(getString(R.string.save));
            host.setToolbarRightTextClickListener(v -> {
                update();
            });
        }

        // skipping is only offered during onboarding
        if (RewardsHomeHostFragment.getOnboardingActivity() == null) {
            skipForNow.setVisibility(View.GONE);
        }

        // The click handler uses host without a null check, so skipping depends on a
        // RewardsHomeHostFragment parent.
        skipForNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_verify_skip_tap);

                // After a skip, the host screen is closed and its state set to pending retry; an
                // OnboardingActivity host then also gets endTextOnClick.
                host.finishScreen();
                host.setCurrentState(RewardsHomeHostFragment.STATE_PENDING_RETRY);
                if (getActivity() instanceof OnboardingActivity) {
                    ((OnboardingActivity) getActivity()).endTextOnClick();
                }
            }

        });

        // The onboarding activity is held statically by RewardsHomeHostFragment. Clearing it after
        // the check above means a later opening of this screen hides skipping, unless it is set
        // again.
        RewardsHomeHostFragment.setOnboardingActivity(null);

        RemoteLogger.logPageView(RemoteLogger.Page.rewards_profile_editor_page);
    }
}
