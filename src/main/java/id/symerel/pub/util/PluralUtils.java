/*
 * Picks the plural form of a string resource for the quantity and fills its placeholder with that
 * number, using US digits.
 */
package id.symerel.pub.util;

import android.content.Context;

import java.util.Locale;

public class PluralUtils {

    public static String getQuantityString(Context context, int resId, int quantity) {
        return String.format(Locale.US,
                context.getResources().getQuantityString(resId, quantity),
                Integer.valueOf(quantity));
    }
}
