/*
 * Lets the user pick part of a bitmap. A child ImageView draws the bitmap through one shared
 * Matrix. Touch events pan it, a ScaleGestureDetector pinch-zooms it, and the layout draws a dim
 * mask and a white border around a centred clip rectangle on top. Each pan or zoom ends in
 * keepFrameCovered, which pushes the image back over the frame. Setting the image, the clip size
 * or the view size refits the image and drops any pan and zoom. getClippedBitmap copies the matrix
 * and frame under the matrix's lock and renders the framed part at the bitmap's own scale.
 */
package com.xx.btgame.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.util.common.DisplayUtils;

/**
 * Picture cropper: the image can be dragged and pinch-zoomed under a clip frame centred in the
 * view; outside the frame it is dimmed. The image always covers the frame, and
 * getClippedBitmap() returns the part inside it at the image's own resolution.
 */
public class ClipImageLayout extends FrameLayout {
    /**
     * Upper zoom limit as a multiple of minScale, not of the bitmap's own size: with minScale 0.75
     * the image can grow to 3.0.
     */
    private static final float MAX_ZOOM = 4.0F;

    private final ImageView imageView;
    /**
     * Image-to-view transform; it is also the lock that guards itself and clipRect, since
     * getClippedBitmap may read both from another thread.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Frame in view coordinates; it stays empty until both a clip size and a view size are known,
     * and the methods that test for that return early or draw nothing.
     */
    private final RectF clipRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private int clipWidth;
    private int clipHeight;
    /**
     * Smallest scale at which the bitmap still covers the frame, set by fitImage; zoom never goes
     * below it.
     */
    private float minScale = 1.0F;
    /**
     * Last pointer centroid and pointer count seen by onTouchEvent, so each move is applied as a
     * delta from the previous event.
     */
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ClipImageLayout(@NonNull Context context) {
        this(context, null);
    }

    public ClipImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // MATRIX scale type makes the ImageView draw with the matrix given by setImageMatrix
        // instead of fitting the bitmap itself.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
        // Black at alpha 0x99, about 60% opaque, for the area outside the frame.
        maskPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(DisplayUtils.dp2pxFloat(context, 1.0F));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector gives the incremental factor of this step and the pinch centre;
                // scaling about that centre keeps the point under the fingers in place.
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Size of the clip frame in px; it is narrowed to the view if larger. */
    public void setClipSize(int width, int height) {
        clipWidth = width;
        clipHeight = height;
        // The frame must be recomputed before fitImage, which reads it.
        updateClipRect();
        fitImage();
    }

    public void setZoomImageViewSrc(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        // Refits so the new image covers the frame, dropping any earlier pan or zoom.
        fitImage();
    }

