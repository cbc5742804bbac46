/*
 * Shows RewardsCreditDebit transactions as rewards_history_item rows, each with the points
 * source's title, a medium-format date and signed, colour-coded points. The list is shared with
 * the caller by reference and grows in two ways. addItem inserts one entry at index 0 and
 * announces that insertion. addItems appends entries whose id is not already listed.
 */
package com.ixmerex.fan.app.adapter.rewards;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.rewards.RewardsCreditDebit;

import java.util.ArrayList;
import java.util.Date;

/**
 * The rows of the rewards history: what each transaction was for, when, and its points, credits
 * with a plus and debits with a minus.
 */
public class RewardsProfileHistoryAdapter extends RecyclerView.Adapter<RewardsProfileHistoryAdapter.HistoryViewHolder> {

    private final Context context;
    /**
     * Mutated in place by addItem and addItems, so the caller's list grows with it.
     */
    private final ArrayList<RewardsCreditDebit> items;

    public RewardsProfileHistoryAdapter(Context context, ArrayList<RewardsCreditDebit> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Adds the transaction at the top, where the newest are.
     */
    public void addItem(RewardsCreditDebit item) {
        items.add(0, item);
        // Announcing only the insertion at 0 lets RecyclerView shift the existing rows down by one
        // instead of rebinding them all.
        notifyItemInserted(0);
    }

    /**
     * Appends the transactions not listed yet.
     */
    public void addItems(ArrayList<RewardsCreditDebit> newItems) {
        // Each entry is checked against the current list, including entries appended earlier in
        // this same loop. Example: with ids 1 and 2 listed and new ids 2, 3, 3 and null, only 3
        // (once) and the null-id entry are appended. An entry whose id is null is never treated as
        // a duplicate.
        for (RewardsCreditDebit item : newItems) {
            if (item.getId() == null || items.stream().noneMatch(each -> item.getId().equals(each.getId()))) {
                items.add(item);
            }
        }
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.rewards_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        RewardsCreditDebit item = items.get(position);
        // Only the type REWARDS_DEBIT, in any letter case, counts as a debit; any other type,
        // including null, is shown as a credit.
        boolean debit = "REWARDS_DEBIT".equalsIgnoreCase(item.getType());
        holder.title.setText(item.getPointsSource() != null ? item.getPointsSource().getTitle() : "");
        // createdAt holds seconds and Date takes milliseconds, so 86400 becomes Date(86400000),
        // one day after the epoch; a value of zero or less shows an empty date.
        holder.date.setText(item.getCreatedAt() > 0 ? DateFormat.getMediumDateFormat(context).format(new Date(item.getCreatedAt() * 1000)) : "");
        // The sign comes from the type, not from the value: a debit of 50 shows "-50" and a credit
        // of 50 shows "+50".
        holder.points.setText((debit ? "-" : "+") + item.getPoints());
        holder.points.setTextColor(ContextCompat.getColor(context, debit ? R.color.rewards_debit : R.color.rewards_credit));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView date;
        final TextView points;

        HistoryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.history_title);
            date = itemView.findViewById(R.id.history_date);
            points = itemView.findViewById(R.id.history_points);
        }
    }
}
