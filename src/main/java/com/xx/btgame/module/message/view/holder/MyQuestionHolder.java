/*
 * Binds a question message into a row with the same views as the post row: title, expandable body,
 * avatar, optional cover, review status label and creation time. Taps open the question's detail
 * URL in a web view. Unlike the post holder, it binds every item it is given and never hides the
 * row. The summary line is again capped in width and filled by a one-shot pre-draw listener once
 * the row has been measured.
 */
package com.xx.btgame.module.message.view.holder;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.flamingo.basic_lib.widget.CommonImageView;
import com.flamingo.basic_lib.widget.ExpandableTextView;
import com.sdk.R;

import lib.proto.message.QuestionMessage;
import app.account.Navigator;
import lib.app.client.module.message.model.QuestionMessageItem;
import app.banner.DateFormatter;
import lib.util.common.DisplayUtils;
import app.sdk.image.option.ImageOptions;

public class MyQuestionHolder extends BaseViewHolder<QuestionMessageItem> {


    public TextView titleView;

    public TextView contentView;

    public ExpandableTextView descriptionView;

    public TextView timeView;

    public CommonImageView imageView;

    public TextView statusView;

    public CommonImageView coverImageView;

    public MyQuestionHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
        contentView = view.findViewById(R.id.description);
        descriptionView = view.findViewById(R.id.detail);

        timeView = view.findViewById(R.id.time);
        imageView = view.findViewById(R.id.image);
        statusView = view.findViewById(R.id.tag_text);
        coverImageView = view.findViewById(R.id.cover_image);
        // A row tap opens the detail page only when the bound question's URL is non-empty. The
        // body's click block goes through openDetail, which opens it without that check.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData.getData().getQuestion().getDetail().getUrl().length() > 0) {
                    Navigator.openWebViewNoPreTitle(mContext, "", mData.getData().getQuestion().getDetail().getUrl(), true);
                }
            }
        });

    }

    /**
     * Used by the body's click block. It takes the question captured at bind time instead of
     * reading mData.
     */
    private boolean openDetail(QuestionMessage questionMessageItem) {
        Navigator.openWebViewNoPreTitle(mContext, "", questionMessageItem.getDetail().getUrl(), true);
        return false;
    }

    @Override
    public void setData(QuestionMessageItem item) {
        super.setData(item);

        // Final, so the click block and the pre-draw listener below keep using the question from
        // this bind.
        final QuestionMessage questionMessageItem = item.getData().getQuestion();
        if (questionMessageItem.getDetail().getTitle().length() > 0) {
            titleView.setText(questionMessageItem.getDetail().getTitle());
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        imageView.setImage(questionMessageItem.getDetail().getIcon(), ImageOptions.avatar());
        // Only the first image becomes the cover. Questions with no images hide the cover view.
        if (questionMessageItem.getDetail().getImageCount() > 0) {

            coverImageView.setVisibility(View.VISIBLE);
            coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            coverImageView.setOverrideScaleType(false);
            coverImageView.setImage(questionMessageItem.getDetail().getImage(0).getUrl(), ImageOptions.cover());
        } else {
            coverImageView.setVisibility(View.GONE);
        }
        //设置状态
        if (questionMessageItem.getState() == 2) {
            statusView.setVisibility(View.GONE);
        } else if (questionMessageItem.getState() == 3) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("未通过");
            statusView.setBackground(getDrawable(2131165415));
        } else {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("审核中");
            statusView.setBackground(getDrawable(2131165307));
        }
        // The creation time is multiplied by 1000 in long arithmetic before formatting.
        timeView.setText(DateFormatter.formatTime(questionMessageItem.getDetail().getCreateTime() * 1000L));
        descriptionView.setText(questionMessageItem.getDetail().getContent());
        descriptionView.setOnClickBlock(() -> openDetail(questionMessageItem));


        // The cast requires the summary view's grandparent to be a RelativeLayout, or it throws.
        RelativeLayout rowView = (RelativeLayout) contentView.getParent().getParent();
        // Each setData adds a fresh listener, which removes itself after its first run, once
        // layout has given the row and its neighbours real widths.
        rowView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //这里移除了OnPreDrawListener ，防止重复执行。
                rowView.getViewTreeObserver().removeOnPreDrawListener(this);
                int total = rowView.getWidth();
                int timeWidth = (int) timeView.getPaint().measureText(timeView.getText().toString()) + DisplayUtils.dp2px(mContext, 10);
                // With the same figures as in the post row example (1080px row, 120px avatar,
                // 150px status, 200px time text, 3px per dp), the summary is capped at 478px.
                contentView.setMaxWidth(total - imageView.getWidth() - DisplayUtils.dp2px(mContext, 16) - statusView.getWidth() - timeWidth - DisplayUtils.dp2px(mContext, 18));
                if (questionMessageItem.getDetail().getSubtitle() != null) {
                    contentView.setText(questionMessageItem.getDetail().getSubtitle());
                } else {
                    contentView.setText("");
                }
                return true;
            }
        });


    }
}
