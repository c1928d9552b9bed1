/*
 * Fills a slanted parallelogram with a three-stop linear gradient running at 45 degrees. Every
 * constructor builds the path, the paint and the gradient colors. On the first draw, onDraw
 * creates the shader from the current width and attaches it to the paint. Later draws reuse that
 * shader and only rebuild the path.
 */
package id.symerel.pub.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import id.symerel.pub.ColorIds;
import id.symerel.pub.util.ViewUtils;

public class FlashView extends View {
    private static int[] gradientColors;
    private Shader shader;
    private Paint paint;
    private Path path;

    public FlashView(Context context) {
        super(context);
        initFlash();
    }

    private void initFlash() {
        path = new Path();
        paint = new Paint();
        paint.setStrokeWidth(ViewUtils.dpToPx(getContext(), 2));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // The positions array passed to LinearGradient is null, so the three colors are spread
        // evenly; the two outer stops share a color, and a different one is in the middle.
        gradientColors = new int[] {
                ContextCompat.getColor(getContext(), ColorIds.white_alpha_10),
                ContextCompat.getColor(getContext(), ColorIds.white_alpha_50),
                ContextCompat.getColor(getContext(), ColorIds.white_alpha_10)
        };
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        if (shader == null) {
            double angle = Math.toRadians(45);
            // The gradient ends one view-width away along a 45° line. For example, a width of 100
            // gives about 70.7, truncated to (70, 70). CLAMP holds the end color beyond that
            // point.
            int xGradient = (int) (getWidth() * Math.cos(angle));
            int yGradient = (int) (getWidth() * Math.sin(angle));
            shader = new LinearGradient(0, 0, xGradient, yGradient, gradientColors, null, Shader.TileMode.CLAMP);
        }

        if (paint.getShader() == null) {
            paint.setShader(shader);
        }

        canvas.save();
        path.reset();
        // The vertices run bottom-left, top-middle, top-right, bottom-middle, which makes a
        // parallelogram leaning to the right.
        path.moveTo(0, getHeight());
        path.lineTo(getWidth() / 2f, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() / 2f, getHeight());
        path.close();
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlash();
    }

    public FlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFlash();
    }
}
