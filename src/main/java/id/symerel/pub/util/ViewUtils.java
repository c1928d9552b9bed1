/*
 * Static view helpers: dp-to-pixel conversion, a horizontal gradient shader on a TextView's text,
 * a global layout listener that fires once, and a touch press effect that scales and fades a view.
 * applyGradientText uses onGlobalLayoutOnce to wait until the text view has a width for the
 * gradient.
 */
package id.symerel.pub.util;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class ViewUtils {
    private static void animatePress(View v, float alpha, float scale, boolean floated) {
        // floated true animates to the given scale and alpha; false returns both to 1. Each
        // animation takes 80 ms.
        v.animate()
                .scaleX(floated ? scale : 1)
                .scaleY(floated ? scale : 1)
                .alpha(floated ? alpha : 1)
                .setDuration(80)
                .start();
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, at density
        // 2.625, 5dp gives 13.125 + 0.5, which becomes 13.
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void applyGradientText(final TextView textView, final int[] colors) {
        if (textView == null) {
            return;
        }

        // Calls with fewer than two colors are ignored; LinearGradient needs at least two.
        if (colors == null || colors.length < 2) {
            return;
        }

        onGlobalLayoutOnce(textView, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (textView.getPaint() != null) {
                    // The gradient spans the view's width and mirrors beyond it, so the colors
                    // reverse outside that span.
                    LinearGradient linearGradient = new LinearGradient(0, 0,
                            textView.getWidth(), 0, colors, null, Shader.TileMode.MIRROR);
                    textView.getPaint().setShader(linearGradient);
                }
            }
        });
    }

    public static void onGlobalLayoutOnce(final View view,
                                          final ViewTreeObserver.OnGlobalLayoutListener callback) {
        if (view == null) {
            return;
        }
        // The wrapper removes itself before calling the callback, so the callback runs on one
        // layout pass only.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Newer platform versions use removeOnGlobalLayoutListener; older ones use the
                // earlier removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                if (callback != null) {
                    callback.onGlobalLayout();
                }
            }
        });
    }

    public static void attachPressEffect(View v) {
        // The default effect fades the view to half opacity and shrinks it to 95%.
        attachPressEffectScaled(v, 0.5f, 0.95f);
    }

    public static void attachPressEffectScaled(View v, final float alpha, final float scale) {
        // This replaces any touch listener already set on the view.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press down shrinks and fades the view; release or cancel restores it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ViewUtils.animatePress(v, alpha, scale, true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ViewUtils.animatePress(v, alpha, scale, false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
    }
}
