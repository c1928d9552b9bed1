/*
 * Draws an X made of two straight lines between opposite corners of the view's padded area. The
 * line color and width come from XML attributes, defaulting to black and 1dp. The constructor
 * creates the paint and path once; onDraw rebuilds the path from the current size and padding on
 * every draw.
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
import id.symerel.pub.util.ViewUtils;

public class CloseView extends View {
    private int lineColor;
    private int lineWidth;

    private Paint paint;
    private Path path;

    private int viewWidth;
    private int viewHeight;

    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    public CloseView(Context context) {
        this(context, null);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleIds.CloseView);
        lineColor = typedArray.getColor(StyleIds.CloseView_lineColor, Color.BLACK);
        lineWidth = typedArray.getDimensionPixelSize(StyleIds.CloseView_lineWidth,
                ViewUtils.dpToPx(getContext(), 1));
        typedArray.recycle();

        initPaint();
        initPath();
    }

    private void initPath() {
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reset so lines from earlier draws do not pile up.
        path.reset();
        // The size is captured again whenever the view's width or height has changed.
        if (viewWidth != getWidth() || viewHeight != getHeight()) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }

        // Padding is read on every draw, so a padding change shows on the next draw.
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();

        // The first diagonal runs from top-left to bottom-right.
        path.moveTo(paddingLeft, paddingTop);
        path.lineTo(viewWidth - paddingRight, viewHeight - paddingBottom);
        // moveTo starts a separate second line from bottom-left to top-right, so the two strokes
        // are not joined.
        path.moveTo(paddingLeft, viewHeight - paddingBottom);
        path.lineTo(viewWidth - paddingRight, paddingTop);

        canvas.save();
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    public CloseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This creates the paint and path that onDraw uses, so it must run during construction.
        readAttributes(attrs);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Round caps extend each line by half the stroke width past its end points.
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }
}
