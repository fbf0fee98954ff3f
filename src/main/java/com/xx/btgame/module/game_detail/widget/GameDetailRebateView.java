/*
 * Lays out rebate items as a two-column table, with rebate names in the first column and their
 * summaries in the second, each column led by a header cell. The constructor builds the shared row
 * sizes and inflates the layout that holds both columns and the show-more image. bindRebateInfo
 * rebuilds both columns from a RebateInfo2 each time it is called. Up to three rebates get 48dp
 * rows with alternating colours. When there are more than three, a fourth is added as a 30dp row
 * and the show-more image is styled by DisplayType. The three create methods build single-line
 * TextViews for header, name and summary cells.
 */
package com.xx.btgame.module.game_detail.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xx.btgame.R;

import app.proto.model.RebateInfo2;
import app.proto.model.RebateItem;
import lib.util.common.DisplayUtils;

public final class GameDetailRebateView extends LinearLayout {
    /**
     * The two columns are filled in parallel: every addView on one is matched by one on the other,
     * so row n of names lines up with row n of summaries.
     */
    public LinearLayout mFirstColumn;
    public LinearLayout mSecondColumn;

    /**
     * Full width and 48dp high; the same instance is passed for each of the up-to-three body rows
     * in both columns.
     */
    public final ViewGroup.LayoutParams mLargeParams;


    /**
     * Full width and 32dp high; used for the two header cells.
     */
    public final ViewGroup.LayoutParams mSmallParams;

    public Context mContext;

    /**
     * Name cell: bold 12sp, centred, one line ending in an ellipsis. A non-null drawable replaces
     * the colour set just before it, since setBackground supersedes setBackgroundColor.
     */
    public final View createTitleView(String title, int bgColor, Drawable bgDrawable) {
        TextView textView = new TextView(mContext);
        textView.setText(title);
        textView.setTextColor(mContext.getResources().getColor(2131034224));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setHeight(DisplayUtils.dp2px(this.getContext(), 42));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setBackgroundColor(bgColor);
        if (bgDrawable != null) textView.setBackground(bgDrawable);
        textView.setMaxLines(1);
        textView.setPadding(DisplayUtils.dp2px(this.getContext(), 5f), DisplayUtils.dp2px(this.getContext(), 5f), DisplayUtils.dp2px(this.getContext(), 5f), DisplayUtils.dp2px(this.getContext(), 5f));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        // Adds 1px of extra line spacing plus a 1.2 multiplier.
        textView.setLineSpacing(1, 1.2f);
        return textView;
    }


