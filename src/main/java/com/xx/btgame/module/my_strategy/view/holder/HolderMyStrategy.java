/*
 * Binds one StrategyItem post row: game icon, optional title, publish time, expandable body, first
 * picture, a reward-or-review tag, and a post name whose width is fitted after layout. Tapping the
 * row or the body's block opens the post URL in a simple web view. Every value is read through
 * data.getInfo().getStrategyPost().getBase() with no null checks. Each bind adds two pre-draw
 * listeners that remove themselves after one call: one sets the name visible, the other sizes it,
 * sets its text and hides it.
 */
package com.xx.btgame.module.my_strategy.view.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.flamingo.basic_lib.widget.CommonImageView;
import com.flamingo.basic_lib.widget.ExpandableTextView;
import com.xx.btgame.R;
import com.xx.btgame.databinding.HolderMyPostCommonViewBinding;

import app.account.Navigator;
import common.app.core.module.strategy.model.StrategyItem;
import app.banner.AmountFormatter;
import app.banner.DateFormatter;
import app.sdk.image.option.ImageOptions;
import lib.util.common.DisplayUtils;

public final class HolderMyStrategy extends BaseViewHolder<StrategyItem> {
  public final HolderMyPostCommonViewBinding binding;

  public HolderMyStrategy(final View itemView) {
    super(itemView);
    HolderMyPostCommonViewBinding bind = HolderMyPostCommonViewBinding.bind(itemView);
    binding = bind;
    // Set once per holder. It reads mData only when the row is clicked, not when the holder is
    // built.
    itemView.setOnClickListener(v -> {
      Navigator.openSimpleWebViewWithDefaults(
          itemView.getContext(),
          "",
          mData.getInfo().getStrategyPost().getBase().getUrl(),
          false, null, false, 0, 120, null);
    });
  }

