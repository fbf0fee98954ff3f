/*
 * Binds one entry of a ranked game list. It draws an icon and a gradient strip for rankType 0, 1
 * and 2, and a plain row with a background resource for any other value. A single click listener
 * set in init opens either a web page or the game detail page, chosen by the game's type, and
 * sends an analytics event when a tracking id is set. setData resets margin, background and
 * visibility before the rankType switch, so each bind starts from the same state.
 */
package com.xx.btgame.module.find_game.view.holder

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.xx.btgame.databinding.HolderRankGameItemBinding
import app.account.Navigator
import shared.app.core.module.findgame.model.RankItem
import app.analytics.Analytics
import lib.util.common.DisplayUtils

class HolderRankGameItem(itemView: View) : BaseViewHolder<RankItem>(itemView) {

    private val binding = HolderRankGameItemBinding.bind(itemView)

    init {
        binding.gameItemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // When the item has no game base data a tap does nothing; all values are read from
                // mData at tap time.
                mData.gameItem?.game?.base?.let {
                    // Games of type 103 open their webInfo url in a web view; every other type
                    // opens the game detail page.
                    if(it.type == 103) {
                        Navigator.openSimpleWebView(mContext, "", it.webInfo?.url)
                    }else {
                        Navigator.openGameDetail(v.context,  it.appName,  it.pkgName,  it.id, -1)
                    }

                    // A trackingId of 0 sends no event; any other value is used as the event id,
                    // with the page name attached.
                    if(mData.trackingId != 0){
                        Analytics.getInstance().newEvent().apply {
                            put("appName", it.appName)
                            put("pkgName", it.pkgName)
                            put("gameID", "${it.id}")
                            put("page", mData.pageName)
                            send(mData.trackingId)
                        }
                    }
                }

            }
        })
    }

    override fun setData(data: RankItem) {
        super.setData(data)
        data.gameItem?.let{
            binding.gameItemView.setData(it)
        }

        // A 22dp left margin and a transparent background are the defaults for rankType 0 to 2;
        // the else branch overrides both.
        val params = binding.gameItemView.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = DisplayUtils.dp2px(mContext, 22f)
        binding.gameItemView.setBackgroundResource(android.R.color.transparent)


        val radius = DisplayUtils.dp2pxFloat(mContext, 10f)
        binding.line.visibility = View.VISIBLE
        binding.icon.visibility = View.VISIBLE
        when(data.rankType){
            0 -> {
                binding.icon.setImageResource(2131165607)
                //shape
                val shapeColorList = intArrayOf(0xFFFFF1DC.toInt(), 0xffFFFFFF.toInt())
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    shapeColorList
                )
                // The eight values are x and y radii for top-left, top-right, bottom-right and
                // bottom-left, so the left corners stay square and the right corners get the 10dp
                // radius.
                gradientDrawable.cornerRadii =
                    floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
                binding.line.background = gradientDrawable
            }
            1 -> {
                binding.icon.setImageResource(2131165608)
                //shape
                val shapeColorList = intArrayOf(0xFFDEEDFF.toInt(), 0xffFFFFFF.toInt())
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    shapeColorList
                )
                gradientDrawable.cornerRadii =
                    floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
                binding.line.background = gradientDrawable
            }
            2 -> {
                binding.icon.setImageResource(2131165609)
                //shape
                val shapeColorList = intArrayOf(0xFFFFDCDC.toInt(), 0xffFFFFFF.toInt())
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    shapeColorList
                )
                gradientDrawable.cornerRadii =
                    floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
                binding.line.background = gradientDrawable
            }
            else -> {
                // 从第四位开始
                binding.icon.visibility = View.GONE
                binding.line.visibility = View.GONE
                params.leftMargin = DisplayUtils.dp2px(mContext, 15f)
                binding.gameItemView.setBackgroundResource(2131165318)
            }
        }
    }
}
