/*
 * Draws a horizontal row of filled circles, one per item, with one circle highlighted as selected
 * and, optionally, a 1-based number inside each circle. The constructor reads counts, colors and
 * sizes from XML attributes. Without attributes it uses a 5dp margin and half of that as the
 * radius. It then builds the paints once. onDraw fills the indicatorCenters cache through
 * computeCenters on demand. It reads the view's current size first, because both the x positions
 * and the shared vertical center come from it.
 */
package id.symerel.pub.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import id.symerel.pub.StyleIds;
import id.symerel.pub.util.ViewUtils;

public class CircularIndicatorView extends View {
    /**
     * These colors are kept only when no attributes are given; otherwise the constructor
     * overwrites them with the attribute values, using the same defaults.
     */
    private int selectedColor = Color.WHITE;
    private int normalColor = Color.BLACK;
    private int numberColor = Color.WHITE;
    private int numberSelectedColor = Color.BLACK;

    /**
     * A single fill paint is shared by every circle; onDraw switches its color to the selected or
     * normal color before each circle.
     */
    private final Paint fillPaint = new Paint();

    /**
     * A count of zero or less leaves indicatorCenters null in computeCenters, so nothing is drawn.
     */
    private int totalCount = 1;
    /**
     * Compared against each circle's index in onDraw; a value outside 0..totalCount-1 highlights
     * no circle.
     */
    private int selectedIndex = 0;

    private int indicatorMargin;

    private int indicatorRadius;

    private boolean useNumber;

    private int numberTextSize;

    private Paint numberPaint;

    /**
     * Holds one x coordinate per circle. Null means the coordinates have not been computed yet.
     */
    private int[] indicatorCenters;

    private int centerX;
    private int centerY;

    /**
     * A value of 0 means no border: initPaints then creates no borderPaint, and onDraw skips the
     * stroke.
     */
    private int borderColor = 0;
    private int borderWidth;
    private Paint borderPaint;

    public CircularIndicatorView(Context context) {
        this(context, null);
    }

    private void initPaints(Context context) {
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // The border and number paints are created only here, from values read before this call,
        // so later changes to borderColor or useNumber would not create them.
        if (this.borderColor != 0) {
            borderPaint = new Paint();
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        }

        if (useNumber) {
            numberPaint = new Paint();
            numberPaint.setColor(numberColor);
            numberPaint.setTextAlign(Paint.Align.CENTER);
            numberPaint.setTextSize(numberTextSize);
        }
    }

