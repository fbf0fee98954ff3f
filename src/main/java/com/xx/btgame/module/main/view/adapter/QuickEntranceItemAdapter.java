/*
 * Adapts a list of QuickEntrance models into a RecyclerView, with one HolderQuickEntranceItem per
 * element and bind doing the per-row work.
 */
package com.xx.btgame.module.main.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.module.main.view.widget.holder.HolderQuickEntranceItem;

import kotlin.jvm.internal.Intrinsics;

import lib.platform.base.module.mine.model.QuickEntrance;
import lib.toolkit.util.ApplicationHolder;

import java.util.List;

public final class QuickEntranceItemAdapter extends RecyclerView.Adapter<HolderQuickEntranceItem> {
   /**
    * Kept as the constructor's list object rather than a copy, so getItemCount and
    * onBindViewHolder read whatever the list holds at that moment.
    */
   public final List<QuickEntrance> entrances;

   @Override
   public HolderQuickEntranceItem onCreateViewHolder(ViewGroup viewGroup, int i) {
      Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
      // Inflates with the application context from ApplicationHolder rather than the parent's
      // context; attachToRoot is false because RecyclerView adds the row itself.
      View v = LayoutInflater.from(ApplicationHolder.getContext()).inflate(2131427531, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(v, "LayoutInflater.from(Appl…e_item, viewGroup, false)");
      return new HolderQuickEntranceItem(v);
   }

   @Override
   public void onBindViewHolder(HolderQuickEntranceItem holderQuickEntranceItem, int i) {
      Intrinsics.checkNotNullParameter(holderQuickEntranceItem, "holderQuickEntranceItem");
      holderQuickEntranceItem.bind(this.entrances.get(i));
   }

   @Override
   public int getItemCount() {
      return this.entrances.size();
   }

   public QuickEntranceItemAdapter(List<? extends QuickEntrance> dataList) {
      Intrinsics.checkNotNullParameter(dataList, "dataList");
      this.entrances = (List<QuickEntrance>) dataList;
   }
}
