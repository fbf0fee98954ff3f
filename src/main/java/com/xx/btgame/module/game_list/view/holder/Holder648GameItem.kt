/*
 * Binds a GameListItem into a list row that shows the game, a download button and, when the item
 * carries a gift code, a gift card. setData drives everything: it fills the game view and download
 * button, then branches on whether getCode() is empty. An empty code hides the gift views and
 * turns the download button into a custom button, whose callback comes from a
 * SpecialGameListAdapter. A non-empty code shows the gift title and content, and opens a
 * GameList648PopUp with that code, from either the download button or the check-code text
 * depending on DebugFlags.giftButtonMode. Clicks are reported to Analytics through trackGameClick,
 * each path with its own event code.
 */
package com.xx.btgame.module.game_list.view.holder

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.xx.btgame.R
import com.xx.btgame.databinding.HolderGame648ItemBinding
import com.xx.btgame.module.game_list.view.adapter.SpecialGameListAdapter
import com.xx.btgame.module.game_list.view.widget.GameList648PopUp
import com.xx.btgame.view.widget.download.DownloadProgressBar
import app.account.DebugFlags
import core.app.main.module.welfare.bean.ButtonParams
import shared.app.core.base.util.openGameDetail
import shared.app.core.module.gamelist.model.GameListItem
import app.analytics.Analytics

class Holder648GameItem(itemView: View) : BaseViewHolder<GameListItem>(itemView) {

    val binding = HolderGame648ItemBinding.bind(itemView)

    init {
        // The row click reads mData at click time, so it acts on whatever item setData bound last;
        // nothing happens if the item has no game or no base info.
        binding.gameItemView.setOnClickListener {
            val game = mData.getGameItemData()
            if (game != null) {
                val gameInfo = game.getGame()?.getBase()
                if (gameInfo != null) {
                    openGameDetail(
                        mContext,
                        gameInfo.getAppName(),
                        gameInfo.getPkgName(),
                        gameInfo.getId()
                    )
                    // Tracked only after the detail screen has been opened, with event code 1415.
                    trackGameClick(mData, 1415)
                }
            }
        }
    }

    /**
     * Used for items without a gift code; GONE drops the gift card from layout, so the row takes
     * no space for it.
     */
    fun hideGiftViews() {
        binding.tvCheckGiftCode.visibility = View.GONE
        binding.tvGiftContent.visibility = View.GONE
        binding.tvGiftTitle.visibility = View.GONE
        binding.bgGiftCard.visibility = View.GONE
    }

    /**
     * Sends an event with the game's app name, package name and id (as a string); does nothing
     * when the game or its base info is missing.
     */
    private fun trackGameClick(
        data: GameListItem,
        eventCode: Int
    ) {
        val game = data.getGameItemData()
        if (game != null) {
            val gameInfo = game.getGame()?.getBase()
            if (gameInfo != null) {
                with(Analytics.getInstance().newEvent()) {
                    put("appName", gameInfo.getAppName())
                    put("pkgName", gameInfo.getPkgName())
                    put("gameID", gameInfo.getId().toString())
                    send(eventCode)
                }
            }
        }
    }

