/*
 * A video controller that adds a lock toggle button and a loading spinner on top of the library's
 * gesture controller. initView binds the inflated layout and makes the button toggle the control
 * wrapper's lock. onLockStateChanged mirrors the lock in the button's selected state and shows a
 * toast. Play-state callbacks show or hide the spinner. Player-state callbacks show the button for
 * windowed or full-screen mode and pad it around a display cutout. Visibility callbacks keep the
 * button in step with the controls while in full screen. Back presses are consumed while locked,
 * and otherwise leave full screen first.
 */
package app.video.controller

import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.view.animation.Animation
import com.xx.btgame.R
import com.xx.btgame.databinding.ViewCustomPlayerControllerBinding
import lib.util.common.DisplayUtils
import app.util.ToastUtils
import xyz.doikki.videoplayer.controller.GestureVideoController

/**
 * 自定义视频播放器控制器类
 * 继承自GestureVideoController，支持手势控制
 * 
 * 功能特性：
 * - 视频加载进度指示
 * - 刘海屏适配
 * - 屏幕锁定功能
 */
class CustomPlayerController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GestureVideoController(context, attrs, defStyleAttr) {

    /**
     * 自定义控制器视图绑定对象
     * 用于访问控制器界面的各个UI组件
     */
    lateinit var binding: ViewCustomPlayerControllerBinding

    /**
     * 初始化控制器视图
     * 重写父类方法，用于绑定自定义布局和设置按钮点击事件
     * 
     * 主要功能：
     * - 绑定布局：使用ViewBinding来访问控制器界面组件
     * - 设置锁定按钮点击监听器：点击锁定按钮切换锁定状态
     */
    override fun initView() {
        // 调用父类的initView方法进行基础初始化
        super.initView()
        // 获取控制器子布局视图并绑定
        binding = ViewCustomPlayerControllerBinding.bind(getChildAt(0))
        
        // 点击时切换播放器的锁定状态
        binding.image.setOnClickListener {
            // Before a control wrapper is attached, the tap does nothing.
            mControlWrapper?.toggleLockState()
        }
    }

    /**
     * 处理返回键按下事件
     * 
     * 优先级处理：
     * 1. 如果播放器已锁定，显示控件并提示用户锁定状态
     * 2. 如果处于全屏模式，退出全屏
     * 3. 否则执行默认的返回键处理
     * 
     * @return 如果事件已被消费返回true，否则返回父类处理结果
     */
    override fun onBackPressed(): Boolean {
        // 如果播放器已锁定，显示控件并提示用户
        if (isLocked()) {
            // Shows the controls so the lock button can be reached, and returns true so the back
            // press is consumed.
            show()
            ToastUtils.show(R.string.locked_back_tip)
            return true
        }
        // 如果处于全屏模式，退出全屏
        return if (mControlWrapper?.isFullScreen == true) {
            // Returns whatever stopFullScreen reports as handled.
            stopFullScreen()
        } else {
            // 窗口模式下执行父类的返回键处理逻辑
            super.onBackPressed()
        }
    }

    /**
     * 处理屏幕锁定状态变化事件
     * 根据锁定状态更新UI并显示相应的提示信息
     * 
     * @param isLocked 是否已锁定：true表示已锁定，false表示已解锁
     */
    override fun onLockStateChanged(isLocked: Boolean) {
        // The button's selected state follows the lock, and each direction shows its own toast
        // string.
        if (isLocked) {
            // 锁定状态：设置按钮为选中状态并显示锁定提示
            binding.image.setSelected(true)
            ToastUtils.show(R.string.small_kk_doc_move_taost_lock)
        } else {
            // 解锁状态：取消按钮选中状态并显示解锁提示
            binding.image.setSelected(false)
            ToastUtils.show(R.string.small_kk_doc_unmove_taost_unlock)
        }
    }