    /**
     * Header cell: bold 13sp, centred, no ellipsis set; it follows the same background rule as the
     * other cells.
     */
    public final View createHeaderView(String title, int bgColor, Drawable bgDrawable) {
        TextView textView = new TextView(mContext);
        textView.setText(title);
        textView.setTextColor(mContext.getResources().getColor(2131034230));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setHeight(DisplayUtils.dp2px(this.getContext(), 32));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setBackgroundColor(bgColor);
        if (bgDrawable != null) {
            textView.setBackground(bgDrawable);
        }
        textView.setMaxLines(1);
        textView.setPadding(DisplayUtils.dp2px(this.getContext(), 5f),
                DisplayUtils.dp2px(this.getContext(), 5f),
                DisplayUtils.dp2px(this.getContext(), 5f),
                DisplayUtils.dp2px(this.getContext(), 5f));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Summary cell: regular 12sp, start-aligned and vertically centred, with 10dp side padding
     * instead of the 5dp used by the other cells.
     */
    public final View createContentView(String content, int bgColor, Drawable bgDrawable) {
        TextView textView = new TextView(mContext);
        textView.setText(content);
        textView.setTextColor(mContext.getResources().getColor(2131034224));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setBackgroundColor(bgColor);
        textView.setHeight(DisplayUtils.dp2px(this.getContext(), 42));
        textView.setMaxLines(1);
        if (bgDrawable != null) textView.setBackground(bgDrawable);

        textView.setPadding(DisplayUtils.dp2px(this.getContext(), 10f), DisplayUtils.dp2px(this.getContext(), 5f),
                DisplayUtils.dp2px(this.getContext(), 10f), DisplayUtils.dp2px(this.getContext(), 5f));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setLineSpacing(1, 1.2f);
        return textView;
    }

    public final void initViews() {
        // bindRebateInfo later looks up image_show_more1 in this same inflated layout.
        LayoutInflater.from(mContext).inflate(2131427463, this);
        View view = this.findViewById(R.id.first_column);
        mFirstColumn = (LinearLayout) view;
        view = this.findViewById(R.id.second_column);
        mSecondColumn = (LinearLayout) view;
    }

    public final void bindRebateInfo(RebateInfo2 info, GameDetailRebateView.DisplayType type) {
        int maxRow;
        // An empty list hides the whole view and returns before clearing, so cells from an earlier
        // bind stay in place while hidden.
        if (info.getRebatesCount() == 0) {
            this.setVisibility(View.GONE);
            return;
        }
        // Clearing first makes rebinding repeatable; without it, each call would append another
        // header and another set of rows.
        mFirstColumn.removeAllViewsInLayout();
        mSecondColumn.removeAllViewsInLayout();

        int color;
        Drawable leftTitleBg, leftContentBg;

        color = mContext.getResources().getColor(2131034237);
        leftTitleBg = this.getResources().getDrawable(2131165324);
        // Both headers use the same colour but a different drawable per column.
        mFirstColumn.addView(createHeaderView("返利项目", color, leftTitleBg), mSmallParams);
        color = mContext.getResources().getColor(2131034237);
        leftContentBg = this.getResources().getDrawable(2131165325);
        mSecondColumn.addView(createHeaderView("奖励摘要", color, leftContentBg), mSmallParams);
        maxRow = 3;

        // At most three rebates are listed here; a fourth one goes below under the "more" indicator
        int row = 0;
        for (RebateItem rebate : info.getRebatesList()) {
            if (row >= maxRow) {
                break;
            }
            Drawable tabBg = this.mContext.getResources().getDrawable(2131165309);
            Drawable contentBg = this.mContext.getResources().getDrawable(2131165311);
            int tabColor;
            // Rows alternate: even rows use colour -1 and the base drawables, odd rows the
            // alternate colour and drawables.
            if (row % 2 != 0) {
                tabColor = this.mContext.getResources().getColor(2131034236);
                tabBg = this.mContext.getResources().getDrawable(2131165323);
                contentBg = this.mContext.getResources().getDrawable(2131165322);
            } else {
                tabColor = -1;
            }
            // Only the last rebate gets drawables, and only when it falls within the first three;
            // other rows show their colour alone. Example: with 2 rebates, row 1 equals 2 - 1 and
            // gets the odd-row drawables. With 5 rebates, row stops at 2 while count - 1 is 4, so
            // no body row gets them.
            if (row == (info.getRebatesCount() - 1)) {
                this.mFirstColumn.addView(this.createTitleView(rebate.getRebateName(), tabColor, tabBg), this.mLargeParams);
                this.mSecondColumn.addView(this.createContentView(rebate.getRebateContent(), tabColor, contentBg), this.mLargeParams);
            } else {
                this.mFirstColumn.addView(this.createTitleView(rebate.getRebateName(), tabColor, null), this.mLargeParams);
                this.mSecondColumn.addView(this.createContentView(rebate.getRebateContent(), tabColor, null), this.mLargeParams);
            }

            ++row;
        }

        ImageView view = (ImageView) this.findViewById(R.id.image_show_more1);
        // With more than three rebates, the image is shown and index 3 is added. Example: with 5
        // rebates, the table shows 3 body rows plus index 3, and the item at index 4 is left out.
        if (info.getRebatesCount() <= 3) {
            view.setVisibility(View.GONE);
        } else {
            // List and dialog uses get different image backgrounds; the default branch leaves the
            // background unchanged.
            switch (type) {
                case TYPE_LIST:
                    view.setBackground(this.mContext.getResources().getDrawable(2131165428));
                    break;
                case TYPE_DIALOG:
                    view.setBackground(this.mContext.getResources().getDrawable(2131165369));
                    break;
                default:
                    break;
            }
            // The extra row takes the odd-row colour and drawables, matching index 3 being an odd
            // row.
            color = this.mContext.getResources().getColor(2131034236);
            Drawable tabBg = this.mContext.getResources().getDrawable(2131165323);
            Drawable contentBg = this.mContext.getResources().getDrawable(2131165322);
            view.setVisibility(View.VISIBLE);

            RebateItem item = info.getRebatesList().get(3);
            // New params at 30dp, shorter than the 48dp body rows.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, DisplayUtils.dp2px(this.getContext(), 30f));
            this.mFirstColumn.addView(this.createTitleView(item.getRebateName(), color, tabBg), params);
            this.mSecondColumn.addView(this.createContentView(item.getRebateContent(), color, contentBg), params);
        }

        // Shown again because an earlier bind with no rebates may have hidden it.
        this.setVisibility(View.VISIBLE);
    }

    public GameDetailRebateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The sizes come from getContext() after super, so the dp-to-pixel conversion has a
        // context. initViews runs last because it inflates with mContext.
        this.mLargeParams = new ViewGroup.LayoutParams(-1, DisplayUtils.dp2px(this.getContext(), 48f));
        this.mSmallParams = new ViewGroup.LayoutParams(-1, DisplayUtils.dp2px(this.getContext(), 32f));
        this.mContext = context;
        this.initViews();
    }

    public static enum DisplayType {
        TYPE_LIST,
        TYPE_DIALOG;

        private DisplayType() {
        }
    }
}
