package id.symerel.pub;

/**
 * The R.attr entries used by this library.
 */
public final class AttrRes {
    public static final int switchStyle = R.attr.switchStyle;
}
