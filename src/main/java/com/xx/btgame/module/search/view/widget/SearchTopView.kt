/*
 * Builds the search header: a status-bar-height spacer, then the inflated search layout, with the
 * input's text changes sent as SearchRequest events on EventBus. Reports are throttled to at most
 * one per 500 ms window, and any change inside a window is posted when it ends. setSearchWord
 * raises isSetInput just before its setText call so that the change is not reported, and
 * afterTextChanged lowers the flag again. The IME search key and performSearch both click
 * titleView, whose listener comes from setSearchBtnOnClickListener.
 */
package com.xx.btgame.module.search.view.widget

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.recycle.event.SearchRequest
import com.xx.btgame.R
import com.xx.btgame.databinding.SearchTopViewBinding
import lib.util.common.DisplayUtils
import core.support.util.log.Logger
import common.util.base.transition.ActivityTransitionUtils
import org.greenrobot.eventbus.EventBus

/**
 * mContext must be an Activity, because closeSearch casts it to one and finishes it.
 */
class SearchTopView constructor(
    private val mContext: Context,
    attrs: AttributeSet?
) : LinearLayout(mContext, attrs), View.OnClickListener {

    companion object {
        private const val TAG = "SearchTopView"
    }

    private lateinit var binding: SearchTopViewBinding

    // 最后输入时间
    private var lastInputTime: Long = 0

    // 是否手动设置输入框数据，如果是手动设置，则不触发搜索建议，比如点击搜索建议填充到输入框中
    private var isSetInput = false

    // Reports the text as it is when the 500 ms window after the last report ends
    private val pendingReport = Runnable {
        // Starting a new window here means a change right after this delayed report is deferred
        // too, not posted at once.
        lastInputTime = System.currentTimeMillis()
        val input = binding.searchInputEdit.text.toString().trim { it <= ' ' }
        EventBus.getDefault().post(SearchRequest().apply { setKeyword(input) })
    }

    init {
        initView()
        bindListeners()
    }

    private fun getSearchDefaultKeyStr(): String =
        resources.getString(R.string.search_hint_null)

    // 关闭搜索弹层
    fun closeSearch() {
        ActivityTransitionUtils.hideSoftInput(mContext, binding.searchInputEdit)
        (mContext as Activity).finish()
    }

    fun getSearchInputEditText(): EditText = binding.searchInputEdit

    fun bindListeners() {
        binding.backIcon.setOnClickListener(this)
        binding.searchDeleteInput.setOnClickListener(this)
        binding.searchInputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Logger.e(TAG, "onTextChanged isSetInput = $isSetInput")
                if (s.isEmpty()) {
                    binding.searchDeleteInput.visibility = View.GONE
                } else {
                    binding.searchDeleteInput.visibility = View.VISIBLE
                }
                val currentTime = System.currentTimeMillis()
                // 500ms内频繁触发的不上报
                // A typed change inside the window is reported once, when the window ends.
                if (currentTime - lastInputTime >= 500) {
                    val input = binding.searchInputEdit.text.toString().trim { it <= ' ' }
                    // 输入变化时，不是手动set输入框的，才会上报搜索结果渲染
                    if (!isSetInput) {
                        // Cancels any deferred report so the same change is not posted a second
                        // time when the runnable fires.
                        removeCallbacks(pendingReport)
                        lastInputTime = currentTime
                        EventBus.getDefault().post(SearchRequest().apply { setKeyword(input) })
                    }
                } else if (!isSetInput) {
                    removeCallbacks(pendingReport)
                    postDelayed(pendingReport, 500 - (currentTime - lastInputTime))
                }
            }

            override fun afterTextChanged(s: Editable) {
                Logger.e(TAG, "afterTextChanged isSetInput = $isSetInput")

                // afterTextChanged在onTextChanged之后调用
                isSetInput = false
            }
        })
        binding.searchInputEdit.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
                return@setOnEditorActionListener true
            }
            // Returning false lets actions other than search go on to the editor's default
            // handling.
            false
        }
    }

    fun initView() {
        orientation = VERTICAL
        val statusBar = View(context)
        val statusBarParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight(
                context
            )
        )
        statusBar.setBackgroundResource(R.color.title_bar_background)
        addView(statusBar, statusBarParams)

        // Attached to this view after the spacer, so the layout is drawn below the status bar
        // area.
        binding = SearchTopViewBinding.inflate(LayoutInflater.from(mContext), this, true)
        // Starts hidden because the input starts empty; onTextChanged shows or hides it from then
        // on.
        binding.searchDeleteInput.visibility = View.GONE
    }

    // 触发搜索结果渲染
    fun performSearch() {
        // A search runs only through whatever listener was given to setSearchBtnOnClickListener.
        binding.titleView.performClick()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_icon -> {
                closeSearch()
            }

            R.id.search_delete_input -> {
                // Clearing the text fires onTextChanged with empty text, which hides this button
                // and may report an empty keyword.
                binding.searchInputEdit.setText("")
            }

            else -> {}
        }
    }

    /**
     * 设置默认搜索词
     *
     * @param hintText 默认搜索词
     */
    fun setHintWord(hintText: String) {
        val defaultStr = getSearchDefaultKeyStr()
        // An empty hint, or one equal to the default string, falls back to the default.
        if (!TextUtils.isEmpty(hintText) && defaultStr != hintText) {
            binding.searchInputEdit.hint = hintText
        } else {
            binding.searchInputEdit.hint = defaultStr
        }
    }

    /**
     * 设置搜索点击 event
     */
    fun setSearchBtnOnClickListener(listener: OnClickListener?) {
        binding.titleView.setOnClickListener(listener)
    }

    /**
     * 设置搜索输入框内容
     *
     * @param text 搜索输入框显示文字
     */
    fun setSearchWord(text: String?) {
        // A null text is ignored and leaves the flag unchanged.
        text?.let {
            // Must be set before setText, because the watcher runs during that call.
            isSetInput = true
            binding.searchInputEdit.setText(it)
            // Puts the cursor after the last character of the new text.
            binding.searchInputEdit.setSelection(it.length)
            Logger.e(TAG, "setSearchWord isSetInput = $isSetInput")
        }
    }
}
