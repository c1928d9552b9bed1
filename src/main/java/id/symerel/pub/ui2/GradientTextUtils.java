/*
 * Colors a TextView's text with a gradient made from the start and end colors in resources.
 */
package id.symerel.pub.ui2;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import id.symerel.pub.ColorIds;
import id.symerel.pub.util.ViewUtils;

public class GradientTextUtils {

    public static void applyGradient(TextView textView) {
        final Context context = textView.getContext();
        // Colors are resolved against the view's own context, and the array passes start before
        // end.
        final int startColor = ContextCompat.getColor(context, ColorIds.rainbow_color_start);
        final int endColor = ContextCompat.getColor(context, ColorIds.rainbow_color_end);
        ViewUtils.applyGradientText(textView, new int[]{startColor, endColor});
    }
}
