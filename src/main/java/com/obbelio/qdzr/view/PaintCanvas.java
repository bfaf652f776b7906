/*
 * Draws a ring: a full background circle, a progress arc that starts at the top and runs
 * clockwise, then the center content from drawCenter, which subclasses replace. The setters store
 * a value and call postInvalidate, which works from any thread. setMax, setProgress and onDraw are
 * synchronized, so one frame reads max and progress together.
 */
package com.obbelio.qdzr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按 progress/max 画出进度弧，中间显示百分比。
 * setProgress may be called from a worker thread (the count-up tasks of the maintenance centre).
 */
public class PaintCanvas extends View {

    /**
     * Shared with drawCenter in subclasses; by the time drawCenter runs, onDraw has set it to
     * FILL, centered alignment and the text color.
     */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundColor = Color.parseColor("#E5E5E5");
    private int roundProgressColor = Color.parseColor("#2A9DF4");
    protected int textColor = Color.parseColor("#2A9DF4");
    protected float textSize = 40f;
    /**
     * Stroke width in pixels, 8 dp here; subclasses set their own.
     */
    protected float roundWidth;
    private int max = 100;
    private int progress;

    public PaintCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundWidth = 8 * context.getResources().getDisplayMetrics().density;
    }

    public synchronized void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setRoundColor(int color) {
        this.roundColor = color;
        postInvalidate();
    }

    public void setRoundProgressColor(int color) {
        this.roundProgressColor = color;
        postInvalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        postInvalidate();
    }

    public void setTextSize(float size) {
        this.textSize = size;
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is pulled in by half the stroke so the stroke stays inside the view. For a
        // 200×160 view with an 8 px stroke: cx 100, cy 80, radius 76.
        float radius = Math.min(cx, cy) - roundWidth / 2;
        // A view too small for the stroke draws nothing at all.
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, paint);

        // Progress outside 0..max is drawn as 0% or 100%.
        int percent = max > 0 ? Math.max(0, Math.min(progress, max)) * 100 / max : 0;
        paint.setColor(roundProgressColor);
        // -90 degrees is 12 o'clock. The percent is an integer, so progress 33 of max 200 gives
        // 16, a 57.6-degree sweep.
        canvas.drawArc(oval, -90, 360f * percent / 100, false, paint);

        paint.setStyle(Paint.Style.FILL);
        // The stroke settings are reset before drawing text with the same paint.
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        drawCenter(canvas, cx, cy, percent);
    }

    /** Draws what the ring holds: the percentage. */
    protected void drawCenter(Canvas canvas, float cx, float cy, int percent) {
        paint.setTextSize(textSize);
        // Shifting the baseline by half of descent + ascent (ascent is negative) centers the
        // glyphs vertically on cy.
        canvas.drawText(percent + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
