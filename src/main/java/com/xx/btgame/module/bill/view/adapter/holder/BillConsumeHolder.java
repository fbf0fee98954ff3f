/*
 * Binds one consumption record. setData passes the trade log to bindTradeLog, which first runs
 * fillAmounts to rebuild the list of payment parts and then writes the name, total amount and pay
 * time into the row. Only after that is a fresh PayTypeAdapter set on the nested list. That
 * adapter reads mAmountArray for both its count and its rows, so the array must be filled before
 * the adapter is attached.
 */
package com.xx.btgame.module.bill.view.adapter.holder;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.databinding.HolderBillConsumeBinding;
import com.xx.btgame.databinding.HolderConsumerItemPayTypeBinding;
import com.xx.btgame.view.widget.recycler.LinearDecoration;

import com.app.core.module.bill.model.list.item.BillConsumeItem;
import app.banner.DateFormatter;
import com.common.util.DecimalFormatter;
import com.common.util.StringUtils;
import core.support.util.log.Logger;
import com.server.proto.TradeLog;

/**
 * <pre>
 *     desc   : 消费列表类
 * </pre>
 */

public final class BillConsumeHolder extends BaseViewHolder<BillConsumeItem> {

    /**
     * Log tag used for every Logger.e call in this holder.
     */
    public final String tag = "BillConsumeHolder";
    public final HolderBillConsumeBinding binding;

    /**
     * Holds one PayTypeItem per positive amount, keyed by display position from 0 upward. It is
     * replaced on each fillAmounts call and read by the inner adapter.
     */
    public SparseArray<PayTypeItem> mAmountArray;

    public BillConsumeHolder(View itemView) {
        super(itemView);
        binding = HolderBillConsumeBinding.bind(itemView);

        // 设置下拉列表的recycleView
        binding.itemList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // Adds the spacing decoration between rows of the nested pay-type list: centred alignment
        // with a space of 5.
        LinearDecoration.Builder builder1 = new LinearDecoration.Builder(itemView.getContext());
        builder1.setAlignment(LinearDecoration.Alignment.CENTER);
        builder1.setOrientation(0);
        builder1.setSpace(5f);
        binding.itemList.addItemDecoration(builder1.build());
    }

    /**
     * Adds an entry only for amounts above zero, in a fixed order: voucher, discount, balance,
     * third-party recharge, financial. The index advances only when an entry is added, so keys
     * stay contiguous. Example: voucher 0, discount 3.5 and balance 2 put discount at key 0 and
     * balance at key 1, giving size 2.
     */
    public final void fillAmounts(TradeLog tradeLog) {

        // 记录消耗的金额类型
        final float voucherAmount = tradeLog.getVoucherAmount();
        final float balanceAmount = tradeLog.getBalanceAmount();
        final float rechargeThirdAmount = tradeLog.getRechargeThirdAmount();
        final float discountAmount = tradeLog.getDiscountAmount();
        final float financialAmount = tradeLog.getFinancialAmount();

        Logger.e(tag, "voucherAmount : " + voucherAmount);
        Logger.e(tag, "balanceAmount : " + balanceAmount);
        Logger.e(tag, "rechargeThirdAmount : " + rechargeThirdAmount);
        Logger.e(tag, "discountAmount : " + discountAmount);
        Logger.e(tag, "financialAmount : " + financialAmount);

        int index = 0;
        // A new array on each call stops a recycled holder from keeping the previous record's
        // amounts.
        mAmountArray = new SparseArray<PayTypeItem>();
        if (voucherAmount > 0.00F) {
            assert mAmountArray != null;
            String name = mContext.getResources().getString(R.string.voucher_name);
            String amount = StringUtils.format(itemView.getContext().getString(R.string.account_price_txt),
                    DecimalFormatter.formatDecimalMust(voucherAmount));
            mAmountArray.put(index, new PayTypeItem(name, amount));
            index++;
        }
        if (discountAmount > 0.00F) {
            assert mAmountArray != null;
            String name = "折扣抵扣";
            String amount = StringUtils.format(itemView.getContext().getString(R.string.account_price_txt),
                    DecimalFormatter.formatDecimalMust(discountAmount));
            mAmountArray.put(index, new PayTypeItem(name, amount));
            index++;
        }
        if (balanceAmount > 0.00F) {
            assert mAmountArray != null;
            String name = mContext.getResources().getString(R.string.consumer_currency_type);
            String amount = StringUtils.format(itemView.getContext().getString(R.string.account_price_txt),
                    DecimalFormatter.formatDecimalMust(balanceAmount));
            mAmountArray.put(index, new PayTypeItem(name, amount));
            index++;
        }
        if (rechargeThirdAmount > 0.00F) {
            assert mAmountArray != null;
            // The third-party entry is labelled with the pay-type string from the trade log rather
            // than a resource string.
            String name = tradeLog.getRechargePayType();
            String amount = StringUtils.format(itemView.getContext().getString(R.string.account_price_txt),
                    DecimalFormatter.formatDecimalMust(rechargeThirdAmount));
            mAmountArray.put(index, new PayTypeItem(name, amount));
            index++;
        }
        // This is the last possible entry, so the index is not advanced after it.
        if (financialAmount > 0.00F) {
            assert mAmountArray != null;
            String name = "拿去玩";
            String amount = StringUtils.format(itemView.getContext().getString(R.string.account_price_txt),
                    DecimalFormatter.formatDecimalMust(financialAmount));
            mAmountArray.put(index, new PayTypeItem(name, amount));
        }
    }

