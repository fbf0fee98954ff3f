/*
 * Binds a post message into a row showing a title, an expandable body, an avatar, an optional
 * cover image, a review status label and the creation time. Tapping the row or the body opens the
 * post's detail URL in a web view. setData hides the whole row when the message type is not 0 or
 * when it carries no post, so only type-0 post messages are shown. Once the row is laid out, a
 * one-shot pre-draw listener caps the width of the one-line summary view so it fits beside the
 * avatar, the status label and the time, and then fills it with the subtitle.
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

import lib.proto.message.MessageBody;
import lib.proto.message.PostMessage;
import app.account.Navigator;
import lib.app.client.module.message.model.PostMessageItem;
import app.banner.DateFormatter;
import lib.util.common.DisplayUtils;
import app.sdk.image.option.ImageOptions;
import app.analytics.Analytics;

public class MyPostHolder extends BaseViewHolder<PostMessageItem> {


    public View rootView;

    public TextView titleView;

    public TextView contentView;

    public ExpandableTextView descriptionView;

    public TextView timeView;

    public CommonImageView imageView;

    public TextView statusView;

    public CommonImageView coverImageView;

    public MyPostHolder(View view) {
        super(view);
        rootView = view;
        titleView = view.findViewById(R.id.title);
        contentView = view.findViewById(R.id.description);
        descriptionView = view.findViewById(R.id.detail);

        timeView = view.findViewById(R.id.time);
        imageView = view.findViewById(R.id.image);
        statusView = view.findViewById(R.id.tag_text);
        coverImageView = view.findViewById(R.id.cover_image);
        // Row taps go to onItemClick, which reads the item through mData when the tap happens
        // rather than through a captured copy.
        view.setOnClickListener(v -> onItemClick(v));
    }

    /**
     * Type-0 messages that have a post open the detail URL and return. Any other message only
     * sends an analytics event carrying the post id.
     */
    private void onItemClick(View v) {
        if (mData.getData().getType() == 0 && mData.getData().getPost() != null) {
            Navigator.openWebViewNoPreTitle(mContext, "", mData.getData().getPost().getDetail().getUrl(), true);
            return;
        }
        Analytics.EventBuilder event = Analytics.getInstance().newEvent();
        event.put("postID", String.valueOf(mData.getData().getPost().getDetail().getId()));
        event.send(2130);
    }

    @Override
    public void setData(PostMessageItem item) {
        super.setData(item);


        MessageBody messageBody = item.getData();

        // Hidden rows return before any other view is touched, so their views keep the text and
        // images of the item they last showed.
        if (messageBody.getType() != 0) {
            rootView.setVisibility(View.GONE);
            return;
        }
        if (messageBody.getPost() == null) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        PostMessage postMessage = messageBody.getPost();


        if (postMessage.getDetail().getTitle().length() > 0) {
            titleView.setText(postMessage.getDetail().getTitle());
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        descriptionView.setText(postMessage.getDetail().getContent());
        // The click block reads mData when the tap happens, so it follows whichever item is bound
        // at that moment.
        descriptionView.setOnClickBlock(() -> {
            Navigator.openWebViewNoPreTitle(mContext, "", mData.getData().getPost().getDetail().getUrl(), true);
            return false;
        });
        imageView.setImage(messageBody.getPost().getDetail().getIcon(), ImageOptions.avatar());



        // Only the post's first image is used as the cover. Posts with no images hide the cover
        // view.
        if (messageBody.getPost().getDetail().getImageCount() > 0) {
            coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            coverImageView.setOverrideScaleType(false);

            coverImageView.setVisibility(View.VISIBLE);
            coverImageView.setImage(messageBody.getPost().getDetail().getImage(0).getUrl(), ImageOptions.cover());
        } else {
            coverImageView.setVisibility(View.GONE);
        }
        // States 2 and 3 each show a label with its own text and background, and every other state
        // hides the label.
        if (messageBody.getPost().getState() == 2) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("审核中");
            statusView.setBackground(getDrawable(2131165307));
        } else if (messageBody.getPost().getState() == 3) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("未通过");
            statusView.setBackground(getDrawable(2131165415));
        } else {
            statusView.setVisibility(View.GONE);
        }

        //格式化时间
        timeView.setText(DateFormatter.formatTime(messageBody.getPost().getDetail().getCreateTime() * 1000L));
        // The summary view's grandparent must be a RelativeLayout, or this cast throws. Its width
        // is the space that the summary shares with its neighbours.
        RelativeLayout rowView = (RelativeLayout) contentView.getParent().getParent();
        // Widths are read in a pre-draw callback because they are only known after layout. Each
        // setData adds a fresh listener, and each listener removes itself on its first run.
        rowView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //这里移除了OnPreDrawListener ，防止重复执行。
                rowView.getViewTreeObserver().removeOnPreDrawListener(this);
                int total = rowView.getWidth();
                int timeWidth = (int) timeView.getPaint().measureText(timeView.getText().toString()) + DisplayUtils.dp2px(mContext, 10);
                // Example at 3px per dp, with a 1080px row, a 120px avatar, a 150px status label
                // and 200px of time text: 1080 - 120 - 48 - 150 - (200 + 30) - 54 = 478px of
                // maximum width.
                contentView.setMaxWidth(total - imageView.getWidth() - DisplayUtils.dp2px(mContext, 16) - statusView.getWidth() - timeWidth - DisplayUtils.dp2px(mContext, 18));

                if (messageBody.getPost().getDetail().getSubtitle() != null) {
                    contentView.setText(messageBody.getPost().getDetail().getSubtitle());
                } else {
                    contentView.setText("");
                }
                // Returning true lets the current frame draw instead of cancelling it.
                return true;
            }
        });
    }
}
