package com.xx.btgame.module.account_recycle.view.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.databinding.HolderAccountRecycleBinding;

import org.greenrobot.eventbus.EventBus;

import app.banner.AmountFormatter;
import app.exchange.model.RecyclableGameAccount;
import app.exchange.model.RecyclableItem;
import app.recycle.event.RecycleOperationEvent;
import app.sdk.image.option.ImageOptions;

/**
 * A game of the account-recycle list: its icon and name, how many accounts can be recycled, and
 * one row per account with what it was paid and what recycling it gives. Tapping an account's
 * recycle button posts a RecycleOperationEvent for it.
 */
public class AccountRecycleHolder extends BaseViewHolder<RecyclableItem> {
  public final HolderAccountRecycleBinding binding;

  public AccountRecycleHolder(View itemView) {
    super(itemView);
    binding = HolderAccountRecycleBinding.bind(itemView);
  }

  @Override
  public void setData(RecyclableItem data) {
    super.setData(data);
    binding.icon.setImage(data.getIconUrl(), ImageOptions.defaultOptions());
    binding.accountName.setText(data.getAppName());
    binding.sign.setText("可回收小号 " + data.getGameUinList().size() + " 个");
    // Rows are rebuilt on every bind, so a reused holder never keeps another game's accounts.
    binding.historyItem.removeAllViews();
    LayoutInflater inflater = LayoutInflater.from(mContext);
    for (final RecyclableGameAccount account : data.getGameUinList()) {
      View row = inflater.inflate(R.layout.holder_account_recycle_account, binding.historyItem, false);
      ((TextView) row.findViewById(R.id.account_recycle_account_name)).setText(
          account.getGameUinInfo().getAccountName());
      ((TextView) row.findViewById(R.id.account_recycle_account_paid)).setText(
          "累计充值 " + mContext.getString(R.string.account_recycleNumber_txt,
              AmountFormatter.format(account.getPayAmount())));
      ((TextView) row.findViewById(R.id.account_recycle_account_amount)).setText(
          mContext.getString(R.string.account_recycleNumber_txt,
              AmountFormatter.format(account.getRecycleAmount())));
      row.findViewById(R.id.account_recycle_account_button).setOnClickListener(v ->
          EventBus.getDefault().post(new RecycleOperationEvent(account.getGameUinInfo().toByteArray(),
              String.valueOf(data.getGameId()), data.getAppName())));
      binding.historyItem.addView(row);
    }
  }
}
