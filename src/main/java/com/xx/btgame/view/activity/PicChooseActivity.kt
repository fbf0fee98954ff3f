package com.xx.btgame.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ImageView
import com.xx.btgame.databinding.ViewInputsystemImageGridBinding
import app.lib.ui.image.loader.ImageLoader
import com.common.util.StringUtils
import core.support.util.log.Logger
import lib.inputsystem.picker.helper.AlbumHelper
import lib.inputsystem.picker.model.AlbumItem
import lib.inputsystem.picker.model.ImageItem
import lib.inputsystem.picker.ui.adapter.AlbumAdapter
import lib.inputsystem.picker.ui.adapter.ImageGridAdapter
import lib.widget.dialog.core.view.loading.LoadingPopup
import java.io.File
import java.util.ArrayList

/**
 * Multi-image picker screen that lists device albums, shows one album's images in a grid and
 * returns the chosen paths. loadAlbums queries albums on a background thread, then builds both
 * adapters on the main thread. Picks go into selectedImages, which the grid adapter and imageCache
 * share, so one launch's selection carries into the next. The title bar's right button returns the
 * selected keys under PHOTO_PATH_LIST_EXTRA_KEY; a camera result returns a single path under
 * PHOTO_PATH_EXTRA_KEY.
 */
class PicChooseActivity : BaseActivity(), AbsListView.OnScrollListener {

    /**
     * True from the end of onCreate until onDestroy; the album thread reads it to decide whether
     * to post UI work.
     */
    private var created = false
    /**
     * Images of the album now in the grid; null until applyImageList first runs.
     */
    private var imageList: List<ImageItem>? = null
    private var gridAdapter: ImageGridAdapter? = null
    /**
     * Holds SCROLL_STATE_NORMAL or SCROLL_STATE_FLINGING, set by the listener made in
     * bindListeners.
     */
    private var scrollState = 0
    private var albumAdapter: AlbumAdapter? = null
    private var albumList: List<AlbumItem>? = null
    private var photoFile: File? = null
    /**
     * Stays 0 unless the launching intent carries MAX_SELECT_COUNT_EXTRA_KEY; passed to the grid
     * adapter and shown as the tip's denominator.
     */
    private var maxSelectCount = 0

    /**
     * Keyed by the strings returned as photo paths; the grid adapter receives this same map, and
     * loadAlbums seeds it from imageCache.
     */
    private val selectedImages = mutableMapOf<String, ImageItem>()
    private val imageLoader: ImageLoader = ImageLoader.getInstance()
    /**
     * Both stay -1 until the first onScroll; lastVisibleItem is exclusive.
     */
    private var firstVisibleItem = -1
    private var lastVisibleItem = -1
    private lateinit var binding: ViewInputsystemImageGridBinding
    private var popupWindow: LoadingPopup? = null

    private val itemCheckListener = object : ImageGridAdapter.OnSelectCountChangedListener {
        override fun onSelectCountChanged(count: Int) {
            updateSelectedTips(count)
        }
    }

