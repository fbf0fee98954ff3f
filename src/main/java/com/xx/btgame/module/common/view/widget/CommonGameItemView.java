/*
 * Shows one game entry: icon, name, a row of tags or a short description, and a line of info
 * texts, all taken from a GameItemData. The layout is inflated into this FrameLayout in either
 * constructor, and setData fills it. Tags need the middle layout's measured width, so they are
 * laid out in a one-shot pre-draw callback after setData returns, while the icon, name and info
 * line are set at once.
 */
package com.xx.btgame.module.common.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.flamingo.basic_lib.widget.FlowLayout;
import com.flamingo.basic_lib.widget.ScrollTextView;
import com.xx.btgame.databinding.ViewCommonGameItemBinding;

import core.proto.model.AppInfo;
import core.proto.model.ImageInfo;
import core.proto.model.GameInfo;
import app.protocol.message.GameTag;
import app.recycle.event.GameItemData;
import app.ui.tag.view.TagLayoutHelper;
import app.sdk.image.option.ImageOptions;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class CommonGameItemView extends FrameLayout {

    @NotNull
    public ViewCommonGameItemBinding binding;

    public CommonGameItemView(@NotNull Context context) {
        super(context);
        // Inflating with attach set to true makes the layout a child of this view, so nothing else
        // must add it.
        ViewCommonGameItemBinding inflated = ViewCommonGameItemBinding.inflate(LayoutInflater.from(this.getContext()), this, true);
        this.binding = inflated;
    }


    public CommonGameItemView(@NotNull Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCommonGameItemBinding inflated = ViewCommonGameItemBinding.inflate(LayoutInflater.from(this.getContext()), this, true);
        this.binding = inflated;
    }


    /**
     * When the item has no game, nothing is changed and the view keeps whatever it showed before.
     */
    public final void setData(@NotNull final GameItemData data) {
        final GameInfo gameInfo = data.getGame();
        if (gameInfo != null) {
            CommonImageView iconView = this.binding.commonWidgetGameItemIcon;
            AppInfo base = gameInfo.getBase();
            ImageInfo thumbnail = base.getThumbnail();
            iconView.setImage(thumbnail.getUrl(), ImageOptions.defaultOptions());
            ScrollTextView nameView = this.binding.commonWidgetGameItemName;
            AppInfo nameBase = gameInfo.getBase();
            // Ellipsizing is turned off for a scrolling name and set to end truncation for a fixed
            // one, following the same flag.
            nameView.setScrollText(nameBase.getAppName(), data.isScrollName());
            if (data.isScrollName()) {
                TextView scrollingName = this.binding.commonWidgetGameItemName;
                scrollingName.setEllipsize(null);
            } else {
                TextView fixedName = this.binding.commonWidgetGameItemName;
                fixedName.setEllipsize(TextUtils.TruncateAt.END);
            }

            LinearLayout midLayout = this.binding.commonWidgetGameItemMidLayout;
            // Each setData call adds its own listener; it waits for the pre-draw pass because the
            // mid layout's width is zero before layout has run.
            midLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    LinearLayout observedLayout = CommonGameItemView.this.binding.commonWidgetGameItemMidLayout;
                    // The listener removes itself first so the tags are filled once per setData,
                    // not on every frame.
                    observedLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    TagLayoutHelper helper = TagLayoutHelper.INSTANCE;
                    FlowLayout tagContainer = CommonGameItemView.this.binding.commonWidgetGameTagContainer;
                    List<GameTag> tags = gameInfo.getTagsList();
                    LinearLayout widthLayout = CommonGameItemView.this.binding.commonWidgetGameItemMidLayout;
                    // tags are laid out within the width of the middle layout, using default values for the last two arguments
                    TagLayoutHelper.fillTags$default(helper, tagContainer, tags, widthLayout.getWidth(), 0, 0, 24, null);
                    ViewGroup tagGroup = CommonGameItemView.this.binding.commonWidgetGameTagContainer;
                    // If the container ended up with no children, the short description takes the
                    // tag row's place, unless that text is empty too.
                    if (tagGroup.getChildCount() == 0) {
                        AppInfo descBase = gameInfo.getBase();
                        if (!TextUtils.isEmpty(descBase.getShortDesc())) {
                            FlowLayout descContainer = CommonGameItemView.this.binding.commonWidgetGameTagContainer;
                            AppInfo shortDescBase = gameInfo.getBase();
                            String shortDesc = shortDescBase.getShortDesc();
                            TagLayoutHelper.setShortDesc$default(helper, descContainer, shortDesc, 0, 4, null);
                        }
                    }

                    // Returning true lets this frame draw as planned.
                    return true;
                }
            });
            TagLayoutHelper infoHelper = TagLayoutHelper.INSTANCE;
            ArrayList<String> infoList = data.getInfoList();
            LinearLayout infoLayout = this.binding.commonWidgetGameItemInfo;
            // The info texts are filled right away, without waiting for the width.
            infoHelper.fillContents(infoList, infoLayout, 2131034225);
        }

    }
}
