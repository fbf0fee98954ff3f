/*
 * Circular download progress bar that also paints the game icon as a filled disc in its centre.
 * setSoftData must run before any progress callback: it creates the DownloadProgressHelper that
 * onProgress reads, registers this view with DownloadManager under both the helper's key and its
 * URL, and starts loading the icon. onProgress turns task sizes into a percentage, or hides the
 * view and clears a stored task id, and onDetachedFromWindow unregisters the listener.
 */
package com.xx.btgame.module.main.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xx.btgame.R;

import core.proto.model.AppInfo;
import core.proto.model.GameInfo;
import base.app.main.service.download.listener.DownloadProgressListener;
import app.download.DownloadManager;
import com.shared.app.business.download.task.DownloadTask;
import com.shared.app.widget.progress.BaseCircleProgressBar;
import com.shared.app.widget.progress.helper.DownloadProgressHelper;
import lib.util.common.DisplayUtils;
import core.util.common.prefs.PreferenceUtils;
import com.kit.image.loader.bitmap.BitmapCallback;
import com.kit.image.loader.bitmap.BitmapLoader;

/**
 * 软件正在下载 圆形进度条
 */
public final class FloatCircleProgressBar extends BaseCircleProgressBar implements DownloadProgressListener {
    public BitmapShader shader;
    /**
     * Stays true until onDraw has built the shader once from a loaded bitmap.
     */
    public boolean shaderPending = true;
    public final Paint paint = new Paint();
    public DownloadProgressHelper downloadHelper;
    /**
     * Inset of 3dp between the outer radius and the drawn disc.
     */
    public final int padding;
    @Nullable
    public Bitmap bitmap;

    public FloatCircleProgressBar(@NonNull Context context, @Nullable AttributeSet attr) {
        super(context, attr);
        padding = DisplayUtils.dp2px(context, 3);
    }

    @Override
    public void onProgress(@Nullable DownloadTask task) {
        // Tasks for which the helper returns no key are ignored.
        String taskKey = downloadHelper.getTaskKey(task.getUrl());
        if (TextUtils.isEmpty(taskKey)) {
            return;
        }

        switch (task.getState()) {
            case 2:
            case 4:
                // Only the first task to report progress stores its key; later tasks leave it
                // alone until states 3 or 6 reset it.
                if ("".equals(PreferenceUtils.getString("KEY_PURCHASE_AMOUNT_TASK_ID"))) {
                    PreferenceUtils.putString("KEY_PURCHASE_AMOUNT_TASK_ID", taskKey);
                }
                // Sets the percentage; for example, 30 of 120 bytes gives 30 / 120 * 100 = 25.
                setValue(((float) task.getDownloadedSize()) * 1.0F / (float) task.getTotalSize() * 100);
                break;
            case 3:
            case 6:
                // Clears the stored key so the next task to report progress can store its own,
                // then hides the view.
                PreferenceUtils.putString("KEY_PURCHASE_AMOUNT_TASK_ID", "");
                setVisibility(GONE);
                break;

        }
    }

    public final BitmapShader getShader() {
        return this.shader;
    }

    @Override
    public void onDraw(@Nullable Canvas canvas) {
        super.onDraw(canvas);
        // The shader is built only on the first draw after the bitmap arrives; later draws go to
        // the other branch.
        if (bitmap != null && shaderPending) {
            applyShader(bitmap);
            paint.setAntiAlias(true);
            paint.setShader(shader);
            if (canvas != null) {
                // The disc radius is the bar's radius minus the 3dp padding, so the progress ring
                // stays visible around it.
                canvas.drawCircle((float) getCenterPoint().x * 1.0F, (float) this.getCenterPoint().y * 1.0F, (float) (this.getRadius() - padding), this.paint);
            }

            shaderPending = false;
        } else {
            // Once setShader has run, the paint keeps that shader, and a Paint with a shader fills
            // from it and not from its colour; the green shows only before a bitmap has been
            // loaded.
            paint.setColor(this.getResources().getColor(R.color.common_main_green));
            if (canvas != null) {
                canvas.drawCircle((float) getCenterPoint().x * 1.0F, (float) this.getCenterPoint().y * 1.0F, (float) (this.getRadius() - padding), this.paint);
            }
        }
    }

    public final void applyShader(Bitmap source) {
        Bitmap scaled = scaleToCircle(source);
        shader = new BitmapShader(scaled , Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        Matrix matrix = new Matrix();
        // Shifts the bitmap by the view's start and top padding so its origin lines up with the
        // content area.
        matrix.postTranslate((float) getPaddingStart(), (float) getPaddingTop());
        shader.setLocalMatrix(matrix);
    }

    public final void loadBitmap(@NonNull String iconUrl) {
        // An empty URL, or a bitmap already loaded, skips the request, so the icon is fetched at
        // most once per view.
        if (!TextUtils.isEmpty(iconUrl) && bitmap == null) {
            BitmapLoader.getInstance().loadBitmap(iconUrl, new BitmapCallback() {
                @Override
                public final void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        // The callback only stores the bitmap; it appears the next time the view
                        // is drawn.
                        assignBitmap(FloatCircleProgressBar.this, bitmap);
                    }

                }
            });
        }

    }

    public static final void assignBitmap(FloatCircleProgressBar bar, Bitmap bitmap) {
        bar.bitmap = bitmap;
    }

    public final Bitmap scaleToCircle(Bitmap source) {
        float newWidth;
        int oldWidth = source.getWidth();
        float newHeight;
        int oldHeight = source.getHeight();
        // The shorter side becomes twice getRadius(), and the longer side is multiplied by twice
        // getRadius() divided by the shorter side.
        if (oldWidth > oldHeight) {
            newHeight = getRadius() * 2;
            newWidth = (float) oldWidth * (getRadius() * 2 / oldHeight);
        } else {
            newWidth = getRadius() * 2;
            newHeight = (float) oldHeight * (getRadius() * 2 / oldWidth);
        }
        // Scales without filtering; float sizes are truncated to whole pixels.
        Bitmap scaled = Bitmap.createScaledBitmap(source, (int) newWidth, (int) newHeight, false);
        return scaled;
    }

    public final void setShader(@NonNull BitmapShader shader) {
        this.shader = shader;
    }

    public final void setSoftData(@NonNull GameInfo gameInfo) {
        downloadHelper = new DownloadProgressHelper(gameInfo);
        // Registered under both the helper's key and its URL; onDetachedFromWindow removes this
        // listener.
        DownloadManager.getInstance().addListener(downloadHelper.getKey(), this);
        DownloadManager.getInstance().addListener(downloadHelper.getUrl(), this);
        AppInfo base = gameInfo.getBase();
        String iconUrl = base.getThumbnail().getUrl();
        loadBitmap(iconUrl);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DownloadManager.getInstance().removeListener(this);
    }

}
