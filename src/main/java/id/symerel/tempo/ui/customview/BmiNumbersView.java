/*
 * Draws the labels of a BMI gauge along a circle as wide as the view: the numbers 0, 18, 25 and 30
 * at evenly spaced points, and a "#" label at a fixed offset. Sizes are computed lazily on the
 * first draw that sees a non-zero width and then reused. Each label is laid along the circle with
 * drawTextOnPath, using the thin font and pale grey paint set up in the constructor.
 */
package id.symerel.tempo.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import id.symerel.pub.ui2.TypefaceCache;
import id.symerel.pub.util.ViewUtils;
import id.symerel.tempo.R;

public class BmiNumbersView extends View {
    private Paint paint;
    private Path path;
    private Context context;

    private int     textOffset;
    private float   radius;
    private double  sweep;
    private float   tickSpacing;    // the spacing between two ticks on the gauge
    private float   arcStart;   // where the (visual) arc given by sweep starts

    public BmiNumbersView(Context context) {
        this(context, null);
    }

    public BmiNumbersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BmiNumbersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    private void initPaint(){
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context, R.color.pale_gray));
        paint.setStrokeWidth(ViewUtils.dpToPx(context, 1));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(ViewUtils.dpToPx(context, 14));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            paint.setLetterSpacing(0.4F);
        paint.setTypeface(TypefaceCache.getTypeface(context, "fonts/Gotham-Thin.otf"));
    }

    /**
     * Each value is filled only while still zero, so the first draw with a non-zero width fixes
     * them; for example, width 400 gives radius 200, sweep (the circle's length) about 1256.6,
     * arcStart about 558.5 and tickSpacing about 192.0. Integer division means a width of 401 also
     * gives radius 200.
     */
    private void computeLayout(){
        if (textOffset == 0)
            textOffset = ViewUtils.dpToPx(context, 40);
        if (radius == 0)
            radius = getWidth()/2;
        if (sweep == 0)
            sweep = Math.PI * 2 * radius;
        if (arcStart == 0)
            arcStart = (float) (sweep/2D - (float) (0.0555555559694767 * sweep));
        if (tickSpacing == 0)
            tickSpacing = (float) (0.6111111044883728 * sweep / 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        computeLayout();

        // Draw the tick-text
        path.reset();
        // Rebuilt on every draw; label offsets are distances along this clockwise circle.
        path.addCircle(getWidth()/2, getHeight()/2, radius, Path.Direction.CW);

        drawLabel(canvas, "0", arcStart);
        drawLabel(canvas, "18", arcStart + tickSpacing);
        drawLabel(canvas, "25", arcStart + 2 * tickSpacing);
        drawLabel(canvas, "30", arcStart + 3 * tickSpacing);
        drawLabel(canvas, "#", (float) (0.0555555559694767 * sweep));
    }

    private void drawLabel(Canvas canvas, String label, float offset){
        canvas.save();
        // Subtracting half the measured width centres each label on its offset; textOffset is
        // passed as the vertical distance from the path.
        canvas.drawTextOnPath(label, path, offset - measureLabel(label, paint),
                textOffset, paint);
        canvas.restore();
    }

    private float measureLabel(String label, Paint paint){
        return paint.measureText(label)/2;
    }
}
