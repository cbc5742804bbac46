/*
 * Shows LeaderBoardUser entries as rewards_leaderboard_item rows with a rank, a username and
 * points. The rank is derived from the row's position, so the list order decides the ranking.
 * addItems replaces the whole contents in place, treats null as an empty list and redraws every
 * row.
 */
package com.ixmerex.fan.app.adapter.rewards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.rewards.fragments.LeaderBoardUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the rewards leaderboard, in the server's order: rank, username and points.
 */
public class RewardsProfileLeaderboardAdapter extends RecyclerView.Adapter<RewardsProfileLeaderboardAdapter.LeaderViewHolder> {

    /**
     * Held by reference and cleared and refilled by addItems, so the caller's list changes with
     * it.
     */
    private final ArrayList<LeaderBoardUser> users;

    public RewardsProfileLeaderboardAdapter(ArrayList<LeaderBoardUser> users) {
        this.users = users;
    }

    /**
     * Shows the users in the given order in place of those listed before.
     */
    public void addItems(List<LeaderBoardUser> newUsers) {
        // Clearing first means a null or empty argument leaves an empty leaderboard.
        users.clear();
        if (newUsers != null) {
            users.addAll(newUsers);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rewards_leaderboard_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LeaderViewHolder holder, int position) {
        LeaderBoardUser user = users.get(position);
        // Rank does not look at the points: row 0 shows 1 and row 9 shows 10.
        holder.rank.setText(String.valueOf(position + 1));
        holder.username.setText(user.getUsername());
        // A user with null points shows "0" rather than "null".
        holder.points.setText(user.getPoints() != null ? String.valueOf(user.getPoints()) : "0");
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class LeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView rank;
        final TextView username;
        final TextView points;

        LeaderViewHolder(View itemView) {
            super(itemView);
            rank = itemView.findViewById(R.id.leader_rank);
            username = itemView.findViewById(R.id.leader_username);
            points = itemView.findViewById(R.id.leader_points);
        }
    }
}
