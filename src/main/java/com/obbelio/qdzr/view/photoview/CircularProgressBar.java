package com.obbelio.qdzr.view.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Download progress ring of the photo viewer: an arc of setProgressPecentage(0..1) of a circle.
 */
public class CircularProgressBar extends CustomView {

    // Assigned in init(), which CustomView's constructor calls before field initializers run, so
    // these fields must not have initializers of their own.
    private Paint paint;
    private RectF oval;
    private float percentage;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DimensionUtil.toPixels(4, getResources()));
        oval = new RectF();
    }

    public void setProgressPecentage(float percentage) {
        this.percentage = Math.max(0f, Math.min(1f, percentage));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, -90, 360 * percentage, false, paint);
    }
}
