/*
 * Builds a status overlay in code: one full-size page for each status index from STATUS_LOADING up
 * to four, stacked in a FrameLayout, with only the current status's page visible. Texts, text
 * resources, backgrounds and the empty image are stored in per-status arrays. Setters therefore
 * work before the views exist, and initView applies the stored values when it builds them; after
 * building, each setter applies its value at once. The loading page shows a progress bar and the
 * others an image, hidden until an empty image is set; a message with no text is hidden.
 */
package core.list.adapter.paging.load.empty;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xx.btgame.R;

import lib.basic.widget.view.page.status.BaseStatusView;
import lib.util.common.DisplayUtils;

/**
 * The default status view: a frame holding one page per status (index = status), each a vertical
 * LinearLayout with an image or progress bar and a message text. Texts, empty image and page
 * backgrounds can be set before or after the views are built.
 */
public class EmptyView extends BaseStatusView {
    /**
     * Sizes every per-status array and bounds the page loop; each status constant used as an index
     * must be below it.
     */
    private static final int STATUS_COUNT = 5;

    /** Root of the status pages. */
    protected View mRootView;
    /** The page of each status; index 0 (content) has none. */
    protected View[] mStatusViews;

    /**
     * Plain texts per status; a status with no entry keeps null, which applyText turns into a
     * hidden message.
     */
    private final CharSequence[] mTexts = new CharSequence[STATUS_COUNT];
    /**
     * Resource ids per status; a non-zero id wins over the plain text, and 0 means use the plain
     * text.
     */
    private final int[] mTextRes = new int[STATUS_COUNT];
    /**
     * Colour resources per status; 0 leaves that page's background untouched.
     */
    private final int[] mBackgroundRes = new int[STATUS_COUNT];
    /**
     * While 0, the empty page's image stays hidden.
     */
    private int mEmptyImageRes;

    public EmptyView() {
        mTexts[STATUS_LOADING] = "正在加载…";
        mTexts[STATUS_EMPTY] = "暂无数据";
        mTexts[STATUS_NO_NET] = "网络连接失败，点击重试";
        mTexts[STATUS_ERROR] = "加载失败，点击重试";
    }

    @Override
    public BaseStatusView setContext(Context context) {
        initView(context);
        return this;
    }

    /** Keeps the context and builds the status pages once. */
    public EmptyView initView(Context context) {
        // The context is stored on every call, but the pages are built only once, so a later call
        // does not rebuild them with the new context.
        mContext = context;
        if (mRootView != null) {
            return this;
        }
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStatusViews = new View[STATUS_COUNT];
        // Pages start at STATUS_LOADING; slots below it stay null, and showStatus loops over the
        // same range, so it never reaches them.
        for (int status = STATUS_LOADING; status < STATUS_COUNT; status++) {
            View page = createPage(context, status);
            root.addView(page, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mStatusViews[status] = page;
            // Applying right after storing the page makes texts and backgrounds set before the
            // build show up now.
            applyText(status);
            applyBackground(status);
        }
        applyEmptyImage();
        mRootView = root;
        // Shows the status held before building, since showStatus did nothing while no pages
        // existed.
        showStatus(mStatus);
        return this;
    }

    private View createPage(Context context, int status) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dp2px(context, 20f);
        page.setPadding(padding, padding, padding, padding);
        // The first child is the progress bar or image and the second the message. applyText and
        // applyEmptyImage read them by these positions, so adding a child before the text breaks
        // them.
        if (status == STATUS_LOADING) {
            page.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                    DisplayUtils.dp2px(context, 36f), DisplayUtils.dp2px(context, 36f)));
        } else {
            ImageView image = new ImageView(context);
            image.setVisibility(View.GONE);
            page.addView(image, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView text = new TextView(context);
        // Subclasses find the message by its id.
        text.setId(R.id.tv_msg);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DisplayUtils.dp2px(context, 10f);
        page.addView(text, textParams);
        // A click on any page, loading included, goes to onStatusViewClick.
        page.setOnClickListener(v -> onStatusViewClick());
        return page;
    }

    @Override
    public View getStateView() {
        // Builds lazily with the stored context when no earlier setContext or initView call built
        // the pages.
        if (mRootView == null) {
            initView(mContext);
        }
        return mRootView;
    }

    @Override
    protected void showStatus(int status) {
        if (mStatusViews == null) {
            return;
        }
        // Exactly one page shows for a status in range; any other value, such as the content
        // index, hides every page.
        for (int i = STATUS_LOADING; i < STATUS_COUNT; i++) {
            mStatusViews[i].setVisibility(i == status ? View.VISIBLE : View.GONE);
        }
    }

    public void setEmptyText(CharSequence text) {
        setText(STATUS_EMPTY, text);
    }

    public void setEmptyText(int resId) {
        setTextRes(STATUS_EMPTY, resId);
    }

    public void setLoadingText(int resId) {
        setTextRes(STATUS_LOADING, resId);
    }

    public void setEmptyImage(int drawableRes) {
        mEmptyImageRes = drawableRes;
        applyEmptyImage();
    }

    public void setLoadingBackground(int colorRes) {
        setBackground(STATUS_LOADING, colorRes);
    }

    public void setEmptyBackground(int colorRes) {
        setBackground(STATUS_EMPTY, colorRes);
    }

    public void setNoNetBackground(int colorRes) {
        setBackground(STATUS_NO_NET, colorRes);
    }

    public void setErrorBackground(int colorRes) {
        setBackground(STATUS_ERROR, colorRes);
    }

    private void setText(int status, CharSequence text) {
        mTexts[status] = text;
        // Clearing the resource id lets this text override one set earlier.
        mTextRes[status] = 0;
        applyText(status);
    }

    private void setTextRes(int status, int resId) {
        // The plain text is kept, so passing 0 falls back to it.
        mTextRes[status] = resId;
        applyText(status);
    }

    private void setBackground(int status, int colorRes) {
        mBackgroundRes[status] = colorRes;
        applyBackground(status);
    }

    private void applyText(int status) {
        if (mStatusViews == null) {
            return;
        }
        ViewGroup page = (ViewGroup) mStatusViews[status];
        TextView text = (TextView) page.getChildAt(1);
        if (mTextRes[status] != 0) {
            text.setText(mTextRes[status]);
        } else {
            text.setText(mTexts[status]);
        }
        // Hides the message when neither the resource nor the plain text gives any, leaving only
        // the image or progress bar.
        text.setVisibility(TextUtils.isEmpty(text.getText()) ? View.GONE : View.VISIBLE);
    }

    private void applyBackground(int status) {
        // Once a colour is applied, setting 0 later leaves it in place.
        if (mStatusViews == null || mBackgroundRes[status] == 0) {
            return;
        }
        mStatusViews[status].setBackgroundColor(ContextCompat.getColor(mContext, mBackgroundRes[status]));
    }

    private void applyEmptyImage() {
        // Only the empty page gets the image; setting 0 later leaves an earlier image shown.
        if (mStatusViews == null || mEmptyImageRes == 0) {
            return;
        }
        ImageView image = (ImageView) ((ViewGroup) mStatusViews[STATUS_EMPTY]).getChildAt(0);
        image.setImageResource(mEmptyImageRes);
        image.setVisibility(View.VISIBLE);
    }
}
