/*
 * Binds one account-recycle record row. setData reads the record's log item and derives every
 * visual choice from its numeric state: status label, text colours, background, icon loading path,
 * bottom padding and whether the redeem control shows. That control posts a RedeemEvent on the
 * default EventBus and then sends an analytics event. Each state-dependent property is set in
 * every branch, because a recycled holder keeps whatever the previous row left.
 */
package com.xx.btgame.module.account_recycle.view.holder;

import android.graphics.Bitmap;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.databinding.HolderRecycleRecordItemBinding;
import com.xx.btgame.view.widget.PriceTextView;

import app.recycle.event.RedeemEvent;
import com.app.core.module.recycle.model.RecycleRecord;
import app.banner.AmountFormatter;
import app.banner.DateFormatter;
import app.sdk.image.option.ImageOptions;
import com.kit.image.loader.bitmap.BitmapCallback;
import app.lib.ui.image.loader.ImageLoader;
import app.analytics.Analytics;
import lib.util.common.DisplayUtils;
import com.common.util.image.ImageUtils;

public final class HolderRecycleRecordItem extends BaseViewHolder<RecycleRecord> {
    public final HolderRecycleRecordItemBinding binding;

    public HolderRecycleRecordItem(View itemView) {
        super(itemView);
        binding = HolderRecycleRecordItemBinding.bind(itemView);
    }

    /**
     * Maps a state code to its label: 1, 3 and 6 give the success label, 2 the failure label, and
     * 4 and 5 the redeemed label. Any other code, such as 0 or 7, keeps the unknown default.
     */
    public final String getStateText(int state) {
        String txt = "未知";
        switch (state) {
            case 1:
            case 3:
            case 6: {
                txt = "回收成功";
                break;
            }
            case 2: {
                txt = "回收失败";
                break;
            }
            case 4:
            case 5: {
                txt = "已赎回";
                break;
            }
        }
        return txt;
    }

    public final HolderRecycleRecordItemBinding getBinding() {
        return binding;
    }

    @Override
    public void setData(RecycleRecord data) {
        super.setData(data);
        // The recycle time is scaled by 1000 before formatting, so a value of 2 becomes 2000. The
        // long literal keeps the product in long arithmetic.
        binding.labelText.setText(DateFormatter.format(data.getRecycleLogItem().getRecycleTime() * 1000L));
        binding.valueText.setText(getStateText(data.getRecycleLogItem().getState()));

        // Only state 4 gets the update colour for the status label, even though state 5 shares its
        // redeemed label.
        if (data.getRecycleLogItem().getState() == 4) {
            binding.valueText.setTextColor(mContext.getResources().getColor(R.color.update_color));
        } else {
            binding.valueText.setTextColor(mContext.getResources().getColor(R.color.inviter_color));
        }
        if (data.getRecycleLogItem().getState() == 4) {
            // For state 4 the bitmap is fetched directly so it can pass through
            // ImageUtils.processBitmap before display. A null bitmap falls back to the default
            // drawable.
            ImageLoader.getInstance().loadBitmap(data.getRecycleLogItem().getBase().getThumbnail().getUrl(), new BitmapCallback() {
                @Override
                public final void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        getBinding().iconImage.setImageBitmap(ImageUtils.processBitmap(bitmap));
                    } else {
                        getBinding().iconImage.setImageDrawable(ImageOptions.getDefaultDrawable());
                    }
                }
            });
        } else {
            // Other states load the thumbnail URL straight into the image view, with the default
            // drawable as fallback.
            binding.iconImage.setImage(data.getRecycleLogItem().getBase().getThumbnail().getUrl(), ImageOptions.getDefaultDrawable());
        }
        binding.titleText.setText(data.getRecycleLogItem().getBase().getAppName());
        // States 4 and 5 get the update-colour title and the bg_recycle_record_16 background.
        // Every other state gets the dark title and the _0_16 background.
        if (data.getRecycleLogItem().getState() == 4 || data.getRecycleLogItem().getState() == 5) {
            binding.titleText.setTextColor(mContext.getResources().getColor(R.color.update_color));
            binding.layout.setBackgroundResource(R.drawable.bg_recycle_record_16);
        } else {
            binding.titleText.setTextColor(mContext.getResources().getColor(R.color.dark_color));
            binding.layout.setBackgroundResource(R.drawable.bg_recycle_record_0_16);
        }
        binding.detailText.setText(data.getRecycleLogItem().getGameUin().getAccountName());
        // The redeem control shows only for states 1 and 3. Bottom padding is 10dp while it is
        // visible and 12dp otherwise; the other three paddings are kept as they are.
        boolean show = data.getRecycleLogItem().getState() == 1 || data.getRecycleLogItem().getState() == 3;
        if (show) {
            binding.extraText.setVisibility(View.VISIBLE);
            binding.getRoot().setPadding(binding.getRoot().getPaddingLeft(),
                    binding.getRoot().getPaddingTop(),
                    binding.getRoot().getPaddingRight(),
                    DisplayUtils.dp2px(mContext, 10.0F));
        } else {
            binding.extraText.setVisibility(View.GONE);
            binding.getRoot().setPadding(binding.getRoot().getPaddingLeft(),
                    binding.getRoot().getPaddingTop(),
                    binding.getRoot().getPaddingRight(),
                    DisplayUtils.dp2px(mContext, 12.0F));
        }

        final PriceTextView textView = binding.priceText;
        textView.setRMBSymbolSize(DisplayUtils.dp2px(textView.getContext(), 12));
        textView.setDecimalNumberSize(DisplayUtils.dp2px(textView.getContext(), 18));
        textView.setText(textView.getContext().getString(R.string.account_recycleNumber_txt, AmountFormatter.format(data.getRecycleLogItem().getGameUin().getRecycleAmount(), 2)));
        // Every state except 4 uses the red colour, including unlisted codes through the default
        // branch.
        switch (data.getRecycleLogItem().getState()) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6: {
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.red_color));
                break;
            }
            case 4: {
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.update_color));
                break;
            }
            default: {
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.red_color));
                break;
            }
        }
        // A new listener is attached on every bind. The event carries the log item of the holder's
        // current mData, and the analytics event records app name and package name under id 2058.
        binding.extraText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        RedeemEvent event = new RedeemEvent();
                        event.setRecycleLogItem(HolderRecycleRecordItem.this.mData.getRecycleLogItem());
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                        Analytics.EventBuilder builder = Analytics.getInstance().newEvent();
                        String appName = data.getRecycleLogItem().getBase().getAppName();
                        builder.put("appName", appName);
                        builder.put("pkgName", data.getRecycleLogItem().getBase().getPkgName());
                        builder.send(2058);
                    }
                });
    }
}
