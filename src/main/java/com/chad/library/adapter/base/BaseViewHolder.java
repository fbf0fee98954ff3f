package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one list row. The adapter binds each row through setData(item); subclasses override
 * it, call super first and then read the item from mData.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected Context mContext;
    /** The item bound last. */
    protected T mData;
    /** The adapter that created this holder. */
    protected BaseQuickAdapter adapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public void setData(T data) {
        mData = data;
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(mContext, resId);
    }

    /**
     * Passes clicks on the child view with this id to the adapter's item click listener, with the
     * row's position.
     */
    public void addOnClickListener(int viewId) {
        View view = itemView.findViewById(viewId);
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            if (adapter != null && adapter.getOnItemClickListener() != null) {
                adapter.getOnItemClickListener().onItemClick(adapter, v, getBindingAdapterPosition());
            }
        });
    }
}
