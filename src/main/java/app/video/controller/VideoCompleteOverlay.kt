/*
 * A player control component shown when playback reaches state 5. It presents a replay button, a
 * cover image and a button that leaves full screen. The constructor inflates the layout without a
 * parent, hides it and wires both buttons. attach stores the ControlWrapper those buttons act on.
 * onPlayStateChanged shows the overlay only for state 5, and onPlayerStateChanged shows shareIcon
 * only in state 11 and moves it past a cutout in landscape.
 */
package app.video.controller

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import app.video.listener.ReplayListener
import app.video.model.VideoModel
import com.xx.btgame.R
import com.xx.btgame.databinding.ViewVideoCompleteBinding
import app.util.ApplicationUtils
import lib.util.common.DisplayUtils
import com.bumptech.glide.Glide
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent

/**
 * 视频播放完成覆盖层控制器
 *
 * 功能说明：
 * 1. 实现 IControlComponent，作为视频控制器的一部分
 * 2. 在视频播放完成时显示"重新播放"按钮
 * 3. 支持点击重新播放功能
 * 4. 根据播放状态自动显示/隐藏
 */
class VideoCompleteOverlay : IControlComponent {

    /**
     * 控制器包装类实例
     * 通过此实例可以控制视频播放、获取播放信息等
     */
    private var controlWrapper: ControlWrapper? = null

    /**
     * Inflated with a null parent and attachToParent false. The root gets no layout params until
     * the host adds it through getView.
     */
    private val binding : ViewVideoCompleteBinding
    var replayCallback: ReplayListener? =null
    /**
     * Passed unchanged to replayCallback on each replay; this class never reads it otherwise.
     */
    var statusCallback: VideoModel.PlaybackInfo? = null


    /**
     * 构造函数
     * 创建覆盖层视图并隐藏初始状态
     *
     * @param context 上下文，用于创建视图
     */
    constructor(context: Context) {
        binding =
            ViewVideoCompleteBinding.inflate(LayoutInflater.from(context), null, false)
        // 默认隐藏覆盖层
        binding.root.visibility = View.GONE
        // Restarts playback through the wrapper first, then notifies the listener. Without an
        // attached wrapper, only the listener is called.
        binding.nextIcon.setOnClickListener {
            controlWrapper?.replay(true)
            replayCallback?.onReplay(statusCallback)
        }
        // Does nothing outside full screen, or when the context does not resolve to an activity
        // that is still running. Otherwise it forces portrait before leaving full screen.
        binding.shareIcon.setOnClickListener {
            controlWrapper?.let { it ->
                if(it.isFullScreen){
                    val activity: Activity? = ApplicationUtils.getActivity(context)
                    if (activity != null && !activity.isFinishing) {
                        // 直接切换到竖屏
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

                        // 再调用框架方法退出全屏
                        controlWrapper?.stopFullScreen()
                    }
                }
            }
        }

        // 设置视图为可点击状态
        binding.root.isClickable = true
    }

    /**
     * 附加控制器包装器
     * 当控制器与播放器关联时调用
     *
     * @param controlWrapper 控制器包装器实例
     */
    override fun attach(controlWrapper: ControlWrapper) {
        // Until this runs, both buttons skip their wrapper calls and onPlayerStateChanged does no
        // cutout work.
        this.controlWrapper = controlWrapper
    }

    /**
     * 获取覆盖层视图
     *
     * @return 覆盖层视图实例
     */
    override fun getView(): View = binding.root

    /**
     * 控制器显示/隐藏回调，覆盖层不做处理
     */
    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
    }

    /**
     * 设置重新播放按钮大小
     *
     * @param size 按钮大小（dp）
     */
    fun setReplayButtonSize(size: Float) {
        // 获取按钮的布局参数
        val layoutParams: ViewGroup.LayoutParams = binding.nextIcon.layoutParams
        // 将dp转换为像素并设置宽高
        layoutParams.height = DisplayUtils.dp2px(binding.root.context, size)
        // Width and height get the same value, so the button stays square. For example, 48dp at
        // density 2 gives 96px.
        layoutParams.width = DisplayUtils.dp2px(binding.root.context, size)

    }

    /**
     * 加载视频封面图
     *
     * @param thumbUrl 封面图地址
     */
    fun loadThumbnail(thumbUrl: String) {
        // Uses the same placeholder while loading and on failure. The image goes into replayIcon,
        // not into nextIcon, which is the button that replays.
        Glide.with(binding.root.context)
            .load(thumbUrl)
            .error(R.drawable.video_placeholder)
            .placeholder(R.drawable.video_placeholder)
            .into(binding.replayIcon)
    }

    /**
     * 播放状态回调
     * 播放完成（状态 5）时显示覆盖层，其余状态隐藏
     *
     * @param playState 当前播放状态
     */
    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            5 -> {
                // 视频播放完成，显示覆盖层
                binding.root.visibility = View.VISIBLE
                // shareIcon appears only when the overlay shows in full screen. bringToFront then
                // raises the overlay above its siblings.
                if (controlWrapper?.isFullScreen == true) {
                    binding.shareIcon.visibility = View.VISIBLE
                } else {
                    binding.shareIcon.visibility = View.GONE
                }
                // 确保覆盖层在最上层
                binding.root.bringToFront()
            }
            else -> {
                // 其他状态隐藏覆盖层
                binding.root.visibility = View.GONE
            }
        }
    }

    /**
     * 播放器状态回调
     * 根据播放器状态调整覆盖层布局
     *
     * @param playerState 当前播放器状态
     */
    override fun onPlayerStateChanged(playerState: Int) {
        // Applies even while the overlay root is hidden. onPlayStateChanged sets shareIcon again
        // from isFullScreen when the overlay appears.
        if (playerState == 11) {
            // 全屏时显示
            binding.shareIcon.visibility = View.VISIBLE
        } else {
            // 其他状态隐藏
            binding.shareIcon.visibility = View.GONE
        }

        // 根据屏幕方向和刘海屏适配布局
        controlWrapper?.let {
            // Needs an attached wrapper, full screen and a cutout. Landscape moves the start
            // margin past the cutout height, and portrait or reverse landscape resets it to 0.
            // Other orientations keep the last margin.
            if (it.isFullScreen && it.hasCutout()) {
                val activity: Activity? = ApplicationUtils.getActivity(binding.root.context)
                if (activity != null) {
                    val layoutParams = binding.shareIcon.layoutParams as ConstraintLayout.LayoutParams
                    when (activity.requestedOrientation) {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                            layoutParams.marginStart = it.cutoutHeight
                        }
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                            layoutParams.marginStart = 0
                        }
                    }
                }
            }
        }


    }

    /**
     * 视频播放进度回调
     * 覆盖层不需要进度更新，此方法为空实现
     */
    override fun setProgress(duration: Int, position: Int) {
        // 无需实现进度更新逻辑
    }

    /**
     * 锁定状态改变回调
     * 覆盖层不需要响应锁定状态变化
     *
     * @param isLocked 是否已锁定
     */
    override fun onLockStateChanged(isLocked: Boolean) {
        // 无需实现锁定状态处理
    }

}
