/*
 * Renders a two-column price table: the left column holds row labels and the right holds prices,
 * each a LinearLayout taken from an inflated layout resource. The constructor inflates the layout
 * and finds both columns. setData then clears them, adds one header cell to each, and appends one
 * name cell and one content cell per item. Row i in both columns therefore shares height and
 * stripe color. An empty item list hides the whole view instead.
 */
package com.xx.btgame.module.game_detail.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.model.VipPriceInfo;
import app.base.model.VipPriceItem;
import lib.util.common.DisplayUtils;

import kotlin.jvm.internal.Intrinsics;

public final class GameDetailSubVIPPriceView extends LinearLayout {

   /**
    * Field initializers run after the superclass constructor but before this.context is assigned,
    * so they use getContext(). This one instance is passed to every item row added in setData, and
    * its 42dp height matches the height the name and content factories set on each TextView.
    */
   public final ViewGroup.LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(-1, DisplayUtils.dp2px(getContext(), 42.0F));
   /**
    * Header row params; the 32dp height matches createHeaderCell, so both header cells line up.
    */
   public final ViewGroup.LayoutParams headerLayoutParams = new ViewGroup.LayoutParams(-1, DisplayUtils.dp2px(getContext(), 32.0F));
   public Context context;
   /**
    * Both columns are set by initViews from the inflated layout; setData throws
    * UninitializedPropertyAccessException if either is still null.
    */
   public LinearLayout firstColumn;
   public LinearLayout secondColumn;

   /**
    * Builds a single-line bold label cell for the left column, ellipsized at the end and with
    * equal padding on all sides. A non-null background drawable replaces the plain color set just
    * before it, because setBackground overwrites the color background.
    */
   public final View createNameCell(String text, int backColor, Drawable background) {
      TextView textView = new TextView(this.context);
      textView.setText(text);
      textView.setTextColor(this.context.getResources().getColor(2131034224));
      textView.setTextSize(2, 12.0F);
      textView.setHeight(DisplayUtils.dp2px(getContext(), 42.0F));
      textView.setTypeface(Typeface.defaultFromStyle(1));
      textView.setBackgroundColor(backColor);
      if (background != null) {
         textView.setBackground(background);
      }

      textView.setMaxLines(1);
      textView.setPadding(DisplayUtils.dp2px(this.getContext(), 5.0F), DisplayUtils.dp2px(this.getContext(), 5.0F), DisplayUtils.dp2px(this.getContext(), 5.0F), DisplayUtils.dp2px(this.getContext(), 5.0F));
      textView.setEllipsize(TextUtils.TruncateAt.END);
      textView.setGravity(17);
      textView.setLineSpacing(1.0F, 1.2F);
      return (View) textView;
   }


   /**
    * Header variant: fixed text color parsed from hex, larger text and a 32dp height. Unlike the
    * other two factories it sets no ellipsize.
    */
   public final View createHeaderCell(String text, int backColor, Drawable background) {
      TextView textView = new TextView(this.context);
      textView.setText(text);
      textView.setTextColor(Color.parseColor("#6E5031"));
      textView.setTextSize(2, 13.0F);
      textView.setHeight(DisplayUtils.dp2px(this.getContext(), 32.0F));
      textView.setTypeface(Typeface.defaultFromStyle(1));
      textView.setBackgroundColor(backColor);
      if (background != null) {
         textView.setBackground(background);
      }

      textView.setMaxLines(1);
      textView.setPadding(DisplayUtils.dp2px(this.getContext(), 5.0F), DisplayUtils.dp2px(this.getContext(), 5.0F), DisplayUtils.dp2px(this.getContext(), 5.0F), DisplayUtils.dp2px(this.getContext(), 5.0F));
      textView.setGravity(17);
      return (View) textView;
   }