    /** The part of the image inside the clip frame; null without an image. Safe off the main thread. */
    public Bitmap getClippedBitmap() {
        Matrix drawMatrix;
        RectF frame;
        synchronized (matrix) {
            if (bitmap == null || clipRect.isEmpty()) {
                return null;
            }
            // Copies are taken under the lock so the rendering below works on a consistent pair
            // even if a gesture changes the matrix meanwhile.
            drawMatrix = new Matrix(matrix);
            frame = new RectF(clipRect);
        }
        float[] values = new float[9];
        drawMatrix.getValues(values);
        // Undo the on-screen scale so the result keeps the image's own pixels.
        float scale = values[Matrix.MSCALE_X];
        // Example: a 300 px frame at scale 0.75 gives a 400 px wide result; Math.max keeps
        // createBitmap away from a zero size.
        int width = Math.max(1, Math.round(frame.width() / scale));
        int height = Math.max(1, Math.round(frame.height() / scale));
        // Moving the frame's top-left to the origin and then dividing by the scale maps the framed
        // area onto the output at one bitmap pixel per output pixel.
        drawMatrix.postTranslate(-frame.left, -frame.top);
        drawMatrix.postScale(1.0F / scale, 1.0F / scale);
        Bitmap clipped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // FILTER_BITMAP_FLAG smooths the result when the translation leaves the bitmap between
        // whole pixel positions.
        new Canvas(clipped).drawBitmap(bitmap, drawMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return clipped;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size re-centres the frame and refits the image, resetting pan and zoom.
        updateClipRect();
        fitImage();
    }

    private void updateClipRect() {
        // Example: a 1080 x 1920 view with an 800 x 800 clip size gives left 140 and top 560. A
        // clip size wider than the view is cut to the view's width, and left becomes 0.
        int width = Math.min(clipWidth, getWidth());
        int height = Math.min(clipHeight, getHeight());
        float left = (getWidth() - width) / 2.0F;
        float top = (getHeight() - height) / 2.0F;
        synchronized (matrix) {
            clipRect.set(left, top, left + width, top + height);
        }
        invalidate();
    }

    /** Scales the image to just cover the frame and centres it on the frame. */
    private void fitImage() {
        if (bitmap == null || clipRect.isEmpty()) {
            return;
        }
        // Taking the larger ratio makes both sides cover the frame: a 600 x 400 bitmap in a 300 x
        // 300 frame gives max(0.5, 0.75) = 0.75, or 450 x 300 on screen.
        minScale = Math.max(clipRect.width() / bitmap.getWidth(), clipRect.height() / bitmap.getHeight());
        synchronized (matrix) {
            matrix.reset();
            matrix.postScale(minScale, minScale);
            // Centres the scaled image on the frame; in that example the image is 150 px wider
            // than the frame, so it overhangs by 75 px on each side.
            matrix.postTranslate(clipRect.centerX() - bitmap.getWidth() * minScale / 2.0F,
                    clipRect.centerY() - bitmap.getHeight() * minScale / 2.0F);
        }
        imageView.setImageMatrix(matrix);
    }

    private void zoom(float factor, float focusX, float focusY) {
        float scale = currentScale();
        // The target is clamped to [minScale, 4 × minScale] and the matrix is scaled by
        // target/scale, so a pinch past a limit stops exactly at it.
        float target = Math.max(minScale, Math.min(minScale * MAX_ZOOM, scale * factor));
        synchronized (matrix) {
            matrix.postScale(target / scale, target / scale, focusX, focusY);
        }
        // Zooming about the fingers can open a gap at the frame's edge, which this pulls shut.
        keepFrameCovered();
    }

    private void move(float dx, float dy) {
        synchronized (matrix) {
            matrix.postTranslate(dx, dy);
        }
        keepFrameCovered();
    }

    /** Moves the image back so that no edge of it lies inside the frame. */
    private void keepFrameCovered() {
        // The bitmap's bounds mapped through the matrix give where the image lies on screen.
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        synchronized (matrix) {
            matrix.mapRect(image);
            float dx = 0;
            float dy = 0;
            // Scale is never below minScale, so the image is at least as large as the frame and at
            // most one side per axis can fall inside it. Example: image.left 160 with
            // clipRect.left 140 gives dx = -20.
            if (image.left > clipRect.left) {
                dx = clipRect.left - image.left;
            } else if (image.right < clipRect.right) {
                dx = clipRect.right - image.right;
            }
            if (image.top > clipRect.top) {
                dy = clipRect.top - image.top;
            } else if (image.bottom < clipRect.bottom) {
                dy = clipRect.bottom - image.bottom;
            }
            matrix.postTranslate(dx, dy);
        }
        // Pushed to the ImageView after each change so it redraws with the new transform.
        imageView.setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        synchronized (matrix) {
            matrix.getValues(values);
        }
        return values[Matrix.MSCALE_X];
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image, returning false lets the touch go to other views.
        if (bitmap == null) {
            return false;
        }
        // The detector sees every event first, so a pinch is recognised before the drag logic
        // runs.
        scaleDetector.onTouchEvent(event);
        // Dragging follows the centre of all pointers; a change in their number restarts the drag.
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // Example: when a second finger lands, the centroid jumps to the midpoint; resetting here
        // keeps that jump from becoming a pan.
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // While pinching, the centroid still moves but only the zoom is applied; lastX and
                // lastY keep updating, so the drag resumes without a jump.
                if (!scaleDetector.isInProgress()) {
                    move(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zero makes the next gesture start a fresh drag from its first position.
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the mask and border lie over the image.
        super.dispatchDraw(canvas);
        if (clipRect.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The top and bottom bands span the full width, and the side bands cover only the frame's
        // height, so no area is dimmed twice.
        canvas.drawRect(0, 0, width, clipRect.top, maskPaint);
        canvas.drawRect(0, clipRect.bottom, width, height, maskPaint);
        canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom, maskPaint);
        canvas.drawRect(clipRect.right, clipRect.top, width, clipRect.bottom, maskPaint);
        canvas.drawRect(clipRect, borderPaint);
    }
}
