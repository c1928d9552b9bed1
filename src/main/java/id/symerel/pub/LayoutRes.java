/*
 * Re-exports the library's layout resource IDs from the generated R class as public constants.
 * Each constant holds the same value as the R.layout field it is named after.
 */
package id.symerel.pub;

/**
 * The R.layout entries used by this library.
 */
public final class LayoutRes {
    /**
     * Dialog layouts come first, then preference, title bar and view layouts. The names match the
     * R fields exactly, so either name gives the same ID.
     */
    public static final int dialog_calendar = R.layout.dialog_calendar;
    public static final int dialog_confirm = R.layout.dialog_confirm;
    public static final int dialog_date_chooser = R.layout.dialog_date_chooser;
    public static final int dialog_loading = R.layout.dialog_loading;
    public static final int dialog_multi_options = R.layout.dialog_multi_options;
    public static final int dialog_number_picker = R.layout.dialog_number_picker;
    public static final int dialog_webview = R.layout.dialog_webview;
    public static final int preference_spinner = R.layout.preference_spinner;
    public static final int preference_spinner_item = R.layout.preference_spinner_item;
    public static final int setting_title_bar = R.layout.setting_title_bar;
    public static final int view_tempo_preference = R.layout.view_tempo_preference;
}
