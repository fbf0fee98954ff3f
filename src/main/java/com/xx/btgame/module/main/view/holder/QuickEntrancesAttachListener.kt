/*
 * Stops the animation and clears the image of each RecyclerView child's animated icon when that
 * child detaches from the window; attaching does nothing.
 */
package com.xx.btgame.module.main.view.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.flamingo.basic_lib.widget.FavouriteImageView
import com.xx.btgame.R

class QuickEntrancesAttachListener: RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        val animateImageView = view.findViewById<FavouriteImageView>(R.id.animate_icon_view)
        animateImageView.clearAnimation()
        // A detached child therefore shows no icon until a new image is set on it.
        animateImageView.setImageDrawable(null)
    }
}
