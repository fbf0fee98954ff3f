/*
 * Inflates a title-and-value layout into this FrameLayout and exposes setters that each return the
 * same view, so calls can be chained. The value field is a PriceTextView that gets the shared app
 * typeface once, at inflation. setNum puts in plain text, while setMoney first sets two sizes on
 * that view and then formats the amount through a string resource.
 */
package com.xx.btgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xx.btgame.R;
import com.xx.btgame.databinding.MineInfoItemBinding;
import com.xx.btgame.view.widget.PriceTextView;

import shared.game.app.font.FontManager;
import lib.util.common.DisplayUtils;

/**
 * 「我的」界面的个数信息
 */
public final class MineInfoItem extends FrameLayout {
  @NonNull
  public MineInfoItemBinding binding;

  public MineInfoItem(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    initView(context);
  }

  public final void initView(Context context) {
    // With attachToRoot set to true, the inflated layout is added as a child of this view, and
    // binding is ready before any setter runs.
    binding = MineInfoItemBinding.inflate(LayoutInflater.from(context), this, true);
    TextView priceText = binding.priceText;
    priceText.setTypeface(FontManager.Companion.getInstance().getTypeface());
  }

  @NonNull
  public final MineInfoItem setTitle(String title) {
    binding.titleText.setText(title);
    return this;
  }

  @NonNull
  public final MineInfoItem setNum(String num) {
    binding.priceText.setText(num);
    return this;
  }

  @NonNull
  public final MineInfoItem setMoney(@NonNull String money) {
    PriceTextView priceText = binding.priceText;
    priceText.setRMBSymbolSize(DisplayUtils.spToPx(priceText.getContext(), 12.0F));
    priceText.setDecimalNumberSize(DisplayUtils.spToPx(priceText.getContext(), 14.0F));
    // The amount is the format argument of mine_info_money. setNum never resets the two sizes set
    // above, so they still apply to text shown by a later setNum.
    priceText.setText(priceText.getContext().getString(R.string.mine_info_money, money));

    return this;
  }
}
