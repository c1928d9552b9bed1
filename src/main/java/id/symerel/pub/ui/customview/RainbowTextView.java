/*
 * A FontTextView that applies GradientTextUtils.applyGradient to itself on every size change, and
 * whenever applyRainbow is called.
 */
package id.symerel.pub.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

import id.symerel.pub.ui2.GradientTextUtils;

public class RainbowTextView extends FontTextView {
    public RainbowTextView(Context context) {
        this(context, null);
    }

    public void applyRainbow() {
        GradientTextUtils.applyGradient(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The constructors apply nothing, so the first gradient appears at the first size change;
        // later size changes apply it again.
        applyRainbow();
    }

    public RainbowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RainbowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