  @Override
  public void setData(StrategyItem data) {
    super.setData(data);
    binding.quoteVideoThumb.setImage(data.getInfo().getStrategyPost().getBase().getGameIcon(), ImageOptions.defaultOptions());
    // An empty title hides the view so it takes no space, instead of leaving a blank line.
    if (data.getInfo().getStrategyPost().getBase().getTitle().length() > 0) {
      TextView textView = binding.title;
      textView.setText(data.getInfo().getStrategyPost().getBase().getTitle());
      TextView title = binding.title;
      title.setVisibility(View.VISIBLE);
    } else {
      TextView textView = binding.title;
      textView.setVisibility(View.GONE);
    }
    // 帖子发布时间
    TextView timeText = binding.tvTime;
    // The stored time is multiplied by 1000L, so the product is a long. For example, 3,000,000
    // gives 3,000,000,000, which is past the int maximum of 2,147,483,647.
    timeText.setText(String.valueOf(DateFormatter.format(data.getInfo().getStrategyPost().getBase().getTime() * 1000L)));
    //设置帖子内容
    ExpandableTextView expandableTextView = this.binding.desc;
    expandableTextView.setText(data.getInfo().getStrategyPost().getBase().getContent());
    // Replaced on every bind. Like the row click, it reads mData only when tapped.
    this.binding.desc.setOnClickBlock(new ExpandableTextView.OnClickBlock() {
      @Override
      public final boolean onBlockClick() {
        Navigator.openSimpleWebViewWithDefaults(
            mContext, "", mData.getInfo().getStrategyPost().getBase().getUrl(), true, null, false, 0, 112, null);
        return false;
      }
    });

    // A count of zero or less hides the cover. Otherwise only the first picture in the list is
    // shown, centre-cropped.
    if (data.getInfo().getStrategyPost().getBase().getPicturesCount() <= 0) {
      ImageView imageView2 = this.binding.cover;
      imageView2.setVisibility(View.GONE);
    } else {
      CommonImageView contentImage = this.binding.cover;
      contentImage.setVisibility(View.VISIBLE);
      // The default drawable is set as the view background, behind the loaded image.
      contentImage.setBackground(ImageOptions.getDefaultDrawable());
      contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
      CommonImageView bannerImageView = this.binding.cover;
      bannerImageView.setOverrideScaleType(false);
      CommonImageView contentImage2 = this.binding.cover;
      contentImage2.setImage(data.getInfo().getStrategyPost().getBase().getPicturesList().get(0).getUrl());
    }
    //设置帖子的审核标签
    TextView textView2 = this.binding.quoteTitle;
    // The tag is always visible; only its text and background vary.
    textView2.setVisibility(View.VISIBLE);
    TextView tagTv = this.binding.quoteTitle;
    //有奖励时显示奖励，否则显示审核状态
    if (data.getInfo().getStrategyPost().getReward() > 0) {
      tagTv.setText("奖励" + AmountFormatter.format(data.getInfo().getStrategyPost().getReward(), 2));
      tagTv.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_comment_amount));
    } else {
      tagTv.setText(getStatusText(data.getInfo().getStrategyPost().getStatus()));
      tagTv.setBackground(getStatusBackground(data.getInfo().getStrategyPost().getStatus()));
    }
    //首次绘制前显示名称
    TextView textView3 = this.binding.quoteDesc;
    // The listener removes itself on its first call, so it runs once per bind; returning true lets
    // that frame draw.
    textView3.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      public boolean onPreDraw() {
        TextView textView = binding.quoteDesc;
        textView.getViewTreeObserver().removeOnPreDrawListener(this);
        TextView textView2 = binding.quoteDesc;
        textView2.setVisibility(View.VISIBLE);
        return true;
      }
    });
    RelativeLayout relativeLayout = this.binding.quoteContent;
    // Runs once, at the first pre-draw after binding, when quoteContent and its children have real
    // widths to measure.
    relativeLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        RelativeLayout relativeLayout = binding.quoteContent;
        relativeLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        TextView title = binding.tvTime;
        // The time text was set earlier in setData, so its measured width plus 10dp of padding
        // gives the space the time needs.
        int timeTextWidth = (int) title.getPaint().measureText(binding.tvTime.getText().toString()) + DisplayUtils.dp2px(mContext, 10.0F);
        TextView nameText = binding.quoteDesc;
        RelativeLayout quoteLayout = binding.quoteContent;
        int parentWidth = quoteLayout.getWidth();
        CommonImageView mediaImage = binding.quoteVideoThumb;
        int width = parentWidth - mediaImage.getWidth() - DisplayUtils.dp2px(mContext, 16);
        TextView textView2 = binding.quoteTitle;
        // Worked example at density 1: a parent of 300, a thumbnail of 40 and 16dp leave 244. Then
        // a tag of 50, a time of 60+10 and 18dp leave a maxWidth of 106.
        int maxWidth = width - textView2.getWidth() - timeTextWidth - DisplayUtils.dp2px(mContext, 18.0F);
        nameText.setMaxWidth(maxWidth);
        nameText.setVisibility(View.GONE);
        // The name text is set only after its width limit, and the view is left GONE.
        nameText.setText(data.getInfo().getStrategyPost().getBase().getName());
        return true;
      }
    });
  }

  /**
   * Maps review state to a tag background: 2 gives the in-review drawable, 3 gives the audit-off
   * drawable, and any other value, including 1, gives the audit-on drawable.
   */
  public final Drawable getStatusBackground(int state) {
    if (state == 2) {
      final View itemView = this.itemView;
      Context context = itemView.getContext();
      return context.getResources().getDrawable(R.drawable.bg_check_ing);
    } else if (state != 3) {
      final View itemView2 = this.itemView;
      Context context2 = itemView2.getContext();
      return context2.getResources().getDrawable(R.drawable.bg_strategy_audit_on);
    } else {
      final View itemView3 = this.itemView;
      Context context3 = itemView3.getContext();
      return context3.getResources().getDrawable(R.drawable.bg_strategy_audit_off);
    }
  }

  /**
   * 根据审核状态返回标签文字
   */
  public final String getStatusText(int state) {
    // 1 gives 已采纳, 3 gives 已退稿, and anything else gives 审核中. State 2 and unknown values share the
    // same text but get different backgrounds from getStatusBackground.
    return state != 1 ? (state != 3 ? "审核中" : "已退稿") : "已采纳";
  }
}