    /**
     * fillAmounts runs first because it sets the array that the nested adapter attached in setData
     * reads.
     */
    public final void bindTradeLog(TradeLog tradeLog) {
        fillAmounts(tradeLog);

        String name = tradeLog.getName();
        String amount = StringUtils.format(itemView.getContext().getString(R.string.account_price_txt),
                DecimalFormatter.formatDecimalMust(tradeLog.getAmount()));
        // Pay time is scaled by 1000 before formatting; the long literal keeps the product in long
        // arithmetic.
        String time = DateFormatter.format(tradeLog.getPayTime() * 1000L);

        binding.typeView.setText(name);
        binding.dateView.setText(amount);
        binding.timeView.setText(time);

        Logger.e(tag, "name : " + name);
        Logger.e(tag, "amount : " + amount);
        Logger.e(tag, "payTime : " + time);
    }

    @Override
    public void setData(BillConsumeItem data) {
        super.setData(data);
        bindTradeLog(data.getTradeLog());
        // A new adapter on each bind makes the nested list reread the array just rebuilt for this
        // record.
        binding.itemList.setAdapter(new PayTypeAdapter());
    }

    /**
     * Serves the nested list straight from the outer holder's mAmountArray, so its row count
     * always equals the number of positive amounts.
     */
    public final class PayTypeAdapter extends RecyclerView.Adapter<PayTypeViewHolder> {

        @Override
        public PayTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_consumer_item_pay_type, parent, false);
            return new PayTypeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PayTypeViewHolder holder, int position) {
            assert mAmountArray != null;
            // Position-based get works because fillAmounts stores keys 0 through size minus one
            // without gaps.
            holder.bindItem((PayTypeItem) mAmountArray.get(position));
        }

        @Override
        public int getItemCount() {
            assert mAmountArray != null;
            return mAmountArray.size();
        }
    }

    public final class PayTypeViewHolder extends RecyclerView.ViewHolder {

        public final HolderConsumerItemPayTypeBinding binding;

        public PayTypeViewHolder(View itemView) {
            super(itemView);
            binding = HolderConsumerItemPayTypeBinding.bind(itemView);
        }

        /**
         * The left text gets the payment label and the right text the formatted amount.
         */
        public final void bindItem(PayTypeItem data) {
            binding.leftText.setText(data.getPayType());
            binding.rightText.setText(data.getAmount());
        }
    }

    /**
     * Pairs a payment label with its amount string, already formatted through the account price
     * template.
     */
    public static final class PayTypeItem {

        public String payType;
        public String amount;

        public PayTypeItem(String payType, String amount) {
            this.payType = payType;
            this.amount = amount;
        }

        public final String getAmount() {
            return this.amount;
        }

        public final String getPayType() {
            return this.payType;
        }
    }
}
