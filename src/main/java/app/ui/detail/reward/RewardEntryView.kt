/*
 * Builds a horizontal row of up to three tappable entries for a game's detail page: a rebate entry
 * that stretches to fill the spare width, then fixed-width coupon and gift tiles. setSoftData
 * stores the GameInfo and then adds the entries in that order, so the row reads left to right in
 * call order. Each entry reads softData when tapped. It opens a web page with its own request code
 * and sends an analytics event carrying the game's name and package. The coupon and gift pages
 * also get the current download state appended to their URL.
 */
package app.ui.detail.reward

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.xx.btgame.R
import app.account.DebugFlags
import app.account.Navigator
import app.activity.list.view.DetailItemView
import app.activity.list.view.DetailHost
import app.analytics.Analytics
import core.support.util.PackageUtils
import app.download.DownloadManager
import com.shared.app.widget.progress.helper.DownloadProgressHelper
import core.proto.model.GameInfo
import lib.util.common.DisplayUtils.dp2px as dp
import lib.util.common.DisplayUtils.spToPx as sp

/**
 * Returns itself as the DetailItemView view; its children are added only by the add...Entry
 * methods, which setSoftData calls.
 */
class RewardEntryView(context: Context) : LinearLayout(context), DetailItemView {
    /**
     * Null until setSoftData runs; every click listener dereferences it with !!, so taps rely on
     * it having been set first.
     */
    private var softData: GameInfo? = null
    private var host: DetailHost? = null

    /**
     * Kept so addRebateEntry can detach the previous rebate view from its parent before inflating
     * a new one.
     */
    private var rebateView: View? = null
    private var giftView: View? = null
    private var couponView: View? = null

    init {
        this.orientation = HORIZONTAL
    }

    /**
     * 获取下载状态
     *
     * @return 无包名返回0；无下载记录时，下载中或暂停返回4，否则返回1；有下载记录时，状态为6返回3，否则返回2
     */
    private val downloadState: Int
        // 获取不同应用下载状态
        get() {
            // 检测包名是否为空
            if (TextUtils.isEmpty(softData?.base?.pkgName)) {
                // Without a package name there is nothing to look up in the download manager.
                return 0;
            }
            // The lookup key comes from PackageUtils, not directly from base.pkgName, which was
            // only checked for emptiness above.
            val pkgName = PackageUtils.getPackageName(softData)
            val downloadInfo = DownloadManager.getInstance().getTask(pkgName)
            //判断是否为空
            if (downloadInfo == null) {
                // With no task, the progress helper decides: downloading or paused gives 4,
                // anything else gives 1.
                val helper = DownloadProgressHelper(softData)
                return if (helper.isDownloading || helper.isPaused) { //下载中||暂停
                    4
                } else {
                    1
                }
            }
            val status = downloadInfo.state
            // For example, a task whose state is 6 yields 3, and a task in any other state yields
            // 2.
            return if (status != 6) {
                2
            } else {
                3
            }
        }

    fun addGiftEntry() {
        // A count of zero or less, or no gift data, shows the fallback label instead of a number;
        // a count of 5 shows "5".
        val count = softData?.extras?.gift?.count ?: 0
        val cnt = if (count > 0) softData?.extras?.gift?.count.toString() else "补货中"
        giftView = createEntryView("礼包", cnt, Color.parseColor("#FF5F5D"),
            OnClickListener {
                // The state is read at tap time, so a gift URL U with state 2 opens U/2.
                val state = downloadState
                val url = "${softData?.extras?.gift?.url}/$state"
                Navigator.openSimpleWebView(context, "", url, false, "", false, 1001)

                val event = Analytics.getInstance().newEvent();
                event.put("appName", softData!!.base.appName);
                event.put("pkgName", softData!!.base.pkgName);
                event.send(1605);
            },resources.getDrawable(R.drawable.shape_rectangle_index_gift_game)
        )
        if (null != giftView) {
            // A fixed 76x50 dp tile with no right margin, so it ends the row.
            val layoutParams = LayoutParams(dp(context, 76f), dp(context, 50f))
            addView(giftView, layoutParams)
        }
    }

    override fun getViewLayoutParams(): ViewGroup.LayoutParams {
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Full width, with 15 dp on each side and 20 dp below, for whoever places this row.
        layoutParams.topMargin = dp(context, 0f)
        layoutParams.bottomMargin = dp(context, 20f)
        layoutParams.leftMargin = dp(context, 15f)
        layoutParams.rightMargin = dp(context, 15f)
        return layoutParams
    }

