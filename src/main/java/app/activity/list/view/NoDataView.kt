/*
 * Customizes the list's empty-state view. It pushes the whole status layout up with a bottom
 * margin and lets callers restyle the no-data page, adding an optional subtitle below the message.
 * setContext or initView must run first, so that the status views exist before setNoDataContent
 * reads them.
 */
package app.activity.list.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ApplicationUtils
import lib.util.common.DisplayUtils
import core.list.adapter.paging.load.empty.EmptyView
import lib.basic.widget.view.page.status.BaseStatusView

class NoDataView : EmptyView() {

    /**
     * Delegates to initView so that the margin setup below runs as well, and returns this for
     * chaining.
     */
    override fun setContext(context: Context): BaseStatusView {
        initView(context)
        return this
    }

    override fun initView(context: Context): EmptyView {
        super.initView(context)

        // The root gets fresh full-size FrameLayout parameters with a 160dp bottom margin,
        // replacing whatever parameters it had before.
        if (mRootView != null) {

            val params: FrameLayout.LayoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

            params.bottomMargin = DisplayUtils.dp2px(ApplicationUtils.getContext(), 160f)
            mRootView.layoutParams = params
        }

        return this
    }


    /**
     * 空布局内容和显示
     */
    fun setNoDataContent(
        noDataText: String,
        noDataTextColor: Int,
        noDataTextSize: Float,
        noDataTextTf: Typeface,
        subTitleText: String,
        subTitleNoDataTextColor: Int,
        subTitle2TextSize: Float
    ) {

        // index 2 holds the no-data page
        val mTextView = mStatusViews[2].findViewById<TextView>(R.id.tv_msg)

        // An empty message keeps the text already in the layout, and a size of zero or less keeps
        // the current size. Color and typeface are applied on every call.
        if (!TextUtils.isEmpty(noDataText)) {
            mTextView!!.text = noDataText
        }
        if (noDataTextSize > 0) {
            mTextView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, noDataTextSize)
        }
        mTextView.setTextColor(noDataTextColor)
        mTextView.typeface = noDataTextTf

        // Throws ClassCastException if the no-data page is not a LinearLayout.
        val noDataLinearLayout = mStatusViews[2] as LinearLayout

        // Each call with a non-empty subtitle appends another TextView; earlier ones are not
        // removed.
        if (!TextUtils.isEmpty(subTitleText)) {
            val textView2 = TextView(ApplicationUtils.getContext())
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitle2TextSize)
            textView2.setTextColor(subTitleNoDataTextColor)
            textView2.gravity = Gravity.CENTER
            textView2.text = subTitleText
            noDataLinearLayout.addView(textView2)


            // Read only after addView, because the parent assigns LinearLayout parameters when the
            // view is added; before that the view has none and the cast would fail.
            val textView2LayoutParams = textView2.layoutParams as LinearLayout.LayoutParams
            textView2LayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
            textView2LayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            textView2LayoutParams.topMargin = DisplayUtils.dp2px(ApplicationUtils.getContext(), 3f)
            textView2LayoutParams.marginStart = DisplayUtils.dp2px(ApplicationUtils.getContext(), 30f)
            textView2LayoutParams.marginEnd = DisplayUtils.dp2px(ApplicationUtils.getContext(), 30f)
            textView2LayoutParams.layoutDirection = Gravity.CENTER
            textView2LayoutParams.gravity = Gravity.CENTER
            textView2.layoutParams = textView2LayoutParams
        }

    }

}
