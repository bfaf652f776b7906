package com.obbelio.qdzr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页的圆环：按 progress/max 画出进度弧，中间是大号的 textContent，
 * 上方是 textContent2（如"剩余"），下方是 textContent3（如"天"）。
 * textSize is the size of textContent, textSize2 that of the two small lines (both in px).
 */
public class PaintCanvas2 extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundColor = Color.parseColor("#E5E5E5");
    private int roundProgressColor = Color.parseColor("#2A9DF4");
    private int textColor = Color.parseColor("#333333");
    private float roundWidth;
    private int max = 100;
    private int progress;
    private String textContent = "";
    private String textContent2 = "";
    private String textContent3 = "";
    private int textSize = 50;
    private int textSize2 = 32;

    public PaintCanvas2(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundWidth = 6 * context.getResources().getDisplayMetrics().density;
    }

    public synchronized void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setTextContent(String text) {
        this.textContent = text == null ? "" : text;
        postInvalidate();
    }

    public void setTextContent2(String text) {
        this.textContent2 = text == null ? "" : text;
        postInvalidate();
    }

    public void setTextContent3(String text) {
        this.textContent3 = text == null ? "" : text;
        postInvalidate();
    }

    public void setTextSize(int size) {
        this.textSize = size;
        postInvalidate();
    }

    public void setTextSize2(int size) {
        this.textSize2 = size;
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - roundWidth / 2;
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, paint);

        // Progress outside 0..max is drawn as an empty or a full ring.
        float fraction = max > 0 ? Math.max(0f, Math.min(1f, (float) progress / max)) : 0f;
        paint.setColor(roundProgressColor);
        canvas.drawArc(oval, -90, 360f * fraction, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setTextSize(textSize);
        float mainHeight = paint.descent() - paint.ascent();
        canvas.drawText(textContent, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);

        paint.setTextSize(textSize2);
        if (textContent2.length() > 0) {
            canvas.drawText(textContent2, cx, cy - mainHeight / 2 - paint.descent(), paint);
        }
        if (textContent3.length() > 0) {
            canvas.drawText(textContent3, cx, cy + mainHeight / 2 - paint.ascent(), paint);
        }
    }
}
