/*
 * Shows a user-info screen whose layout depends on the "type" extra: type 2 is a nickname editor,
 * type 3 hides the gender and signature sections and leaves the avatar picker. onCreate reads the
 * type before setupTitleByType runs, so the layout branch uses the extra and not the field's
 * default. The nickname field is the baseline the text watcher compares against; it is set during
 * type 2 setup and may be refreshed by onLoginResultEvent. Tapping the avatar opens the image
 * picker, and tapping nicknameText submits through the inherited uploadPortrait.
 */
package com.xx.btgame.module.account.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import com.xx.btgame.R
import com.xx.btgame.databinding.ActivitySetUserInfoBinding
import com.xx.btgame.engine.media.picker.ImagePickCallback
import com.xx.btgame.engine.media.picker.ImagePicker
import app.account.DebugFlags
import app.account.UserManager
import app.recycle.event.LoginResultEvent
import lib.util.common.DisplayUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class SetUserInfoActivity : UserBaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before anything else reads it; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySetUserInfoBinding

    // Page mode from the "type" extra: 2 edits the nickname, 3 hides the nickname section
    private var loginType = 2
    /**
     * Written only inside the picker callback, on the UI thread.
     */
    private var avatarFile: File? = null
    /**
     * Baseline for the Finish check; it stays empty until type 2 setup or a successful login event
     * fills it.
     */
    private var nickname: String = ""

    /**
     * Calls UserBaseActivity's onBackPressed directly rather than going through this class's
     * dispatch.
     */
    private val backClickListener = View.OnClickListener {
        super@SetUserInfoActivity.onBackPressed()
    }

    private fun readIntentType() {
        intent?.let {
            // A missing extra yields 2, and a null intent leaves the field at 2 as well.
            loginType = it.getIntExtra("type", 2)
        }
    }

    private fun setupTitleByType(type: Int) {
        // Every type gets this back icon; types 2 and 3 then replace its listener with
        // backClickListener, and other types keep only this setup.
        binding.titleBar.setLeftImgRes(R.drawable.base_back) {
            onBackPressed()
        }

        if (type == 2) {
            binding.titleBar.apply {
                showLeftImg()
                setLeftImgOnClickListener(backClickListener)
                setTitle("修改昵称")
                setTitleBarBackground(resources.getColor(R.color.basic_while))
            }
            binding.contentLayout.setBackgroundColor(resources.getColor(R.color.basic_white_f5))
            binding.avatarImage.visibility = View.GONE
            binding.arrowImage.visibility = View.GONE
            (binding.avatarContainer.layoutParams as LinearLayout.LayoutParams).topMargin = 0

            // Captured before the prefill so the watcher has a value to compare edits against.
            nickname = UserManager.userInfo.nickName

            (binding.genderLayout.layoutParams as LinearLayout.LayoutParams).apply {
                setMargins(DisplayUtils.dp2px(this@SetUserInfoActivity, 15f),
                    DisplayUtils.dp2px(this@SetUserInfoActivity, 10f),
                    DisplayUtils.dp2px(this@SetUserInfoActivity, 15f),
                    0)
            }.also { binding.genderLayout.layoutParams = it }

            (binding.signatureInput.layoutParams as LinearLayout.LayoutParams).apply {
                setMargins(DisplayUtils.dp2px(this@SetUserInfoActivity, 15f), DisplayUtils.dp2px(this@SetUserInfoActivity, 0f),
                    DisplayUtils.dp2px(this@SetUserInfoActivity, 10f),
                    0)
            }.also { binding.signatureInput.layoutParams = it }
            binding.signatureInput.setText(nickname)
            // Puts the cursor after the prefilled nickname.
            binding.signatureInput.editText.setSelection(UserManager.userInfo.nickName.length)
            binding.signatureInput.setDivider(8)

            (binding.nicknameText.layoutParams as LinearLayout.LayoutParams).apply {
                setMargins(DisplayUtils.dp2px(this@SetUserInfoActivity, 15f), DisplayUtils.dp2px(this@SetUserInfoActivity, 20f),
                    DisplayUtils.dp2px(this@SetUserInfoActivity, 15f), 0)
            }.also { binding.nicknameText.layoutParams = it }
            // Starts disabled because the prefill equals nickname; the watcher is attached
            // afterwards, so setText does not fire it.
            binding.nicknameText.isEnabled = false

            binding.signatureInput.setTextWatcher(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Finish is enabled only for a non-blank nickname that differs from the current one
                override fun afterTextChanged(s: Editable) {
                    var input = s.toString();
                    var valid = true

                    if (TextUtils.isEmpty(input.trim())) {
                        valid = false
                    }
                    if (input == nickname) {
                        valid = false
                    }
                    // With nickname "Tom", "Tom " enables Finish, while "Tom" or "   " disables
                    // it.
                    binding.nicknameText.isEnabled = valid
                }
            })

            (binding.genderText.layoutParams as LinearLayout.LayoutParams).apply {
                leftMargin = DisplayUtils.dp2px(this@SetUserInfoActivity, 13f)
            }
            // The layout's own text stays unless DebugFlags.tips is non-empty.
            if (!TextUtils.isEmpty(DebugFlags.tips)) {
                binding.genderText.text = DebugFlags.tips
            }
        } else if (type == 3) {
            binding.genderLayout.visibility = View.GONE
            binding.signatureInput.visibility = View.GONE
            binding.genderText.visibility = View.GONE
            binding.titleBar.apply {
                showLeftImg()
                setLeftImgOnClickListener(backClickListener)
            }
        }
    }

    private fun bindClickListeners() {
        // The byte-length limit is applied in every mode, before the type-specific setup.
        limitByteLengthInput(binding.signatureInput)
        binding.avatarImage.setOnClickListener(this)
        binding.nicknameText.setOnClickListener(this)
    }

    private fun pickAvatar() {
        ImagePicker.getInstance().pickImage(this, object : ImagePickCallback {
            override fun onPickResult(resultCode: Int, paths: MutableList<String>?) {
                // Only result code 0 is handled; any other code leaves the current avatar
                // unchanged.
                if (resultCode == 0) {
                    // The callback may arrive off the main thread, so view updates are posted to
                    // it.
                    runOnUiThread {
                        avatarFile = File(paths?.get(0))
                        binding.avatarImage.setImage(paths?.get(0))
                        // Rounds the avatar with a 42 dp radius, converted to pixels.
                        binding.avatarImage.setCornerRadius(DisplayUtils.dp2pxFloat(this@SetUserInfoActivity, 42f))
                    }
                }
            }
        }, true)
    }

    private fun submitNickname() {
        val nickname = binding.signatureInput.text
        // Whitespace-only text becomes "" so the empty check rejects it; other text is sent
        // untrimmed, spaces included.
        val input = if (nickname.trim().isNotEmpty()) binding.signatureInput.text else ""

        // Submitting does nothing in type 3.
        if (loginType == 2) {
            if (TextUtils.isEmpty(input)) {
                showToast("昵称不能为空")
                return
            }
            // Sends no avatar file, only the nickname, with mode 2.
            uploadPortrait(null, input, 2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must be paired with the unregister in onDestroy; registration happens before setup so
        // login events can reach this screen.
        EventBus.getDefault().register(this)
        readIntentType()
        bindClickListeners()
        // Runs last so it sees loginType from the intent and the listeners are already bound.
        setupTitleByType(loginType)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginResultEvent(event: LoginResultEvent?) {
        event ?: return
        if (event.isSuccess()) {
            val input = binding.signatureInput.text
            // Fills the field only when it is empty, so typed text is never overwritten; it also
            // moves the baseline used by the Finish check.
            if (input.isEmpty()) {
                val userInfo = UserManager.userInfo
                if (userInfo.nickName.isNotEmpty()) {
                    binding.signatureInput.setText(userInfo.nickName)
                    binding.signatureInput.editText.setSelection(userInfo.nickName.length)
                    nickname = userInfo.nickName
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.avatar_image -> pickAvatar()
            R.id.nickname_text -> submitNickname()
        }
    }
}
