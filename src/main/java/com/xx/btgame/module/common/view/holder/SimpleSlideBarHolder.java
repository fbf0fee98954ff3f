/*
 * Binds one slide-bar item to a single title view: it sets the text and colour, adjusts background
 * or colour by the item's style number, and wires a click on the root to the listener the item
 * carries. The adapter creates this holder from the slide-bar layout and calls bind for each
 * position.
 */
package com.xx.btgame.module.common.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.databinding.HolderSimpleSlideBarItemBinding;
import com.xx.btgame.module.common.adapter.SimpleSlideBarAdapter;

import app.recycle.event.SlideBarItemStyle;

import org.jetbrains.annotations.NotNull;

public final class SimpleSlideBarHolder extends RecyclerView.ViewHolder {
    @NotNull
    public final HolderSimpleSlideBarItemBinding binding;

    public SimpleSlideBarHolder(@NotNull View itemView) {
        super(itemView);
        HolderSimpleSlideBarItemBinding binding = HolderSimpleSlideBarItemBinding.bind(itemView);
        this.binding = binding;
    }


    public final void bind(@NotNull final SlideBarItemStyle data) {
        TextView titleView = this.binding.tvBarTitle;
        titleView.setText(data.getText());
        TextView colorView = this.binding.tvBarTitle;
        TextView root = this.binding.getRoot();
        Context context = root.getContext();
        // The base text colour is always applied first; style 2 then overwrites it.
        colorView.setTextColor(context.getResources().getColor(data.getTextColorRes()));
        // Styles 1, 3 and 4 change only the background; style 2 recolours the text with the item's
        // background resource and makes the background transparent; other values set no background
        // here.
        switch (data.getStyle()) {
            case 1: {
                this.binding.tvBarTitle.setBackgroundResource(android.R.color.white);
                break;
            }
            case 2: {
                TextView styleColorView = this.binding.tvBarTitle;
                TextView styleRoot = this.binding.getRoot();
                Context styleContext = styleRoot.getContext();
                styleColorView.setTextColor(styleContext.getResources().getColor(data.getBackgroundRes()));
                this.binding.tvBarTitle.setBackgroundResource(android.R.color.transparent);
                break;
            }
            case 3: {
                this.binding.tvBarTitle.setBackgroundResource(2131165411);
                break;
            }
            case 4: {
                this.binding.tvBarTitle.setBackgroundResource(2131165412);
                break;
            }
        }
        // A fresh listener is set on each bind, replacing the one from the item this holder showed
        // before.
        this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SimpleSlideBarAdapter.OnBarClickListener listener = data.getAdapterItem();
                if (listener != null) {
                    // The position is read when clicked, not when bound, so it follows later moves
                    // of the item.
                    listener.onBarClick(SimpleSlideBarHolder.this.getAbsoluteAdapterPosition());
                }

            }
        });
    }
}
