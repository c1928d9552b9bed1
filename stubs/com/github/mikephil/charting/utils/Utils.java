// Stand-in for MPAndroidChart (not served):  text drawing helper used by axis renderers.
package com.github.mikephil.charting.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class Utils {
    private Utils() {
    }

    /** Draws text centred on x (shifted by anchor as a fraction of the text size), top at y. */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        float width = paint.measureText(text);
        float height = paint.getTextSize();
        float ax = anchor != null ? anchor.x : 0f;
        float ay = anchor != null ? anchor.y : 0f;
        c.save();
        c.rotate(angleDegrees, x, y);
        c.drawText(text, x - width * ax, y - height * ay + height, paint);
        c.restore();
    }
}