    /**
     * Returns only for REQUEST_CAPTURE with RESULT_OK and an existing photoFile; every other case
     * leaves the picker open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CAPTURE) {
            val currentPhotoFile = photoFile
            if (null != currentPhotoFile && currentPhotoFile.exists()) {
                val intent = Intent()
                intent.putExtra(PHOTO_PATH_EXTRA_KEY, currentPhotoFile.absolutePath)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Back first closes an open album panel; only when it is hidden does the activity close.
     */
    override fun onBackPressed() {
        if (binding.viewAlbum.visibility == View.VISIBLE) {
            toggleAlbum()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewInputsystemImageGridBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Checking hasExtra keeps the default of 0 when the caller sets no limit.
        if (intent.hasExtra(MAX_SELECT_COUNT_EXTRA_KEY)) {
            maxSelectCount = intent.getIntExtra(MAX_SELECT_COUNT_EXTRA_KEY, maxSelectCount)
        }

        setupTitleBar()
        binding.tvTips.text = StringUtils.format("0/%d", maxSelectCount)
        bindListeners()

        // Must be set before loadAlbums, or the background thread would skip building the grid.
        created = true
        loadAlbums()
    }

    override fun onDestroy() {
        super.onDestroy()
        gridAdapter?.let {
            it.release()
            gridAdapter = null
        }
        System.gc()
        // The selection map, which the grid adapter writes into, outlives this instance. The next
        // picker copies it into its own selectedImages in loadAlbums.
        imageCache = selectedImages
        created = false
    }

    override fun onScroll(view: AbsListView, arg1: Int, arg2: Int, arg3: Int) {
        firstVisibleItem = arg1
        // With first visible row 5 and 4 rows visible, the range becomes 5 until 9, covering rows
        // 5 to 8.
        lastVisibleItem = arg1 + arg2
    }

    // Once the list stops flinging, load the images of the visible rows.
    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        if (AbsListView.OnScrollListener.SCROLL_STATE_FLING != scrollState) {
            // Skips the initial -1 state and any inverted range.
            if (firstVisibleItem in 0..lastVisibleItem) {
                for (i in firstVisibleItem until lastVisibleItem) {
                    try {
                        // Each index is used as a view id; a missing view or a tag that is not a
                        // String throws and that row is skipped by the empty catch.
                        val imageView: ImageView = binding.picListView.findViewById(i)
                        val imgUrl = imageView.tag as String
                        imageLoader.loadImage(imgUrl, imageView) { target, bitmap ->
                            target.setImageBitmap(bitmap)
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    fun getPopupWindow(): LoadingPopup? {
        return popupWindow
    }

    private fun bindListeners() {
        // Records only whether the list is flinging, mapped to this class's own constants.
        binding.picListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(arg0: AbsListView, scrollState: Int) {
                this@PicChooseActivity.scrollState =
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                        SCROLL_STATE_FLINGING
                    } else {
                        SCROLL_STATE_NORMAL
                    }
            }

            override fun onScroll(arg0: AbsListView, arg1: Int, arg2: Int, arg3: Int) {
            }
        })

        // Clicking the album already selected does nothing; otherwise the selection moves to it,
        // its images fill the grid and the panel closes.
        binding.lvAlbum.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                if (albumList!![position].isSelected) {
                    return@OnItemClickListener
                }
                for (album: AlbumItem in albumList!!) {
                    album.isSelected = false
                }
                albumList!![position].isSelected = true
                val albumImageList = albumList!![position].imageList
                applyImageList(albumImageList)
                albumAdapter!!.notifyDataSetChanged()
                toggleAlbum()
            }

        // The switch opens or closes the album panel.
        binding.viewAlbumSwitch.setOnClickListener { toggleAlbum() }

        // Same album switch, and also shows the chosen album's name in albumTextView.
        binding.lvAlbum.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                if (albumList!![position].isSelected) {
                    return@OnItemClickListener
                }
                for (album: AlbumItem in albumList!!) {
                    album.isSelected = false
                }
                albumList!![position].isSelected = true
                binding.albumTextView.text = albumList!![position].name
                val albumImageList = albumList!![position].imageList
                applyImageList(albumImageList)
                albumAdapter!!.notifyDataSetChanged()
                toggleAlbum()
            }

        // Tapping the panel's backdrop closes it.
        binding.viewAlbum.setOnClickListener { toggleAlbum() }
        binding.picListView.setOnScrollListener(this)
    }

    /**
     * Shows a loading popup, then loads albums off the main thread and builds the adapters back on
     * it; the popup is dismissed only in that posted block.
     */
    private fun loadAlbums() {
        popupWindow = LoadingPopup()
        popupWindow!!.show(binding.root, 2131231529)
        popupWindow!!.setStyle(1)
        object : Thread() {
            override fun run() {
                albumList = AlbumHelper.getInstance(applicationContext).getAlbumList(true)
                // The first album is selected by default, so the query must return at least one
                // album or this throws.
                albumList!![0].isSelected = true
                // Copying the previous picker's selection makes those images show as checked
                // again.
                for ((key, value) in imageCache.entries) {
                    selectedImages[key] = value
                }

                // A destroyed activity gets no UI work posted.
                if (!created) {
                    return
                }
                Handler(Looper.getMainLooper()).post {
                    // imageList is still null here; applyImageList below supplies the first
                    // album's images.
                    gridAdapter = ImageGridAdapter(
                        this@PicChooseActivity,
                        imageList,
                        maxSelectCount,
                        itemCheckListener,
                        selectedImages
                    )
                    // The grid adapter must exist before applyImageList, which dereferences it.
                    binding.picListView.adapter = gridAdapter
                    applyImageList(albumList!![0].imageList)

                    albumAdapter = AlbumAdapter(this@PicChooseActivity, albumList)
                    binding.lvAlbum.adapter = albumAdapter
                    getPopupWindow()!!.dismiss()
                    Logger.debug(
                        "PicChooseActivity",
                        "~~~mAlbumList ~~" + albumList!!.size
                    )
                }
            }
        }.start()
    }

    /**
     * Replaces the grid's contents; requires gridAdapter to be set, so it works only after
     * loadAlbums' posted block has run.
     */
    private fun applyImageList(imageList: List<ImageItem>) {
        this.imageList = imageList
        gridAdapter!!.setImageList(this.imageList)
        gridAdapter!!.notifyDataSetChanged()
    }

    private fun setupTitleBar() {
        binding.titleBar
            .setTitleBarBackground(binding.titleBar.resources.getColor(2131034216))
        binding.titleBar.setTitle(2131624111)
        binding.titleBar.setLeftImgOnClickListener(View.OnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        })
        binding.titleBar.showLeftImg()
        // Confirm returns the keys of the adapter's selection map as a path list; if the adapter
        // is not yet built, finish runs without setting a result, so the activity's default result
        // is returned.
        binding.titleBar.setRightTextRes(2131624032, View.OnClickListener {
            gridAdapter?.let {
                val selected = it.selectedMap
                val intent = Intent()
                intent.putStringArrayListExtra(PHOTO_PATH_LIST_EXTRA_KEY, ArrayList(selected.keys))
                setResult(RESULT_OK, intent)
            }
            finish()
        })
        // Confirm stays disabled until updateSelectedTips reports a count above zero.
        binding.titleBar.setRightTextEnable(false)
    }

