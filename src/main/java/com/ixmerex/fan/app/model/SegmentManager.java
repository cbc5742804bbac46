/*
 * Builds a Segment from the stored teams or affiliations, optionally marking the entries the user
 * already follows. Team entries are keyed by TEAM_TAG_PREFIX plus the team id and checked against
 * the followed-teams set. Affiliation entries are keyed by their bare id and checked against the
 * followed-demographics set.
 */
package com.ixmerex.fan.app.model;

import android.content.Context;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.SubscribedTagsManager;
import com.ixmerex.fan.model.realm.Affiliation;
import com.ixmerex.fan.model.realm.Team;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Builds the segments the user picks from out of the stored data: the school's teams (tags
 * "TEAM:" + id) and its affiliations (tags = their ids).
 */
public class SegmentManager {

    private final Context context;

    public SegmentManager(Context context) {
        this.context = context;
    }

    /**
     * With withSavedSelections the items the user follows come selected; otherwise none is.
     */
    public Segment buildSegmentsFor(UiUtil.SegmentType type, boolean withSavedSelections) {
        List<SegmentItem> items = new ArrayList<>();
        // Only EVENT_TYPES yields the team segment; every other SegmentType falls through to the
        // affiliations below.
        if (type == UiUtil.SegmentType.EVENT_TYPES) {
            Set<String> followed = SubscribedTagsManager.GetFollowedTeams(context);
            for (Team team : App.dataService().fetchAllTeams()) {
                String key = SubscribedTagsManager.TEAM_TAG_PREFIX + team.getId();
                // The followed set is matched on the full prefixed key, so a team with id "7"
                // counts as followed only if the set holds TEAM_TAG_PREFIX + "7".
                items.add(new SegmentItem(key, team.getName(), withSavedSelections && followed.contains(key)));
            }
            // No description is given, and the preference-key resource tells apart where team
            // choices are saved.
            return new Segment(type, R.string.choose_teams_title, context.getString(R.string.choose_teams_subheading),
                    null, R.drawable.ic_star, R.string.pref_segment_eventtypes, items);
        }
        Set<String> followed = SubscribedTagsManager.GetFollowedDemographics(context);
        for (Affiliation affiliation : App.dataService().fetchAffiliations()) {
            // Affiliation keys are the bare ids, so the followed-demographics set must hold those
            // same unprefixed ids.
            items.add(new SegmentItem(affiliation.getId(), affiliation.getName(), withSavedSelections && followed.contains(affiliation.getId())));
        }
        return new Segment(type, R.string.choose_affiliations_title, context.getString(R.string.choose_affiliations_subheading),
                null, R.drawable.ic_affiliation, R.string.pref_segment_demographics, items);
    }
}
