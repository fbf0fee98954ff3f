/*
 * Builds the top header of a game detail page, a FrameLayout that the page adds as a
 * DetailItemView part. Data arrives through setSoftData, either as a GameInfo message converted
 * into a V2GameInfoBean or as that bean directly. The bean is kept in softData, and the icon,
 * title and title colors are set at once. Everything that needs measured widths is left to a
 * one-shot pre-draw listener on the title: the title's maximum width, the tag row or short
 * description, and the one-line category, subject and package summary. The summary line is enabled
 * only for package games, and a tap whose view id matches posts an ActionEvent on the default
 * EventBus.
 */
package app.detail.topdesc;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flamingo.basic_lib.widget.FlowLayout;
import com.sdk.R;
import com.xx.btgame.databinding.ViewBaseGameDetailTopDescBinding;

import app.proto.GameCategoryBean;
import app.proto.GameTagBean;
import app.proto.V2GameInfoBean;
import app.protocol.message.GameTag;
import core.proto.model.GameInfo;

import java.util.ArrayList;

import app.recycle.event.ActionEvent;
import app.ui.tag.view.ApkInfoFormatter;
import app.ui.tag.view.TagLayoutHelper;
import app.activity.list.view.DetailItemView;
import app.activity.list.view.DetailHost;

import lib.util.common.DisplayUtils;
import app.util.ApplicationUtils;
import app.sdk.image.option.ImageOptions;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 说明：Game Detail页面顶部Top View
 */

