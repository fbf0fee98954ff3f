/*
 * Binds a welfare post item to a card that opens the welfare page on tap and logs the tap. setData
 * hides the card when the item has no welfare data. Otherwise it applies side margins and shows
 * the line contents only when that list is non-empty. The root view is the only click target, and
 * onClick reads mData, so it uses the item bound last.
 */
package com.xx.btgame.module.community.view.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.xx.btgame.databinding.HolderCommunityPostWelfareBinding
import app.account.Navigator
import app.detail.item.WelfareItem
import app.analytics.Analytics

class HolderPostWelfare(itemView: View) : BaseViewHolder<WelfareItem>(itemView), View.OnClickListener {

    private val binding = HolderCommunityPostWelfareBinding.bind(itemView)

    init {
        binding.apply {
            communityPostWelfareRoot.setOnClickListener(this@HolderPostWelfare)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // 点击福利卡片
            2131231098 -> {
                Navigator.openSimpleWebViewWithDefaults(mContext, "", mData.welfare?.base?.url, false, null, false, 0, 120, null)
                // Sends event 1614 with the game's appName and pkgName; either value is null when
                // the nested game data is missing.
                Analytics.getInstance().newEvent().apply {
                    put("appName", mData.welfare?.gameData?.base?.appName)
                    put("pkgName", mData.welfare?.gameData?.base?.pkgName)
                    send(1614)
                }
            }
        }
    }

    override fun setData(data: WelfareItem) {
        super.setData(data)
        if(data.welfare == null){
            binding.communityPostWelfareRoot.visibility = View.GONE
            return
        }
        binding.communityPostWelfareRoot.visibility = View.VISIBLE
        (binding.communityPostWelfareRoot.layoutParams as RecyclerView.LayoutParams).setMargins(data.marginStart, 0, data.marginEnd, 0)

        if(data.welfare!!.base.lineContentsList.isNotEmpty()){
            binding.tvCommunityPostWelfareContent.visibility = View.VISIBLE
            binding.tvCommunityPostWelfareContent.setData(data.welfare!!.base.lineContentsList)
        }else{
            binding.tvCommunityPostWelfareContent.visibility = View.GONE
        }
    }
}
