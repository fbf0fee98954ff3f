/*
 * Binds a VIP price post item to a card and turns taps on its parts into page openings. setData
 * hides the whole card when the item has no post info. Otherwise it sets side margins and the top
 * bar title, and shows the post title, content and bottom tag only when each is non-empty. Click
 * listeners are attached once in init, and both onClick and the content's click block read mData
 * when tapped, so they act on the item bound last. Taps open the post url in a web view, the
 * vipUrl when one is set, or the post pictures in a large picture viewer.
 */
package com.xx.btgame.module.community.view.holder

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.flamingo.basic_lib.widget.ExpandableTextView
import com.xx.btgame.databinding.HolderCommunityPostVipPriceBinding
import app.account.Navigator
import app.detail.item.VipPriceItem

class HolderPostVIPPrice(itemView: View) : BaseViewHolder<VipPriceItem>(itemView), View.OnClickListener {

    private val binding = HolderCommunityPostVipPriceBinding.bind(itemView)

    /**
     * Taken from data.index on each bind when that value is non-null; otherwise it keeps its
     * previous value, starting at -1.
     */
    private var index: Int = -1

    init {
        // All eight views share this holder as their listener, so onClick tells them apart by view
        // id.
        binding.apply {
            iconImage.setOnClickListener(this@HolderPostVIPPrice)
            arrowImage.setOnClickListener(this@HolderPostVIPPrice)
            tvCommunityPostVipPriceTopBarTitle.setOnClickListener(this@HolderPostVIPPrice)
            communityPostVipPriceContent.setOnClickListener(this@HolderPostVIPPrice)
            communityPostVipPriceContentTitle.setOnClickListener(this@HolderPostVIPPrice)
            badgeImage.setOnClickListener(this@HolderPostVIPPrice)
            communityPostVipPriceContentBottomTag.setOnClickListener(this@HolderPostVIPPrice)
            contentLayout.setOnClickListener(this@HolderPostVIPPrice)
        }
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so nothing opens.
        when (view?.id) {
            // 打开帖子链接
            2131231487, 2131231488, 2131232131, 2131231091, 2131231085, 2131231086 -> {
                Navigator.openSimpleWebViewWithDefaults(mContext, "", mData.postInfo?.base?.url, false, null, false, 0, 120, null)
            }
            // 优先打开VIP链接，没有则打开帖子链接
            2131231088 -> {
                // A null or empty vipUrl falls back to the post's url.
                val url: String? = mData.postInfo?.base?.vipUrl
                if (TextUtils.isEmpty(url)) {
                    Navigator.openSimpleWebViewWithDefaults(mContext, "", mData.postInfo?.base?.url, false, null, false, 0, 120, null)
                }else {
                    Navigator.openSimpleWebViewWithDefaults(mContext, "", mData.postInfo?.base?.vipUrl, false, null, false, 0, 120, null)
                }
            }
            // 查看大图
            2131231089 -> {
                // Collects the url of every picture in list order; the viewer then opens at index
                // 0, the first picture.
                val urls = arrayListOf<String>().apply {
                    mData.postInfo?.base?.picturesList!!.forEach {
                        this.add(it.url)
                    }
                }
                Navigator.openLargePictureView(mContext, urls, 0)
            }
        }
    }

    override fun setData(data: VipPriceItem) {
        super.setData(data)
        // With no post info the card is collapsed and none of the other views are updated.
        if(data.postInfo == null){
            binding.communityPostVipPriceRoot.visibility = View.GONE
            return
        }
        // Visibility is set again on every bind because a holder reused from a hidden item would
        // otherwise stay GONE.
        binding.communityPostVipPriceRoot.visibility = View.VISIBLE
        (binding.communityPostVipPriceRoot.layoutParams as RecyclerView.LayoutParams).setMargins(data.marginStart, 0 ,data.marginEnd, 0)

        binding.tvCommunityPostVipPriceTopBarTitle.text = data.title


        // Each optional text view is set in both branches so a reused holder never keeps the
        // previous item's visibility.
        if(TextUtils.isEmpty(data.postInfo?.base?.title)){
            binding.communityPostVipPriceContentTitle.visibility = View.GONE
        }else{
            binding.communityPostVipPriceContentTitle.visibility = View.VISIBLE
            binding.communityPostVipPriceContentTitle.text = data.postInfo?.base?.title
        }

        if(TextUtils.isEmpty(data.postInfo?.base?.content)){
            binding.communityPostVipPriceContent.visibility = View.GONE
        }else {
            binding.communityPostVipPriceContent.visibility = View.VISIBLE

            binding.communityPostVipPriceContent.setText(data.postInfo?.base?.content)
            // The click block is replaced on each bind but still reads mData, opening the same
            // post url as the other content taps.
            binding.communityPostVipPriceContent.setOnClickBlock(object : ExpandableTextView.OnClickBlock{
                override fun onBlockClick(): Boolean {
                    Navigator.openSimpleWebViewWithDefaults(mContext, "", mData.postInfo?.base?.url, false, null, false, 0, 120, null)
                    return false
                }
            })

        }

        if (!TextUtils.isEmpty(data.postInfo?.base?.bottomTag)){
            binding.communityPostVipPriceContentBottomTag.visibility = View.VISIBLE
            binding.communityPostVipPriceContentBottomTag.text = data.postInfo?.base?.bottomTag
        }else{
            binding.communityPostVipPriceContentBottomTag.visibility = View.GONE
        }

        data.index?.let {
            index = it
        }
    }
}
