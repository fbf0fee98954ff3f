package com.xx.btgame.module.common.view.widget

import android.view.ViewGroup
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback

/** Takes the like-success animation view out of its overlay once the animation has played. */
class LikeSuccessCallback(
    private val svgaImageView: SVGAImageView,
    private val parentView: ViewGroup
) : SVGACallback {
    override fun onFinished() {
        parentView.removeView(svgaImageView)
    }
}
