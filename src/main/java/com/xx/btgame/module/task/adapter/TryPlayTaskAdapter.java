/*
 * Adapter for the try-play task list inside a NestedScrollView; it creates a TryPlayTaskHolder
 * from its item layout for view type 1001.
 */
package com.xx.btgame.module.task.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.chad.library.adapter.base.BaseNestedScrollViewQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.umzid.R;
import com.xx.btgame.module.task.adapter.holder.TryPlayTaskHolder;

import core.widget.recycler.adapter.multi.entity.DetailItem;

import kotlin.jvm.internal.Intrinsics;

public final class TryPlayTaskAdapter extends BaseNestedScrollViewQuickAdapter<DetailItem, BaseViewHolder<?>> {

    public TryPlayTaskAdapter(NestedScrollView nestedScrollView) {
        super(nestedScrollView);
    }

    @Override
    public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Only view type 1001 is supported; any other type throws IllegalArgumentException, so
        // items reporting another type cannot be shown by this adapter.
        if (viewType != 1001) {
            throw new IllegalArgumentException("viewType is not defined");
        }
        View view = getItemView(R.layout.holder_try_play_task_item, parent);
        Intrinsics.checkNotNullExpressionValue(view, "getItemView(R.layout.hol\u2026y_play_task_item, parent)");
        return new TryPlayTaskHolder(view);
    }
}