    /**
     * Hiding clears the backdrop, animates and sets GONE when the animation ends; showing sets
     * VISIBLE at its start so the animation can be seen, then restores the backdrop and takes
     * focus.
     */
    private fun toggleAlbum() {
        if (binding.viewAlbum.visibility == View.VISIBLE) {
            binding.viewAlbum.setBackgroundResource(android.R.color.transparent)
            val animationHide = AnimationUtils.loadAnimation(this, 2130772002)
            animationHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(arg0: Animation) {
                }

                override fun onAnimationRepeat(arg0: Animation) {
                }

                override fun onAnimationEnd(arg0: Animation) {
                    binding.viewAlbum.visibility = View.GONE
                }
            })
            binding.viewAlbum.startAnimation(animationHide)
        } else {
            val animationShow = AnimationUtils.loadAnimation(this, 2130772001)
            animationShow.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(arg0: Animation) {
                    binding.viewAlbum.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(arg0: Animation) {
                }

                override fun onAnimationEnd(arg0: Animation) {
                    binding.viewAlbum.setBackgroundResource(2131034169)
                    binding.viewAlbum.isFocusable = true
                    binding.viewAlbum.requestFocus()
                }
            })
            binding.viewAlbum.startAnimation(animationShow)
        }
    }

    /**
     * With 2 picked and a limit of 9 this shows "(2/9)" and enables confirm; a count of 0 disables
     * it.
     */
    private fun updateSelectedTips(count: Int) {
        binding.tvTips.text = StringUtils.format("(%d/%d)", count, maxSelectCount)
        binding.titleBar.setRightTextEnable(count > 0)
    }

    companion object {
        /**
         * Intent extra keys that callers use to read the results and pass the limit.
         */
        const val PHOTO_PATH_EXTRA_KEY = "photoPathExtraKey"
        const val PHOTO_PATH_LIST_EXTRA_KEY = "photoPathListExtraKey"
        const val MAX_SELECT_COUNT_EXTRA_KEY = "maxSelectCountExtraKey"

        /**
         * Matched against the request code in onActivityResult.
         */
        private const val REQUEST_CAPTURE = 2
        private const val SCROLL_STATE_NORMAL = 0
        private const val SCROLL_STATE_FLINGING = 2

        // Selection of the last closed picker, restored on the next launch.
        private var imageCache: Map<String, ImageItem> = mutableMapOf()

        /**
         * Returns the map kept by the last destroyed picker, not a copy; it is the empty initial
         * map until a picker has been destroyed.
         */
        fun getCachedImages(): Map<String, ImageItem> {
            return imageCache
        }
    }
}
