/*
 * Adapts a list of tag styles into a RecyclerView, where each item's layout resource value also
 * serves as its view type and picks the holder to inflate. Only one view type is handled: 1001
 * produces an icon holder, and binding hands the item's style to whichever holder was made.
 */
package com.xx.btgame.module.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;
import com.xx.btgame.module.common.view.holder.SimpleIndicatorBaseHolder;
import com.xx.btgame.module.common.view.holder.SimpleIndicatorIconHolder;

import app.recycle.event.BaseTagStyle;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class SimpleIndicatorAdapter extends RecyclerView.Adapter<SimpleIndicatorBaseHolder> {

    @NotNull
    public final List<BaseTagStyle> indicators;

    public SimpleIndicatorAdapter(@NotNull List<? extends BaseTagStyle> indicatorList) {
        // The cast keeps the caller's list itself rather than a copy, so later edits to that list
        // change what the adapter shows, though nothing here sends a change notice.
        indicators = (List<BaseTagStyle>) indicatorList;
    }

    @NotNull
    public final List<BaseTagStyle> getIndicators() {
        return indicators;
    }

    @Override
    public int getItemViewType(int position) {
        return indicators.get(position).getLayoutRes();
    }

    @NotNull
    @Override
    public SimpleIndicatorBaseHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Any view type other than 1001 throws, so every style in the list must report 1001 from
        // getLayoutRes.
        switch (viewType) {
            // icon indicator view type
            case 1001:
                View view = LayoutInflater.from(context).inflate(
                        R.layout.holder_simple_indicator_icon, parent, false);
                return new SimpleIndicatorIconHolder(view);

            default:
                throw new IllegalArgumentException("SimpleIndicatorAdapter can not define the view holder");
        }
    }

    @Override
    public void onBindViewHolder(@NotNull SimpleIndicatorBaseHolder holder, int position) {
        holder.bind(indicators.get(position));
    }

    @Override
    public int getItemCount() {
        return indicators.size();
    }

}