   /**
    * Price cell for the right column: same height and text color as the name cell, but not bold,
    * with more horizontal than vertical padding.
    */
   public final View createContentCell(String text, int backColor, Drawable background) {
      TextView textView = new TextView(this.context);
      textView.setText(text);
      textView.setTextColor(this.context.getResources().getColor(2131034224));
      textView.setTextSize(2, 12.0F);
      textView.setBackgroundColor(backColor);
      textView.setHeight(DisplayUtils.dp2px(this.getContext(), 42.0F));
      textView.setMaxLines(1);
      if (background != null) {
         textView.setBackground(background);
      }


      textView.setPadding(DisplayUtils.dp2px(this.getContext(), 10.0F), DisplayUtils.dp2px(this.getContext(), 5.0F), DisplayUtils.dp2px(this.getContext(), 10.0F), DisplayUtils.dp2px(this.getContext(), 5.0F));
      textView.setEllipsize(TextUtils.TruncateAt.END);
      textView.setGravity(17);
      textView.setLineSpacing(1.0F, 1.2F);
      return (View) textView;
   }


   /**
    * Inflates the layout into this view itself, then looks up both columns. A missing id fails the
    * not-null check here rather than later in setData.
    */
   public final void initViews() {
      LayoutInflater.from(this.context).inflate(2131427470, this);
      View findViewById = this.findViewById(2131231219);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.first_column)");
      this.firstColumn = (LinearLayout) findViewById;
      findViewById = this.findViewById(2131231952);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.second_column)");
      this.secondColumn = (LinearLayout) findViewById;
   }


   /**
    * Rebuilds the table from scratch on each call. With no items the view is hidden and the method
    * returns early, leaving any rows from an earlier call in the columns but not shown.
    */
   public final void setData(VipPriceInfo info) {
      Intrinsics.checkNotNullParameter(info, "info");
      if (info.getItemsCount() == 0) {
         this.setVisibility(View.GONE);
         return;
      }
      LinearLayout column = this.firstColumn;
      if (column == null) {
         Intrinsics.throwUninitializedPropertyAccessException("firstColumn");
         throw null;
      }
      // removeAllViewsInLayout drops the previous rows without a layout request; the addView calls
      // that follow request one.
      column.removeAllViewsInLayout();
      column = this.secondColumn;
      if (column == null) {
         Intrinsics.throwUninitializedPropertyAccessException("secondColumn");
         throw null;
      }
      column.removeAllViewsInLayout();
      column = this.firstColumn;
      if (column == null) {
         Intrinsics.throwUninitializedPropertyAccessException("firstColumn");
         throw null;
      }
      column.addView(this.createHeaderCell("VIP等级", Color.parseColor("#FFECDB"), this.getResources().getDrawable(2131165326)), this.headerLayoutParams);
      column = this.secondColumn;
      if (column == null) {
         Intrinsics.throwUninitializedPropertyAccessException("secondColumn");
         throw null;
      }
      column.addView(this.createHeaderCell("价格(RMB)", Color.parseColor("#FFECDB"), this.getResources().getDrawable(2131165327)), this.headerLayoutParams);
      // index counts item rows only, so the headers do not shift the stripes. With three items the
      // rows get -1, #FAFAFB, -1.
      int index = 0;
      Iterable<VipPriceItem> items = info.getItemsList();
      Intrinsics.checkNotNullExpressionValue(items, "info.itemsList");

      for (VipPriceItem item : items) {
         // odd rows get a light striped background
         int backColor = index++ % 2 != 0 ? Color.parseColor("#FAFAFB") : -1;
         column = this.firstColumn;
         if (column == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firstColumn");
            throw null;
         }
         // A null item, name or content throws here and stops the rebuild midway, with only the
         // earlier rows added and visibility unchanged.
         Intrinsics.checkNotNullExpressionValue(item, "item");
         String name = item.getName();
         Intrinsics.checkNotNullExpressionValue(name, "item.name");
         column.addView(this.createNameCell(name, backColor, null), this.itemLayoutParams);
         column = this.secondColumn;
         if (column == null) {
            Intrinsics.throwUninitializedPropertyAccessException("secondColumn");
            throw null;
         }
         String content = item.getContent();
         Intrinsics.checkNotNullExpressionValue(content, "item.content");
         column.addView(this.createContentCell(content, backColor, null), this.itemLayoutParams);
      }

      // Set again on every non-empty call because an earlier empty list may have hidden the view.
      this.setVisibility(View.VISIBLE);
   }

   /**
    * this.context is assigned before initViews because inflation and cell creation read it.
    */
   public GameDetailSubVIPPriceView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      this.initViews();
   }

}