    /**
     * 处理播放状态变化事件
     * 根据不同的播放状态更新加载进度和锁定按钮
     * 
     * @param playState 播放器当前的播放状态
     */
    override fun onPlayStateChanged(playState: Int) {
        // 调用父类方法处理基础播放状态变化
        super.onPlayStateChanged(playState)
        // Only the spinner and the lock button react here. States 1 and 6 show the spinner, and
        // states 0, 2, 3, 4, 5, 7 and -1 hide it. Any other value leaves both views unchanged.
        when (playState) {
            3 -> {
                binding.progressBar.visibility = View.GONE
            }

            4 -> {
                binding.progressBar.visibility = View.GONE
            }

            // 显示加载进度
            6 -> {
                binding.progressBar.visibility = View.VISIBLE
            }

            7 -> {
                binding.progressBar.visibility = View.GONE
            }

            -1 -> {
                binding.progressBar.visibility = View.GONE
            }

            2 -> {
                binding.progressBar.visibility = View.GONE
            }

            // 取消锁定按钮选中并隐藏加载进度
            0 -> {
                // State 0 also clears the button's selection without changing its visibility.
                binding.image.setSelected(false)
                binding.progressBar.visibility = View.GONE
            }

            // 显示加载进度
            1 -> {
                binding.progressBar.visibility = View.VISIBLE
            }

            5 -> {
                // 取消锁定按钮选中，隐藏加载进度和锁定按钮
                binding.image.setSelected(false)
                binding.progressBar.visibility = View.GONE
                // State 5 also hides the lock button itself. It returns only through the
                // full-screen branch of onPlayerStateChanged or through onVisibilityChanged.
                binding.image.visibility = View.GONE
            }
        }
    }

    /**
     * 处理播放器状态变化事件
     * 监听全屏/窗口模式变化，并适配刘海屏布局
     * 
     * @param playerState 播放器状态：10（窗口）或11（全屏）
     */
    override fun onPlayerStateChanged(playerState: Int) {
        // The parent handles the state first, then this controller adjusts its own views.
        super.onPlayerStateChanged(playerState)

        // This is a fresh MATCH_PARENT params object. It is applied only in state 10, so the
        // controller fills its parent in windowed mode.
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // 根据播放器状态切换布局模式
        when (playerState) {
            // 窗口模式：铺满父布局并隐藏锁定按钮
            10 -> {
                setLayoutParams(layoutParams)
                binding.image.visibility = View.GONE
            }

            // 全屏模式：控件显示时才显示锁定按钮
            11 -> {
                // In full screen, the button follows whether the controls are currently showing.
                // If they are hidden, the button stays hidden until onVisibilityChanged reveals
                // it.
                if (isShowing) {
                    binding.image.visibility = View.VISIBLE
                } else {
                    binding.image.visibility = View.GONE
                }
            }
        }

        // 如果存在Activity引用，处理刘海屏适配
        mActivity?.let {
            // Cutout padding needs an activity and a cutout. It runs on every player-state change,
            // whatever the mode.
            if (hasCutout()) {
                // 24dp 基础边距
                val edgeMargin = DisplayUtils.dp2px(context, 24f)
                val layoutParams = binding.image.layoutParams as FrameLayout.LayoutParams
                when (it.requestedOrientation) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                        // Landscape pads both sides by the cutout height plus 24dp. For example,
                        // an 80px cutout with 24dp at density 3 (72px) gives 152px on each side.
                        layoutParams.leftMargin = getCutoutHeight() + edgeMargin
                        layoutParams.rightMargin = edgeMargin + getCutoutHeight()
                    }
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                        // Portrait and reverse landscape reset both sides to the plain 24dp,
                        // undoing any earlier landscape padding. Other orientations keep the
                        // margins set last.
                        layoutParams.leftMargin = edgeMargin
                        layoutParams.rightMargin = edgeMargin
                    }
                }
            }
        }
    }

    /**
     * 处理控件显示/隐藏可见性变化事件
     * 根据控件的可见性状态更新锁定按钮的显示和隐藏，并应用动画效果
     * 
     * @param visible 控件是否可见：true表示显示，false表示隐藏
     * @param anim 动画对象：用于控件显示/隐藏时的动画效果，可能为null
     */
    override fun onVisibilityChanged(visible: Boolean, anim: Animation?) {
        // 只在全屏模式下处理锁定按钮的显示和隐藏
        if (mControlWrapper?.isFullScreen == true) {
            // Outside full screen nothing happens here, because state 10 in onPlayerStateChanged
            // has already hidden the button.
            if (visible) {
                // 控件显示时：如果按钮当前隐藏则显示并应用动画
                if (binding.image.visibility == View.GONE) {
                    // Because of the GONE check, a button that is already visible does not replay
                    // the show animation.
                    binding.image.visibility = View.VISIBLE
                    anim?.let { binding.image.startAnimation(it) }
                }
            } else {
                // 控件隐藏时：隐藏按钮并应用隐藏动画
                binding.image.visibility = View.GONE
                // Reuses the animation object passed in for the controls.
                anim?.let { binding.image.startAnimation(it) }
            }
        }
    }

    /**
     * 获取控制器视图布局资源ID
     * 
     * @return 布局资源ID：R.layout.view_custom_player_controller
     */
    override fun getLayoutId(): Int {
        // initView binds child 0, so the root of this layout must be the controller's first child.
        return R.layout.view_custom_player_controller
    }


}
