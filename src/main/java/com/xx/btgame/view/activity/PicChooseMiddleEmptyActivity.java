/*
 * Screen without its own layout that starts either the camera or PicChooseActivity for a single
 * image, then reports the outcome through PicChooseEngine.dispatchResult, optionally through
 * PicClipActivity first. The CHOOSE_IMAGE_WAY extra picks the flow, and request codes 0 (camera)
 * and 1 (picker) route onActivityResult back to it. Every result, and a failed camera launch, ends
 * with finish(), so the screen lives only as long as one pick.
 */
package com.xx.btgame.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import base.game.app.biz.pic.engine.PicChooseEngine;
import base.game.app.config.AppPaths;
import app.util.ToastUtils;
import core.support.util.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PicChooseMiddleEmptyActivity extends BaseActivity {
    /**
     * Created lazily in launchCamera and checked in the request-0 branch. A recreated instance
     * starts with null, so a camera result arriving there reports code 4.
     */
    public File cameraTmpFile;
    public boolean useRandomPath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1: 拍照，其他: 相册
        int chooseImageWay = 2;
        Intent intent = getIntent();
        if (intent != null) {
            chooseImageWay = intent.getIntExtra("CHOOSE_IMAGE_WAY", 2);
            useRandomPath = intent.getBooleanExtra("CHOOSE_IMAGE_IS_RANDOM_PAHT", false);
        }
        if (chooseImageWay == 1) {
            launchCamera();
        } else {
            launchImagePicker();
        }
    }

    public final void launchCamera() {
        if (cameraTmpFile == null) {
            // Random mode names the file by timestamp, for example pic_<millis>.jpg, so earlier
            // shots are kept; otherwise tmp.jpg is overwritten each time.
            if (useRandomPath) {
                cameraTmpFile = new File(AppPaths.cameraDir + File.separator + "pic_" + System.currentTimeMillis() + ".jpg");
            } else {
                cameraTmpFile = new File(AppPaths.cameraDir + File.separator + "tmp.jpg");
            }
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PicChooseMiddleEmptyActivity.this, "com.xx.btgame.fileProvider", cameraTmpFile);
        } else {
            uri = Uri.fromFile(cameraTmpFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        try {
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            ToastUtils.show("未知错误");
            PicChooseEngine.getInstance().dispatchResult(5, null);
            finish();
        }
    }

    public final void launchImagePicker() {
        Intent intent = new Intent(PicChooseMiddleEmptyActivity.this, PicChooseActivity.class);
        intent.putExtra("maxSelectCountExtraKey", 1);
        // The picker is limited to one image, and request code 1 routes its result to case 1.
        startActivityForResult(intent, 1);
    }

    public final void startClipActivity(String path) {
        Intent intent = new Intent(PicChooseMiddleEmptyActivity.this, PicClipActivity.class);
        intent.putExtra("KEY_IMAGE_PATH", path);
        // Started without a result; PicClipActivity dispatches to the engine itself, while this
        // screen finishes right after in onActivityResult.
        startActivity(intent);
    }

    public final void onImagesSelected(List<String> paths) {
        // A null or empty list dispatches code 2 and nothing else.
        if (paths == null || paths.isEmpty()) {
            PicChooseEngine.getInstance().dispatchResult(2, null);
            return;
        }
        PicChooseEngine engine = PicChooseEngine.getInstance();
        // With clipping on, only the first path goes to the clip screen, and the engine is not
        // notified here.
        if (engine.isNeedClip()) {
            startClipActivity(paths.get(0));
        } else {
            PicChooseEngine.getInstance().dispatchResult(0, paths);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("PicChooseMiddleEmptyActivity", "requestCode " + requestCode);
        Logger.info("PicChooseMiddleEmptyActivity", "resultCode " + resultCode);
        // Any non-OK result, such as a cancel, dispatches code 3 for either request before the
        // request code is read.
        if (resultCode != RESULT_OK) {
            PicChooseEngine.getInstance().dispatchResult(3, null);
            finish();
            return;
        }

        switch (requestCode) {
            case 0:
                // The file is checked because an OK result does not prove that the camera wrote
                // it.
                if (cameraTmpFile != null && cameraTmpFile.exists()) {
                    Logger.info("PicChooseMiddleEmptyActivity", "image choose succ, path " + cameraTmpFile.getPath());
                    List<String> paths = new ArrayList<>();
                    paths.add(cameraTmpFile.getPath());
                    onImagesSelected(paths);
                } else {
                    Logger.info("PicChooseMiddleEmptyActivity", "image choose fail");
                    PicChooseEngine.getInstance().dispatchResult(4, null);
                }
                break;
            case 1:
                // A missing or empty path list dispatches nothing; the screen still finishes
                // below.
                if (data != null && data.hasExtra("photoPathListExtraKey")) {
                    ArrayList<String> paths = data.getStringArrayListExtra("photoPathListExtraKey");
                    if (paths != null && !paths.isEmpty()) {
                        Logger.info("PicChooseMiddleEmptyActivity", "image choose succ, paths " + paths);
                        onImagesSelected(paths);
                    }
                }
                break;
            default:
                break;
        }
        // Reached by both request cases and the default case, so this screen never stays open
        // after a result.
        finish();
    }
}
