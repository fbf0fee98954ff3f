/*
 * Shows the recharge channels, each row with an icon loaded from the channel's URL and a title,
 * and reports the tapped channel's id through OnChannelClickListener. setData replaces the whole
 * list and redraws it. Each bind also records the channel with PayStatistics. A fixed mapping by
 * channel id supplies the fallback icon and title.
 */
package com.xx.btgame.module.pay.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;
import com.xx.btgame.databinding.HolderRechargeChannelBinding;

import lib.proto.model.RechargeChannel;
import lib.app.core.module.pay.manager.PayStatistics;
import common.util.base.transition.ActivityTransitionUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeChannelAdapter extends RecyclerView.Adapter<RechargeChannelAdapter.ChannelViewHolder> {
    public Context context;
    /**
     * Owned by the adapter: setData copies the caller's items into it, so later changes to the
     * caller's list show only after setData runs again.
     */
    public List<RechargeChannel> channels;
    /**
     * Optional; taps still apply the transition but notify no one while it is null.
     */
    public OnChannelClickListener listener;

    public RechargeChannelAdapter(Context context) {
        this.context = context;
        channels = new ArrayList<>();
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.holder_recharge_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        holder.bind(channels.get(position), position);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Clears before adding, so an empty list empties the adapter; a null list makes addAll throw
     * after the old items are already gone.
     */
    public void setData(List<RechargeChannel> channels) {
        this.channels.clear();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    public void setListener(OnChannelClickListener listener) {
        this.listener = listener;
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public HolderRechargeChannelBinding binding;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = HolderRechargeChannelBinding.bind(itemView);
        }

        public void bind(final RechargeChannel bean, int position) {

            // Runs on every bind, so a channel is recorded again each time its row is rebound
            // while scrolling.
            PayStatistics.getInstance().trackChannel(bean.getId());

            int iconRes;
            int titleRes;

            // Picks the fallback drawable and string: ids 512, 1024, 131072 and 262146 share one
            // pair, 2048 has its own, and any other id gets the default pair.
            switch (bean.getId()) {
                case 512:
                case 1024:
                    iconRes = 2131165592;
                    titleRes = 2131624309;
                    break;
                case 2048:
                    iconRes = 2131165706;
                    titleRes = 2131624310;
                    break;
                case 131072:
                case 262146:
                    iconRes = 2131165592;
                    titleRes = 2131624309;
                    break;
                default:
                    iconRes = 2131165591;
                    titleRes = 2131624308;
                    break;

            }
            // The fallback drawable is the placeholder while the icon loads and the error image if
            // the load fails.
            com.bumptech.glide.Glide.with(binding.icon.getContext()).load(bean.getIconUrl()).error(iconRes).placeholder(iconRes).into(binding.icon);

            // A null or empty name falls back to the string resource chosen above.
            if (TextUtils.isEmpty(bean.getName())) {
                binding.title.setText(titleRes);
            } else {
                binding.title.setText(bean.getName());
            }

            // Set again on each bind, so a click on a recycled row carries the channel it
            // currently shows.
            itemView.setOnClickListener(v -> onItemClick(bean, v));
        }

        private void onItemClick(RechargeChannel bean, View v) {
            // Casts the row's context to Activity, so the list must sit in a view whose context is
            // an Activity; the transition is applied before the listener runs.
            ActivityTransitionUtils.applyTransition(((Activity) itemView.getContext()));

            if (listener != null) {
                listener.onChannelClick(bean.getId());
            }
        }
    }

    public interface OnChannelClickListener {

        /**
         * 支付通道点击事件
         *
         * @param channelType 支付通道类型
         */
        void onChannelClick(int channelType);

    }
}
