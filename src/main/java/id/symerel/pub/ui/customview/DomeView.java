/*
 * Fills a downward-bulging dome along the top edge of the view, using one color taken from the
 * dome_bg_color attribute.
 */
package id.symerel.pub.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import id.symerel.pub.StyleIds;

public class DomeView extends View {
    private static final int DEFAULT_BG_COLOR = Color.parseColor("#012231");
    private Paint paint = new Paint();
    private Path path = new Path();
    private int bgColor;

    public DomeView(Context context) {
        this(context, null);
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        path.reset();
        path.moveTo(0, 0);
        // With the control point at twice the height, the curve's lowest point is at x = w/2,
        // where y = (0 + 2·2h + 0) / 4 = h. So the dome just reaches the bottom edge. close()
        // joins the end point back to the start along the top edge.
        path.quadTo(w/2, 2 * h, w, 0);
        path.close();

        canvas.save();
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    public DomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleIds.DomeView, defStyleAttr, 0);
            // DEFAULT_BG_COLOR is used when the attribute is absent.
            bgColor = typedArray.getColor(StyleIds.DomeView_dome_bg_color, DEFAULT_BG_COLOR);
            typedArray.recycle();
        }
        // The paint takes bgColor, so the color has to be read first.
        initPaint();
    }
}
