/*
 * Binds one recharge record row, filling channel, time and amount from the item's RechargeRecord
 * each time setData runs.
 */
package com.xx.btgame.module.bill.view.adapter.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.databinding.HolderBillRechargeBinding;

import com.app.core.module.bill.model.list.item.BillRechargeItem;
import app.banner.DateFormatter;
import com.common.util.DecimalFormatter;
import com.common.util.StringUtils;
import com.server.proto.RechargeRecord;

public final class BillRechargeHolder extends BaseViewHolder<BillRechargeItem> {

    public final HolderBillRechargeBinding binding;

    public BillRechargeHolder(View itemView) {
        super(itemView);
        binding = HolderBillRechargeBinding.bind(itemView);
    }

    /**
     * The channel is shown as given, while time and amount are inserted into the account_time_txt
     * and account_amount_txt templates.
     */
    public final void bindRecharge(RechargeRecord rechargeRecord) {

        String channel = rechargeRecord.getChannel();
        // The recharge time is multiplied by 1000L, so 3 becomes 3000, and the long literal keeps
        // the product in long arithmetic.
        String time = StringUtils.format(itemView.getContext().getString(R.string.account_time_txt),
                DateFormatter.format(rechargeRecord.getRechargeTime() * 1000L));
        String amount = StringUtils.format(itemView.getContext().getString(R.string.account_amount_txt),
                DecimalFormatter.formatDecimalMust(rechargeRecord.getAmount()));

        binding.rechargeTypeView.setText(channel);
        binding.rechargeTimeView.setText(time);
        binding.rechargeMoneyView.setText(amount);
    }

    @Override
    public void setData(BillRechargeItem data) {
        super.setData(data);
        bindRecharge(data.getRechargeRecord());
    }
}
