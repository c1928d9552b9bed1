/*
 * Loads typefaces from assets by path and keeps each loaded one in a static map shared by all
 * callers, so later calls with that path reuse it.
 */
package id.symerel.pub.ui2;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Map;

public class TypefaceCache {
    private static Map<String, Typeface> typefaceCache = new androidx.collection.ArrayMap<>();

    public static Typeface getTypeface(Context context, String assetPath) {
        Typeface typeface = typefaceCache.get(assetPath);
        if (typeface == null) {
            typeface = loadTypeface(context, assetPath);
            // Failures are not cached: a bad path returns null and is loaded again on the next
            // call.
            if (typeface != null) {
                typefaceCache.put(assetPath, typeface);
            }
        }
        return typeface;
    }

    private static Typeface loadTypeface(Context context, String assetPath) {
        try {
            return Typeface.createFromAsset(context.getAssets(), assetPath);
        } catch (Exception e) {
            return null;
        }
    }
}