public final class GameDetailTopDescView
extends FrameLayout
implements View.OnClickListener, DetailItemView {

    /**
     * View binding that the constructor inflates and attaches to this view; every widget touched
     * below is reached through it.
     */
    public ViewBaseGameDetailTopDescBinding binding;
    public Context mContext;
    /**
     * Optional neighbour whose measured width onPreDraw subtracts from the title's room; when it
     * is null it counts as 0.
     */
    public View viewDiscount;
    /**
     * Last bean passed to setSoftData; read back through getSoftData, which throws while it is
     * still unset.
     */
    public V2GameInfoBean softData;
    /**
     * Paint whose text size the constructor sets to 10sp.
     */
    public Paint paint;

    public final ViewBaseGameDetailTopDescBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(ViewBaseGameDetailTopDescBinding binding) {
        // checkNotNullParameter throws a NullPointerException on null, so the binding can never be
        // cleared through this setter.
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    public final Context getMContext() {
        return this.mContext;
    }

    public final void setMContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.mContext = context;
    }

    public final View getViewDiscount() {
        return this.viewDiscount;
    }

    /**
     * Accepts null, which onPreDraw treats as a discount view of width 0.
     */
    public final void setViewDiscount(View viewDiscount) {
        this.viewDiscount = viewDiscount;
    }

    /**
     * The page hands every part the game; the header shows its categories, its tags as subjects
     * and tags, and the package line when the game has a package.
     */
    @Override
    public void setSoftData(GameInfo gameInfo) {
        // Each category name becomes a GameCategoryBean in list order; only the first non-empty
        // one reaches the summary line.
        List<GameCategoryBean> categories = new ArrayList<>();
        for (String name : gameInfo.getCategoryNamesList()) {
            categories.add(new GameCategoryBean(name));
        }
        // Tag names are copied into subject beans, and the raw tag list is passed on as well, so
        // the same tags feed both the summary (first non-empty name) and the tag row.
        List<GameTagBean> subjects = new ArrayList<>();
        for (GameTag tag : gameInfo.getTagsList()) {
            subjects.add(new GameTagBean(tag.getName()));
        }
        // getBase() supplies both the base record and the package flag from hasPackageFile(); the
        // fifth argument is an empty string.
        setSoftData(new V2GameInfoBean(gameInfo.getBase(), categories, subjects, gameInfo.getTagsList(),
                "", gameInfo.getBase().hasPackageFile()));
    }

    /**
     * Stores the bean and sets the icon, title and colors right away, then registers a pre-draw
     * listener for the steps that need measured widths.
     */
    public void setSoftData(V2GameInfoBean gameInfo) {
        Intrinsics.checkNotNullParameter(gameInfo, "gameInfo");
        this.softData = gameInfo;

        String thumbnailUrl = this.softData.getBase().getThumbnail().getUrl();
        String title = this.softData.getBase().getAppName();
        StringBuilder apkCategory = new StringBuilder();
        if (this.softData.getCategoryCount() > 0) {
            apkCategory.append(this.softData.getCategorys(0).getName());
        }

        this.softData.getTagsList();
        // category and subjects come from this call's bean, so the listener keeps using them even
        // if softData is replaced before the next draw, while the tags and theme color in the
        // listener are read through getSoftData at draw time.
        List category = this.softData.getCategories();
        List subjects = this.softData.getSubjects();

        binding.gameDetailTopDescIcon.setImage(thumbnailUrl, ImageOptions.defaultOptions());
        TextView scrollText = binding.gameDetailTopDescTitle;
        Intrinsics.checkNotNullExpressionValue(scrollText, "binding.gameDetailTopDescTitle");
        scrollText.setText(title);

        // TextUtils.isEmpty is true for null as well as "", and either selects the two default
        // color resources; any non-empty theme turns the title white and gives the summary another
        // color resource.
        if (TextUtils.isEmpty(gameInfo.getThemeColor())) {
            binding.gameDetailTopDescTitle.setTextColor(ApplicationUtils.getContext().getResources().getColor(2131034221));
            binding.gameDetailTopDescApkCategory.setTextColor(ApplicationUtils.getContext().getResources().getColor(2131034225));
        } else {
            binding.gameDetailTopDescTitle.setTextColor(Color.WHITE);
            binding.gameDetailTopDescApkCategory.setTextColor(ApplicationUtils.getContext().getResources().getColor(2131034489));
        }
        TextView scrollText2 = binding.gameDetailTopDescTitle;
        Intrinsics.checkNotNullExpressionValue(scrollText2, "binding.gameDetailTopDescTitle");
        // Deferred to the pre-draw pass because the icon, discount and tag row have no measured
        // width until layout has run; each setSoftData call adds its own listener.
        scrollText2.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int screenWidth = DisplayUtils.getScreenWidth();
                        ImageView iconView = GameDetailTopDescView.this.getBinding().gameDetailTopDescIcon;
                        Intrinsics.checkNotNullExpressionValue(iconView, "binding.gameDetailTopDescIcon");
                        int iconWidth = iconView.getWidth();
                        int discountWidth = GameDetailTopDescView.this.getViewDiscount() == null ? 0 : (GameDetailTopDescView.this.getViewDiscount().getWidth());
                        int padding = DisplayUtils.dp2px(GameDetailTopDescView.this.getMContext(), 40.0f);
                        TextView scrollText = GameDetailTopDescView.this.getBinding().gameDetailTopDescTitle;
                        Intrinsics.checkNotNullExpressionValue(scrollText, "binding.gameDetailTopDescTitle");
                        // Example: screen 1080px, icon 180px, no discount view, 40dp at density 3
                        // = 120px, giving 1080 - 180 - 0 - 120 = 780px for the title and, further
                        // down, for the summary line.
                        int maxWidth = screenWidth - iconWidth - discountWidth - padding;
                        scrollText.setMaxWidth(maxWidth);
                        Collection tags = GameDetailTopDescView.this.getSoftData().getTagsList();
                        Intrinsics.checkNotNullExpressionValue(tags, "softData.tagsList");
                        // True when the tag list has at least one entry.
                        boolean isTagEmpty = !tags.isEmpty();
                        if (isTagEmpty) { // Tag不为空
                            // 没有主题色
                            if (TextUtils.isEmpty(GameDetailTopDescView.this.getSoftData().getThemeColor())) {
                                TagLayoutHelper tagHelper = TagLayoutHelper.INSTANCE;
                                FlowLayout flowLayout = GameDetailTopDescView.this.getBinding().layoutGameDetailTopDescTag;
                                List tagList = GameDetailTopDescView.this.
                                        getSoftData().getTagsList();
                                Intrinsics.checkNotNullExpressionValue(tagList, "softData.tagsList");
                                ViewGroup layoutGameDetailTopDescTag = GameDetailTopDescView.this.getBinding().layoutGameDetailTopDescTag;
                                Intrinsics.checkNotNullExpressionValue(layoutGameDetailTopDescTag, "binding.layoutGameDetailTopDescTag");
                                // fillTags receives the row's current measured width so it can fit
                                // the tags, plus two color resources that differ from the themed
                                // branch.
                                tagHelper.fillTags(flowLayout, tagList, layoutGameDetailTopDescTag.getWidth(), 2131034223, 2131034226);
                            } else {
                                TagLayoutHelper tagHelper = TagLayoutHelper.INSTANCE;
                                FlowLayout flowLayout = GameDetailTopDescView.this.getBinding().layoutGameDetailTopDescTag;
                                List tagList = GameDetailTopDescView.this.getSoftData().getTagsList();
                                Intrinsics.checkNotNullExpressionValue(tagList, "softData.tagsList");
                                ViewGroup layoutGameDetailTopDescTag = GameDetailTopDescView.this.getBinding().layoutGameDetailTopDescTag;
                                Intrinsics.checkNotNullExpressionValue(layoutGameDetailTopDescTag, "binding.layoutGameDetailTopDescTag");
                                tagHelper.fillTags(flowLayout, tagList, layoutGameDetailTopDescTag.getWidth(), R.color.cucc_white, 2131034222);
                            }
                        }

                        // The short description is a fallback, shown only when the row still has
                        // no children after the tag step; an empty short description leaves the
                        // row empty.
                        if (GameDetailTopDescView.this.binding.layoutGameDetailTopDescTag.getChildCount() == 0) {
                            if (!TextUtils.isEmpty(GameDetailTopDescView.this.getSoftData().getBase().getShortDesc())) {
                                if (TextUtils.isEmpty(GameDetailTopDescView.this.getSoftData().getThemeColor())) {
                                    TagLayoutHelper tagHelper = TagLayoutHelper.INSTANCE;
                                    FlowLayout flowLayout = GameDetailTopDescView.this.getBinding().layoutGameDetailTopDescTag;
                                    String shortDesc = GameDetailTopDescView.this.getSoftData().getBase().getShortDesc();
                                    Intrinsics.checkNotNullExpressionValue(shortDesc, "softData.base.shortDesc");
                                    // 使用默认颜色
                                    TagLayoutHelper.setShortDesc$default(tagHelper, flowLayout, shortDesc, 0, 4, null);
                                } else {
                                    TagLayoutHelper tagHelper = TagLayoutHelper.INSTANCE;
                                    FlowLayout flowLayout = GameDetailTopDescView.this.getBinding().layoutGameDetailTopDescTag;
                                    String shortDesc = GameDetailTopDescView.this.getSoftData().getBase().getShortDesc();
                                    Intrinsics.checkNotNullExpressionValue(shortDesc, "softData.base.shortDesc");
                                    // The themed branch passes the same color resource that the
                                    // themed summary line uses.
                                    tagHelper.setShortDesc(flowLayout, shortDesc, 2131034489);
                                }
                            }

                        }

                        // Joins the first non-empty category name, the first non-empty subject
                        // name and the package info with " · ". Example: categories ["", "RPG"],
                        // subjects ["Idle"] and no package give "RPG · Idle".
                        StringBuffer buffer = new StringBuffer();
                        String categoryName;
                        if (category.size() > 0) {
                            Iterator iterator = category.iterator();
                            while (iterator.hasNext()) {
                                GameCategoryBean aCategory = ((GameCategoryBean) iterator.next());
                                categoryName = aCategory.getName();
                                if (TextUtils.isEmpty(categoryName)) continue;

                                if (buffer.length() > 0) { // category
                                    buffer.append(" · " + aCategory.getName());
                                } else {
                                    buffer.append(aCategory.getName());
                                }
                                // Stops after the first non-empty name, so at most one category is
                                // appended; empty names were skipped by continue before this
                                // point.
                                break;
                            }
                        }
                        // Same rule for subjects: empty names are skipped and only the first
                        // non-empty one is appended, with a separator only if a category came
                        // first.
                        if (subjects.size() > 0) { // subject
                            Iterator iterator = subjects.iterator();
                            while (iterator.hasNext()) {
                                GameTagBean s = (GameTagBean) iterator.next();
                                categoryName = s.getName();
                                if (TextUtils.isEmpty(categoryName)) continue;
                                if (buffer.length() > 0) {
                                    buffer.append(" · " + s.getName());
                                } else {
                                    buffer.append(s.getName());
                                }
                                break;
                            }
                        }
                        // Reads this call's gameInfo, not softData. For a package game the
                        // formatted info is appended, and the line gets a trailing drawable with
                        // 4dp padding and is enabled so that taps reach onClick.
                        if (gameInfo.isApk()) {
                            String apkInfo = ApkInfoFormatter.Helper.format(gameInfo, true);
                            if (buffer.length() > 0) {
                                buffer.append(" · " + apkInfo);
                            } else {
                                buffer.append(apkInfo);
                            }
                            Drawable drawable = getContext().getResources().getDrawable(2131165597);
                            binding.gameDetailTopDescApkCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            TextView titleView = binding.gameDetailTopDescApkCategory;
                            Intrinsics.checkNotNullExpressionValue(titleView, "binding.gameDetailTopDescApkCategory");
                            titleView.setCompoundDrawablePadding(DisplayUtils.dp2px(GameDetailTopDescView.this.getMContext(), 4.0f));
                            TextView titleView2 = binding.gameDetailTopDescApkCategory;
                            Intrinsics.checkNotNullExpressionValue(titleView2, "binding.gameDetailTopDescApkCategory");
                            titleView2.setEnabled(true);
                        } else {
                            // 这里清除compoundDrawables
                            binding.gameDetailTopDescApkCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            TextView titleView = binding.gameDetailTopDescApkCategory;
                            Intrinsics.checkNotNullExpressionValue(titleView, "binding.gameDetailTopDescApkCategory");
                            // A disabled view does not deliver clicks, so onClick is not reached
                            // from this line for games without a package.
                            titleView.setEnabled(false);
                        }
                        TextView categoryView = binding.gameDetailTopDescApkCategory;
                        Intrinsics.checkNotNullExpressionValue(categoryView, "binding.gameDetailTopDescApkCategory");
                        categoryView.setText(buffer.toString());
                        TextView categoryView2 = binding.gameDetailTopDescApkCategory;
                        Intrinsics.checkNotNullExpressionValue(categoryView2, "binding.gameDetailTopDescApkCategory");
                        // One line ending in an ellipsis, capped at the same maxWidth computed for
                        // the title.
                        categoryView2.setMaxLines(1);
                        TextView categoryView3 = binding.gameDetailTopDescApkCategory;
                        Intrinsics.checkNotNullExpressionValue(categoryView3, "binding.gameDetailTopDescApkCategory");
                        categoryView3.setEllipsize(TextUtils.TruncateAt.END);
                        TextView categoryView4 = binding.gameDetailTopDescApkCategory;
                        Intrinsics.checkNotNullExpressionValue(categoryView4, "binding.gameDetailTopDescApkCategory");
                        categoryView4.setMaxWidth(maxWidth);
                        TextView scrollText3 = binding.gameDetailTopDescTitle;
                        Intrinsics.checkNotNullExpressionValue(scrollText3, "binding.gameDetailTopDescTitle");
                        // Removes itself so this work runs once per registration; returning true
                        // lets the current frame go on drawing.
                        scrollText3.getViewTreeObserver().removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener)this);
                        return true;
                    }
                });
    }

    public final V2GameInfoBean getSoftData() {
        // Intrinsics.throwUninitializedPropertyAccessException throws here when the getter is
        // called before any setSoftData.
        V2GameInfoBean gameInfo = this.softData;
        if (gameInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("softData");
        }

        return gameInfo;
    }

    @Override
    public void setHost(DetailHost host) {
        // Delegates to the interface's default implementation and keeps no host reference in this
        // class.
        DetailItemView.DefaultImpls.setHost(this, host);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public LinearLayout.LayoutParams getViewLayoutParams() {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the 20dp bottom margin is 40px
        // at density 2.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.bottomMargin =  DisplayUtils.dp2px(this.getContext(), 20.0f);
        return lp;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Only a view with this id posts the event, a type 2 ActionEvent sent through the default
        // EventBus; clicks from other ids are ignored.
        if (v.getId() == 2131231283) {
            ActionEvent event = new ActionEvent();
            event.setType(2);
            EventBus.getDefault().post(event);
        }
    }

    public GameDetailTopDescView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout and
        // needs no addView.
        ViewBaseGameDetailTopDescBinding binding = ViewBaseGameDetailTopDescBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(binding, "ViewBaseGameDetailTopDes\u2026rom(context), this, true)");
        this.binding = binding;
        this.mContext = context;
        this.paint = new Paint();
        Intrinsics.checkNotNull(this.paint);
        Application application = ApplicationUtils.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "ApplicationUtils.getApplication()");
        // The text size is converted from 10sp with the application context rather than the
        // constructor's context.
        paint.setTextSize(DisplayUtils.spToPx(application, 10.0f));
        // Registered once here; the enabled state set in onPreDraw then decides whether taps on
        // the summary line arrive.
        this.binding.gameDetailTopDescApkCategory.setOnClickListener((View.OnClickListener)this);
    }
}
