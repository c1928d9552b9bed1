/*
 * Re-exports the library's colour resource IDs from the generated R class as constants, so other
 * code reaches them through one class.
 */
package id.symerel.pub;

/**
 * The R.color entries used by this library.
 */
public final class ColorIds {
    public static final int dark_slated_gray = R.color.dark_slated_gray;
    public static final int primary_light = R.color.primary_light;
    public static final int rainbow_color_start = R.color.rainbow_color_start;
    public static final int rainbow_color_end = R.color.rainbow_color_end;
    public static final int white_alpha_10 = R.color.white_alpha_10;
    public static final int white_alpha_50 = R.color.white_alpha_50;
}
