/*
 * Binds an ArenaItem to a selectable list row and toggles a check mark when the row is tapped,
 * while the owning adapter holds the selection state. bindModel reads the checked flag from the
 * adapter by adapter position. It loads the arena icon from its URL or falls back to a bundled
 * drawable. It disables rows that have no children and shows an empty-state label that depends on
 * the view type. onClick updates the adapter first and then the mark, so a later rebind shows the
 * same state.
 */
package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.ArenaItem;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.ImageLoader;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.google.common.base.Strings;

public class ArenaListItemViewHolder extends BaseViewHolder implements View.OnClickListener {
  private TextView arenaName;
  private ImageView arenaIcon;
  private TextView noChildLabel;
  private ImageView check;

  public ArenaListItemViewHolder(ArenaListAdapter adapter, View itemView, Context context, ViewType viewType) {
    super(adapter, itemView, context, viewType);
    this.arenaName = itemView.findViewById(R.id.name);
    this.arenaIcon = itemView.findViewById(R.id.icon);
    this.noChildLabel = itemView.findViewById(R.id.noChildrenLabel);
    this.check = itemView.findViewById(R.id.check_mark);
    // The whole row takes taps; rows disabled in bindModel stop responding to them.
    itemView.setOnClickListener(this);
  }

  @Override
  public void bindModel(ArenaItem model) {
    // Selection comes from the adapter rather than the model, so a recycled holder shows the state
    // of its current position.
    setChecked(this.adapter.isChecked(getAdapterPosition()));

    arenaName.setText(model.getName());

    // Each link must be present and the URL non-empty; if the arena, its icon or the URL is
    // missing, the bundled drawable is used instead.
    if (model.getArena() != null && model.getArena().getArenaIcon() != null && !Strings.isNullOrEmpty(model.getArena().getArenaIcon().getUrl())) {
      ImageLoader.load(model.getArena().getArenaIcon().getUrl(), arenaIcon, ImageLoadingStrategy.CENTER_INSIDE);
      arenaIcon.setColorFilter(null);
    } else {
      arenaIcon.setImageResource(R.drawable.mm_arena_1);
    }

    noChildLabel.setEnabled(false);

    // A child count of zero disables both the row and its name, and a positive count re-enables
    // them, because holders are reused.
    if (model.getChildCount() > 0) {
      itemView.setEnabled(true);
      arenaName.setEnabled(true);
      noChildLabel.setVisibility(View.GONE);
    } else {

      itemView.setEnabled(false);
      arenaName.setEnabled(false);

      // Only TEAMS and PLACES show a message; any other view type, or none, clears and hides the
      // label.
      if (this.viewType != null) {
        switch (this.viewType) {
          case TEAMS:
            noChildLabel.setText(context.getString(R.string.no_teams));
            noChildLabel.setVisibility(View.VISIBLE);
            break;
          case PLACES:
            noChildLabel.setText(context.getString(R.string.no_concessions));
            noChildLabel.setVisibility(View.VISIBLE);
            break;
          default:
            noChildLabel.setText("");
            noChildLabel.setVisibility(View.GONE);
            break;
        }
      } else {
        noChildLabel.setText("");
        noChildLabel.setVisibility(View.GONE);
      }
    }

  }

  @Override
  public void onClick(View view) {
    // The current state is read first so that the adapter and the mark both get its inverse.
    boolean checked = adapter.isChecked(getAdapterPosition());
    this.adapter.onChecked(getAdapterPosition(), !checked);
    setChecked(!checked);
  }

  @Override
  void setChecked(boolean checked) {
    if (checked) {
      check.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE keeps the mark's space, so the row's layout does not shift when it is toggled.
      check.setVisibility(View.INVISIBLE);
    }
  }
}
