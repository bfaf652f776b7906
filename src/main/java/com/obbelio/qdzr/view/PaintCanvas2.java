/*
 * Reuses PaintCanvas's ring and replaces only the center. textContent is centered on the ring's
 * middle, textContent2 sits directly above it and textContent3 directly below, both of those at
 * textSize2. The percent argument is not drawn, so the arc shows progress while the text is
 * whatever the caller sets.
 */
package com.obbelio.qdzr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 首页的圆环：按 progress/max 画出进度弧，中间是大号的 textContent，
 * 上方是 textContent2（如"剩余"），下方是 textContent3（如"天"）。
 * textSize is the size of textContent, textSize2 that of the two small lines (both in px).
 */
public class PaintCanvas2 extends PaintCanvas {

    private String textContent = "";
    private String textContent2 = "";
    private String textContent3 = "";
    private int textSize2 = 32;

    public PaintCanvas2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the parent constructor and overrides its values: a thinner 6 dp ring, darker
        // text and 50 px main text.
        roundWidth = 6 * context.getResources().getDisplayMetrics().density;
        textColor = Color.parseColor("#333333");
        textSize = 50;
    }

    public void setTextContent(String text) {
        // A null is stored as "", so drawCenter's length checks and drawText need no null test.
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

    public void setTextSize2(int size) {
        this.textSize2 = size;
        postInvalidate();
    }

    @Override
    protected void drawCenter(Canvas canvas, float cx, float cy, int percent) {
        paint.setTextSize(textSize);
        // Line height of the main text, used to place the two small lines around it.
        float mainHeight = paint.descent() - paint.ascent();
        canvas.drawText(textContent, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);

        paint.setTextSize(textSize2);
        if (textContent2.length() > 0) {
            // The baseline sits one descent above the top of the main line box (cy - mainHeight /
            // 2), so the small text ends where the main text begins.
            canvas.drawText(textContent2, cx, cy - mainHeight / 2 - paint.descent(), paint);
        }
        if (textContent3.length() > 0) {
            // Subtracting the negative ascent puts the top of the small text at the bottom edge of
            // the main line box.
            canvas.drawText(textContent3, cx, cy + mainHeight / 2 - paint.ascent(), paint);
        }
    }
}