    fun addRebateEntry() {
        // Removing the old rebate view first means a repeated call replaces it rather than leaving
        // a second copy in the row.
        if(rebateView?.parent != null) {
            (rebateView?.parent as ViewGroup).removeView(rebateView)
        }
        rebateView = LayoutInflater.from(context).inflate(R.layout.game_info_rebate_entry, null, false)
        val titleView = rebateView?.findViewById<TextView>(R.id.text_rebate_title)
        // With the debug flag on, the entry becomes a disabled banner with no arrow, and rebate
        // data is ignored.
        if(DebugFlags.FLAG_USE_SPECIAL_EFFECT) {
            titleView?.text = "超多福利尽在星辰盒子"
            titleView?.textSize = 12f
            titleView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            rebateView?.isEnabled = false
            rebateView?.findViewById<ImageView>(R.id.item_arrow)?.visibility = View.GONE
        } else if (softData?.extras == null || softData?.extras!!.isRebateOnly == true) {
            val count = softData?.extras?.rebate?.count ?: 0
            if(count == 0) {
                titleView?.text = "返利活动"
                titleView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                rebateView?.isEnabled = true
                rebateView?.findViewById<ImageView>(R.id.item_arrow)?.visibility = View.VISIBLE
            } else {
                val str = "返利活动(${softData?.extras?.rebate?.count})"
                val spanBuilder = SpannableString(str)
                val index = str.indexOf("(")
                // For count 3 the text is 返利活动(3): characters 0 to 3 get 16 sp and bold, and the
                // span from the parenthesis at index 4 to the end gets 12 sp.
                spanBuilder.setSpan(AbsoluteSizeSpan(sp(context, 16f).toInt()), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                spanBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                spanBuilder.setSpan(AbsoluteSizeSpan(sp(context, 12f).toInt()), index, spanBuilder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                titleView?.text = spanBuilder
                rebateView?.isEnabled = true
                rebateView?.findViewById<ImageView>(R.id.item_arrow)?.visibility = View.VISIBLE
            }
        } else {
            titleView?.text = "返利活动"
            titleView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            rebateView?.isEnabled = true
            rebateView?.findViewById<ImageView>(R.id.item_arrow)?.visibility = View.VISIBLE
        }

        // Zero width plus weight 1 lets the rebate entry take whatever width remains after the two
        // 76 dp tiles and the margins.
        val layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
        layoutParams.weight = 1f
        layoutParams.height = dp(context, 50f)
        layoutParams.rightMargin = dp(context, 8f)
        rebateView?.setOnClickListener {
            // Unlike the coupon and gift entries, the rebate URL is passed as is, with no download
            // state appended.
            Navigator.openSimpleWebView(context, "", softData?.extras?.rebate?.url, false, "", false, 1000)

            val event = Analytics.getInstance().newEvent();
            event.put("appName", softData!!.base.appName);
            event.put("pkgName", softData!!.base.pkgName);
            event.send(1603);
        }
        addView(rebateView, layoutParams)
    }

    fun addCouponEntry() {
        val count = softData?.extras?.coupon?.count ?: 0
        // A positive count gets a value prefix, so 20 shows 价值¥20; otherwise the fallback label is
        // shown.
        val cnt = if (count > 0) "价值¥" + softData?.extras?.coupon?.count else "补货中"
        couponView = createEntryView("代金券", cnt, Color.parseColor("#FC8D48"),
                OnClickListener {
                    val state = downloadState
                    val url = "${softData?.extras?.coupon?.url}/$state"
                    Navigator.openSimpleWebView(context, "", url, false, "", false, 1002)

                    val event = Analytics.getInstance().newEvent();
                    event.put("appName", softData!!.base.appName);
                    event.put("pkgName", softData!!.base.pkgName);
                    event.send(1604);
                },resources.getDrawable(R.drawable.shape_rectangle_index_voucher_game)
        )
        if (null != couponView) {
            val layoutParams = LayoutParams(dp(context, 76f), dp(context, 50f))
            // The 8 dp right margin separates this tile from the gift tile added after it.
            layoutParams.rightMargin = dp(context, 8f)
            addView(couponView, layoutParams)
        }
    }

    fun createEntryView(title: CharSequence, content: CharSequence, color: Int, listener: OnClickListener?, drawable: Drawable?): View {
        // Inflated without a parent, so callers supply the layout params in addView.
        val view = LayoutInflater.from(context).inflate(R.layout.game_info_entry, null, false)
        val titleView = view.findViewById<TextView>(R.id.text_title)
        val subTitleView = view.findViewById<TextView>(R.id.text_content)
        titleView.text = title
        subTitleView.setTextColor(color)
        subTitleView.text = content
        // A null listener leaves the tile with no click handler. The background is always
        // replaced, so a null drawable clears it.
        if (listener != null) {
            view.setOnClickListener(listener)
        }
        view.background = drawable
        return view
    }

    override fun setHost(host: DetailHost?) {
        this.host = host
    }

    override fun getView(): View {
        return this
    }

    override fun setSoftData(gameInfo: GameInfo) {
        // Each call appends entries. Only the rebate view is detached first, so coupon and gift
        // tiles from an earlier call stay in the row.
        this.softData = gameInfo
        if (this.softData == null) {
            return
        }
        addRebateEntry()
        addCouponEntry()
        addGiftEntry()
    }
}