    override fun setData(data: GameListItem) {
        super.setData(data)
        // Guarded because both views need the game; when it is null they keep whatever state they
        // already had.
        if (data.getGameItemData()?.getGame() != null) {
            binding.gameItemView.setData(data.getGameItemData()!!)
            binding.downloadButton.setGameInfo(
                data.getGameItemData()!!.getGame()!!, false
            )
        }
        // TextUtils.isEmpty is true for both null and a zero-length code, so either selects the
        // no-gift layout.
        if (TextUtils.isEmpty(data.getCode())) {
            hideGiftViews()
            binding.downloadButton.showCustomButton(
                R.string.custom_web_gift
            )
            // The callback is attached only when the adapter is a SpecialGameListAdapter;
            // otherwise no callback is set for the custom button here.
            if (adapter != null && adapter is SpecialGameListAdapter) {
                val buttonParams = ButtonParams()
                // A missing id falls back to 0L and a missing name to "", so the params are always
                // filled even without base info.
                val appId = data.getGameItemData()?.getGame()?.getBase()?.getId() ?: 0L
                buttonParams.setAppId(appId)
                val appName = data.getGameItemData()?.getGame()?.getBase()?.getAppName() ?: ""
                buttonParams.setAppName(appName)
                binding.downloadButton.setCustomButtonCallback(
                    (adapter as SpecialGameListAdapter).listener,
                    buttonParams
                )
            }
        } else {
            showGiftInfo(data.getTitle(), data.getContent())
            // The download button itself opens the gift popup instead of the gift code link
            if (DebugFlags.giftButtonMode) {
                binding.downloadButton.showCustomButton(R.string.custom_web_cloud_game)
                binding.downloadButton.setCustomButtonBackground(R.drawable.shape_g_list_item_bg)
                binding.downloadButton.setButtonListener {
                    // Values are read at click time from the captured data, so the popup gets the
                    // item bound when this listener was set.
                    val appId = data.getGameItemData()?.getGame()?.getBase()?.getId() ?: 0L
                    val appName = data.getGameItemData()?.getGame()?.getBase()?.getAppName() ?: ""
                    val packageName = data.getGameItemData()?.getGame()?.getBase()?.getPkgName() ?: ""
                    val builder = XPopup.Builder(mContext)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .dismissOnTouchOutside(true)
                    val popup: BasePopupView = GameList648PopUp(
                        mContext,
                        data.getCode(),
                        appId,
                        appName,
                        packageName
                    )
                    builder.asCustom(popup)
                    popup.show()
                }
                // INVISIBLE hides the check-code text that showGiftInfo just made visible, but
                // keeps its space in the layout.
                binding.tvCheckGiftCode.visibility = View.INVISIBLE
            } else {
                // In this mode the download button stays a normal download button, and the
                // check-code text opens the popup.
                binding.downloadButton.hideCustomButton()
                binding.tvCheckGiftCode.visibility = View.VISIBLE
                binding.tvCheckGiftCode.setOnClickListener {
                    val appId = data.getGameItemData()?.getGame()?.getBase()?.getId() ?: 0L
                    val appName = data.getGameItemData()?.getGame()?.getBase()?.getAppName() ?: ""
                    val packageName = data.getGameItemData()?.getGame()?.getBase()?.getPkgName() ?: ""
                    val builder = XPopup.Builder(mContext)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .dismissOnTouchOutside(true)
                    val popup: BasePopupView = GameList648PopUp(
                        mContext,
                        data.getCode(),
                        appId,
                        appName,
                        packageName
                    )
                    builder.asCustom(popup)
                    popup.show()
                    // Only this path records opening the gift popup; the giftButtonMode path shows
                    // the same popup without tracking.
                    trackGameClick(data, 1422)
                }

                // Of the states the download button reports, only 2002 is tracked (as event 1417);
                // other states are ignored.
                binding.downloadButton.setMDownloadClickCallback(object : DownloadProgressBar.DownloadClickCallback {
                    override fun onDownloadClick(state: Int) {
                        when (state) {
                            2002 -> {
                                trackGameClick(data, 1417)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * The size argument is shown as the gift title; all four gift views are made visible, undoing
     * an earlier hideGiftViews call.
     */
    fun showGiftInfo(size: String, info: String) {
        binding.tvCheckGiftCode.visibility = View.VISIBLE
        binding.tvGiftContent.visibility = View.VISIBLE
        binding.tvGiftTitle.visibility = View.VISIBLE
        binding.bgGiftCard.visibility = View.VISIBLE
        binding.tvGiftTitle.text = size
        binding.tvGiftContent.text = info
    }
}
