package id.symerel.pub;

/**
 * The R.style entries used by this library.
 */
public final class ResStyle {
    public static final int MaterialDialog = R.style.MaterialDialog;
    public static final int MaterialDialogFullscreen = R.style.MaterialDialogFullscreen;
}
