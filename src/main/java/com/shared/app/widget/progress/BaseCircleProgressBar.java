/*
 * Draws the track and the arc from geometry worked out again on every draw from the view's size
 * and padding: getCenterPoint and getRadius give the centre and half the shorter side of the
 * content area, and onDraw insets the ring by half the stroke so the stroke stays inside it.
 * setValue only stores the value and asks for a redraw. The one constructor takes an AttributeSet,
 * as layout inflation calls.
 */
package com.shared.app.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.xx.btgame.R;

import lib.util.common.DisplayUtils;

/**
 * A round progress ring inside the padding: a grey track and a green arc that grows clockwise
 * from the top with a value of 0 to 100.
 */
public class BaseCircleProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Reused by getCenterPoint, which returns this same object, so each call overwrites what an
     * earlier caller got.
     */
    private final Point centerPoint = new Point();
    /**
     * 2dp in pixels, shared by both paints and by the ring's inset.
     */
    private final float strokeWidth;
    private float value;

    public BaseCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = DisplayUtils.dp2pxFloat(context, 2f);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.parseColor("#FFE5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.common_main_green));
    }

    /** The progress, 0 to 100. */
    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    /** Half the shorter side of the area inside the padding. */
    public float getRadius() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Clamped at 0 when padding exceeds the size. Example: 100x80 with 10px padding on every
        // side leaves 80x60, giving 30.
        return Math.max(0, Math.min(width, height)) / 2f;
    }

    /** The centre of the area inside the padding. */
    public Point getCenterPoint() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Integer division rounds the centre down for odd sizes.
        centerPoint.set(getPaddingLeft() + width / 2, getPaddingTop() + height / 2);
        return centerPoint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        Point center = getCenterPoint();
        // The stroke is centred on the path, so the ring's radius is pulled in by half the stroke;
        // with radius 30 and a 4px stroke the path runs at 28 and the outer edge at 30.
        float ring = getRadius() - strokeWidth / 2;
        canvas.drawCircle(center.x, center.y, ring, trackPaint);
        arcBounds.set(center.x - ring, center.y - ring, center.x + ring, center.y + ring);
        // -90 degrees is the top, and a positive sweep runs clockwise; the value is clamped to
        // 0..100 first, so 25 sweeps 90 degrees and 150 draws a full ring.
        canvas.drawArc(arcBounds, -90f, 360f * Math.max(0f, Math.min(100f, value)) / 100f, false, progressPaint);
    }
}