    public int getCurrentSelectedIndex() {
        return selectedIndex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centers are cached from the centerX of the draw that computes them. setCount,
        // setSelectedIndex and a size change clear the cache.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // centerX has to be assigned just above, because computeCenters places every circle
        // relative to it.
        if (indicatorCenters == null) {
            computeCenters();
        }

        if (indicatorCenters != null) {
            for (int i = 0; i < indicatorCenters.length; i++) {
                boolean selected = i == selectedIndex;
                fillPaint.setColor(selected ? selectedColor : normalColor);
                canvas.drawCircle(indicatorCenters[i], centerY, indicatorRadius, fillPaint);

                // The border is stroked over the fill only around unselected circles; the selected
                // one shows its fill alone.
                if (!selected && borderColor != 0 && borderPaint != null) {
                    canvas.drawCircle(indicatorCenters[i], centerY, indicatorRadius, borderPaint);
                }

                if (useNumber && numberPaint != null) {
                    // ascent is negative, so (descent - ascent) / 2 is half the text height.
                    // Subtracting descent places the baseline so the glyphs are centered on
                    // centerY. For example, ascent -30 and descent 8 give 19 - 8 = 11, so the
                    // baseline sits 11px below the center.
                    float textOffset = (numberPaint.descent() - numberPaint.ascent()) / 2
                            - numberPaint.descent();
                    numberPaint.setColor(selected ? numberSelectedColor : numberColor);
                    // Labels are 1-based, so the first circle shows "1".
                    canvas.drawText(String.valueOf(i + 1), indicatorCenters[i],
                            centerY + textOffset, numberPaint);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The centers depend on the width, so they are dropped here and rebuilt by the next
        // onDraw.
        indicatorCenters = null;
    }

    public void setCount(int count) {
        this.totalCount = count;
        indicatorCenters = null;
        invalidate();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        indicatorCenters = null;
        invalidate();
    }

    public CircularIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleIds.CircularIndicatorView,
                    defStyleAttr, 0);
            totalCount = typedArray.getInt(StyleIds.CircularIndicatorView_totalCount, 1);
            selectedIndex = typedArray.getInt(StyleIds.CircularIndicatorView_selectedIndex, 0);
            selectedColor = typedArray.getColor(StyleIds.CircularIndicatorView_selectedColor, Color.WHITE);
            normalColor = typedArray.getColor(StyleIds.CircularIndicatorView_normalColor, Color.BLACK);
            indicatorMargin = typedArray.getDimensionPixelOffset(StyleIds.CircularIndicatorView_indicatorMargin,
                                                                 ViewUtils.dpToPx(context, 5));
            // The radius defaults to half the margin; for example, a 10px margin gives a 5px
            // radius.
            indicatorRadius = typedArray.getDimensionPixelOffset(StyleIds.CircularIndicatorView_indicatorRadius,
                                                                 indicatorMargin / 2);
            useNumber = typedArray.getBoolean(StyleIds.CircularIndicatorView_useNumber, false);
            numberTextSize = typedArray.getDimensionPixelOffset(StyleIds.CircularIndicatorView_numberTextSize,
                                                                ViewUtils.dpToPx(context, 14));
            numberColor = typedArray.getColor(StyleIds.CircularIndicatorView_numberTextColor, Color.WHITE);
            numberSelectedColor = typedArray.getColor(StyleIds.CircularIndicatorView_numberSelectedTextColor,
                                                      Color.BLACK);
            // A default of 0 keeps the border off unless a color is given.
            borderColor = typedArray.getColor(StyleIds.CircularIndicatorView_borderColor, 0);
            borderWidth = typedArray.getDimensionPixelOffset(StyleIds.CircularIndicatorView_borderWidth,
                    ViewUtils.dpToPx(context, 2));
            typedArray.recycle();
        } else {
            indicatorMargin = ViewUtils.dpToPx(context, 5);
            indicatorRadius = indicatorMargin / 2;
        }

        // This must run after the attributes are read, because initPaints decides from borderColor
        // and useNumber which paints to create.
        initPaints(context);
    }

    /**
     * Places the circles symmetrically around centerX, with adjacent centers 2 * radius + margin
     * apart.
     */
    private void computeCenters() {
        if (totalCount > 0) {
            indicatorCenters = new int[totalCount];

            int middleIdx = totalCount / 2;
            // Odd count: the middle circle sits on centerX. For example, count 3, radius 5, margin
            // 10 and centerX 100 give a step of 20 and centers 80, 100, 120.
            if (totalCount % 2 == 1) {
                indicatorCenters[middleIdx] = centerX;

                for (int i = 0; i < middleIdx; i++) {
                    int diff = (indicatorRadius * 2 + indicatorMargin) * (i + 1);
                    indicatorCenters[middleIdx + i + 1] = centerX + diff;
                    indicatorCenters[middleIdx - i - 1] = centerX - diff;
                }
            } else {
                // Even count: the two middle circles sit half a step on either side of centerX.
                // For example, count 4, radius 5, margin 10 and centerX 100 give diff 10, middle
                // centers 90 and 110, then outer centers 70 and 130.
                int diff = indicatorMargin / 2 + indicatorRadius;
                indicatorCenters[middleIdx] = centerX + diff;
                indicatorCenters[middleIdx - 1] = centerX - diff;

                for (int i = 0; i < middleIdx - 1; i++) {
                    diff = (indicatorRadius * 2 + indicatorMargin) * (i + 1);
                    indicatorCenters[middleIdx + i + 1] = indicatorCenters[middleIdx] + diff;
                    indicatorCenters[middleIdx - 1 - i - 1] = indicatorCenters[middleIdx - 1] - diff;
                }
            }
        } else {
            indicatorCenters = null;
        }
    }
}
