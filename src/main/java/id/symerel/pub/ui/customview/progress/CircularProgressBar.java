/*
 * Draws a progress ring: a full rim oval, then an arc that starts at the top and runs clockwise,
 * with a sweep equal to currentValue's share of maxValue. Values change at once through setValue,
 * or through a ValueAnimator whose updates write currentValue and invalidate. Starting an
 * animation or calling setValue cancels the previous animation.
 */
package id.symerel.pub.ui.customview.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import id.symerel.pub.ColorIds;

/**
 * A ring filled clockwise from the top in proportion to value / max.
 */
public class CircularProgressBar extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float maxValue = 100f;
    private float currentValue;
    /**
     * Holds the last animation started, so that later calls can cancel it.
     */
    private ValueAnimator animator;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(0x33000000);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(ContextCompat.getColor(context, ColorIds.primary_light));
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setValue(float value) {
        // Without the cancel, a running animation would overwrite this value on its next frame.
        if (animator != null) {
            animator.cancel();
        }
        currentValue = value;
        invalidate();
    }

    public void setValueAnimated(float value) {
        // Starts from the value shown now, even mid-animation, and lasts 400 ms.
        animateValue(currentValue, value, 400);
    }

    public void animateProgress(float value, long duration) {
        animateValue(currentValue, value, duration);
    }

    public void animateValue(float from, float to, long duration) {
        animateValueWithDelay(from, to, duration, 0);
    }

    public void animateValueWithDelay(float from, float to, long duration, long delay) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring fits the smaller side, and the stroke is a twelfth of it. A 240 by 120 view
        // gives size 120 and stroke 10.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        rimPaint.setStrokeWidth(stroke);
        barPaint.setStrokeWidth(stroke);
        // Strokes are centred on the path, so the oval is inset by half a stroke. In that example
        // left is 60 + 5 = 65, and the oval spans 65 to 175.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        bounds.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(bounds, rimPaint);
        // A non-positive max would divide by zero or flip the sign, and a zero or negative value
        // draws only the rim.
        if (maxValue > 0 && currentValue > 0) {
            // Values above max are clamped to a full circle. A value of 25 out of 100 sweeps 90
            // degrees, starting at -90, the top.
            float sweep = 360f * Math.min(currentValue, maxValue) / maxValue;
            canvas.drawArc(bounds, -90f, sweep, false, barPaint);
        }
    }
}
