/*
 * Shows one image, whose path comes from KEY_IMAGE_PATH, in a square clip view as wide as the
 * screen. Confirming saves the clipped bitmap as a timestamped JPEG in AppPaths.clipDir on a
 * worker thread and reports the outcome to PicChooseEngine. The activity is the click listener for
 * both title bar buttons and tells them apart by view id.
 */
package com.xx.btgame.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.xx.btgame.databinding.ViewInputsystemImageClipBinding;

import base.game.app.biz.pic.engine.PicChooseEngine;
import base.game.app.config.AppPaths;
import base.util.common.BitmapDecoder;
import lib.util.common.DisplayUtils;
import core.support.util.log.Logger;
import base.util.common.ui.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PicClipActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Inflated in onCreate before any other method touches the views.
     */
    public ViewInputsystemImageClipBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ViewInputsystemImageClipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();
        loadImage();
    }

    public final void initViews() {
        binding.titleBar.setTitleBarBackground(binding.titleBar.getResources().getColor(2131034241));
        binding.titleBar.setTitle(2131624144);
        binding.titleBar.setLeftImgRes(2131165650, this);
        binding.titleBar.setRightTextRes(2131624032, this);
        // Width and height are both the screen width, so the clip area is square.
        binding.clipImage.setClipSize(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenWidth());
    }

    public final void loadImage() {
        // Without the extra, the clip view is left with no image.
        if (getIntent().hasExtra("KEY_IMAGE_PATH")) {
            String path = getIntent().getStringExtra("KEY_IMAGE_PATH");
            try {
                // Decoded with the limit 900 first; on OutOfMemoryError it retries with 640, and a
                // second error is not caught.
                binding.clipImage.setZoomImageViewSrc(BitmapDecoder.decodeScaled(path, 900));
            } catch (OutOfMemoryError e) {
                binding.clipImage.setZoomImageViewSrc(BitmapDecoder.decodeScaled(path, 640));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131231543:
                // The screen is finished before the result is dispatched, so listeners run while
                // it is already closing.
                finish();
                PicChooseEngine.getInstance().dispatchResult(1, null); // 取消选图
                break;
            case 2131231906:
                // 保存剪裁
                showDialog();
                // Clipping and writing run off the main thread; the progress dialog is shown first
                // on the main thread and closed through dismissDialogOnUi, which reposts because
                // this runs elsewhere.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File picFile = new File(AppPaths.clipDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
                        Bitmap clip = null;
                        try {
                            // Any Throwable, including OutOfMemoryError, is logged and leaves clip
                            // null, which leads to code 6.
                            clip = binding.clipImage.getClippedBitmap();
                        } catch (Throwable e) {
                            Logger.e("PicClipActivity", e.toString());
                        }
                        dismissDialogOnUi();
                        finish();
                        if (clip != null) {
                            // A successful save dispatches code 0 with a one-element list holding
                            // the file path; a failed save dispatches code 7.
                            if (BitmapUtils.saveToFile(clip, picFile)) {
                                List<String> paths = new ArrayList<>();
                                paths.add(picFile.getPath());
                                PicChooseEngine.getInstance().dispatchResult(0, paths);
                            } else {
                                PicChooseEngine.getInstance().dispatchResult(7, null);
                            }
                        } else {
                            PicChooseEngine.getInstance().dispatchResult(6, null);
                        }
                    }
                }).start();
                break;
            default:
                break;
        }
    }
}
