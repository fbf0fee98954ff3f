/*
 * Backs a RecyclerView of slide-bar items kept in one mutable list that the adapter shares with
 * its creator. Every item uses the same layout and holder, and updateBars swaps the contents in
 * place before asking for a full rebind.
 */
package com.xx.btgame.module.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;
import com.xx.btgame.module.common.view.holder.SimpleSlideBarHolder;

import app.recycle.event.SlideBarItemStyle;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class SimpleSlideBarAdapter extends RecyclerView.Adapter<SimpleSlideBarHolder> {

  @NotNull
  public final ArrayList<SlideBarItemStyle> bars;

  /**
   * Holders fetch this listener from each item and call it with the holder's adapter position at
   * click time.
   */
  public static interface OnBarClickListener {
    void onBarClick(int position);
  }

  public SimpleSlideBarAdapter(@NotNull ArrayList<SlideBarItemStyle> barList) {
    bars = barList;
  }

  public final ArrayList<SlideBarItemStyle> getBars() {
    return bars;
  }

  @NotNull
  @Override
  public SimpleSlideBarHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
        .holder_simple_slide_bar_item, parent, false);
    return new SimpleSlideBarHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NotNull SimpleSlideBarHolder holder, int position) {
    holder.bind(bars.get(position));
  }

  public final void updateBars(@NotNull List<SlideBarItemStyle> barList) {
    // Clearing before copying means barList must be a different list from bars, or the result is
    // empty.
    bars.clear();
    bars.addAll(barList);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return bars.size();
  }

}
