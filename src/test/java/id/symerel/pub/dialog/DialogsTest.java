/*
 * Exercises the app's dialog classes on a real activity by clicking their views by id and
 * recording every callback into one shared list. Each test asserts the order of recorded events
 * and, where a button closes the dialog, that it is no longer showing. The recorder callback and
 * the listOf helper let a single equality check compare a whole sequence. The main looper is idled
 * where show, dismiss or page-load work is posted rather than delivered at once.
 */
package id.symerel.pub.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.NumberPicker;

import id.symerel.pub.ResourceIds;
import id.symerel.pub.callback.Callback;
import id.symerel.pub.ui.customview.DatePickerDialog;
import id.symerel.pub.util.DateHelper;
import id.symerel.tempo.ui.activity.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Every dialog is built on this activity, which setUp fully creates so dialogs have a window
     * to attach to.
     */
    private Activity host;
    /**
     * Shared event log. JUnit makes a fresh test instance per method, so each test starts with it
     * empty.
     */
    private final List<Object> picked = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /**
     * Logs accept or reject as plain strings, so button order can be compared against listOf.
     */
    private Callback recorder() {
        return new Callback() {
            @Override public void onAccept() { picked.add("accept"); }
            @Override public void onReject() { picked.add("reject"); }
        };
    }

    /**
     * Clicks the child view with the given id; an id absent from the dialog's layout gives null
     * and fails the test with a NullPointerException.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void confirmDialogReportsEachButtonAndCloses() {
        ConfirmDialog dialog = new ConfirmDialog.Builder(host).setTitle("Title").setLeftText("Cancel")
                .setRightText("Continue").setCallback(recorder()).build();
        dialog.show();
        // The right button reports accept and closes the dialog; the second dialog below checks
        // that the left button reports reject.
        click(dialog, ResourceIds.confirm_dialog_right_btn_text);
        assertFalse(dialog.isShowing());

        dialog = new ConfirmDialog.Builder(host).setLeftText("Cancel").setRightText("Continue")
                .setCallback(recorder()).build();
        dialog.show();
        click(dialog, ResourceIds.confirm_dialog_left_btn_text);
        assertFalse(dialog.isShowing());
        assertEquals(listOf("accept", "reject"), picked);
    }

    @Test
    public void optionsDialogGivesThePickedRow() {
        OptionsDialog dialog = new OptionsDialog(host, "Gender", "Male", "Female", "Cancel", "OK");
        dialog.setCallback(recorder());
        dialog.show();
        // Nothing is chosen before a row click, so the selection reads -1; rows count from 1, so
        // the second row reads 2.
        assertEquals(-1, dialog.getSelectedOption());
        click(dialog, ResourceIds.second_option_layout);
        click(dialog, ResourceIds.simple_options_dialog_right_btn);
        assertEquals(2, dialog.getSelectedOption());
        // Both buttons go to the same recorder, so the log shows accept from the right button and
        // then reject from the left.
        click(dialog, ResourceIds.simple_options_dialog_left_btn);
        assertEquals(listOf("accept", "reject"), picked);
    }

    @Test
    public void optionsDialogShowsRowsGivenLaterAndReportsToItsListener() {
        OptionsDialog dialog = new OptionsDialog(host, "Gender", "Male", "Female", "Cancel", "OK");
        // Third and custom texts are supplied after construction, and their rows must still become
        // visible.
        dialog.setThirdText("Other");
        dialog.setCustomHint("Type here");
        assertEquals(View.VISIBLE, dialog.findViewById(ResourceIds.third_option_layout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(ResourceIds.custom_option_layout).getVisibility());

        dialog.setOptionsListener(new OptionsDialog.OptionsListener() {
            @Override public void onFirstSelected() { picked.add("first"); }
            @Override public void onSecondSelected() { picked.add("second"); }
            @Override public void onThirdSelected() { picked.add("third"); }
            @Override public void onCustomInput(String input) { picked.add("custom " + input); }
            @Override public void onDismiss() { picked.add("dismiss"); }
            @Override public void onShown() { picked.add("shown"); }
            @Override public void onAccept() { picked.add("accept"); }
            @Override public void onReject() { picked.add("reject"); }
        });
        // Idling after show lets the posted show notification reach onShown before any click, so
        // shown is logged first.
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        click(dialog, ResourceIds.third_option_layout);
        click(dialog, ResourceIds.simple_options_dialog_right_btn);
        // Dismiss is called explicitly and the looper drained so onDismiss is logged last, after
        // accept.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, dialog.getSelectedOption());
        // Row three both logs third through the listener and sets the selection to 3; no reject
        // appears because the left button was never pressed.
        assertEquals(listOf("shown", "third", "accept", "dismiss"), picked);
    }

    @Test
    public void dateChooserReportsDayMonthYearAndCancelReportsNothing() {
        DateChooserDialog dialog = new DateChooserDialog(host, "Birthday");
        // With auto-dismiss on, each button closes the dialog, which the isShowing checks depend
        // on.
        dialog.setAutoDismiss(true);
        // The month argument comes back unchanged in the listener, not shifted as a zero-based
        // Calendar month would be.
        dialog.setDate(1990, 4, 17);
        dialog.setListener(new DateChooserDialog.OnDateSetListener() {
            @Override public void onDateSet(int day, int month, int year) {
                picked.add(day + "/" + month + "/" + year);
            }
        });
        dialog.show();
        // Cancel closes without calling the listener, so the log stays empty.
        click(dialog, ResourceIds.date_chooser_cancel_btn);
        assertFalse(dialog.isShowing());
        assertTrue(picked.isEmpty());

        // The same instance is shown again, so the dialog must be reusable after it was dismissed.
        dialog.show();
        click(dialog, ResourceIds.date_chooser_set_btn);
        assertFalse(dialog.isShowing());
        assertEquals(listOf("17/4/1990"), picked);
    }

    @Test
    public void datePickerReportsStartOfPickedDayAndCancelReportsNothing() {
        Calendar cal = Calendar.getInstance();
        // An afternoon time is set so the expected start-of-day value differs from the input,
        // proving the picker truncates to midnight.
        cal.set(2020, Calendar.MARCH, 5, 15, 30, 0);
        DatePickerDialog dialog = new DatePickerDialog(host);
        dialog.setOnDateSelectedListener(new DatePickerDialog.DateSelectedListener() {
            @Override public void onDateSelected(long date) {
                picked.add(date);
            }
        });
        dialog.showDate(cal.getTimeInMillis());
        // Cancel reports nothing, so the log stays empty before the OK path is tried.
        click(dialog, ResourceIds.dialog_calendar_cancel);
        assertTrue(picked.isEmpty());

        dialog.showDate(cal.getTimeInMillis());
        click(dialog, ResourceIds.dialog_calendar_ok);
        assertFalse(dialog.isShowing());
        assertEquals(listOf(DateHelper.getStartOfDay(cal.getTimeInMillis())), picked);
    }

    @Test
    public void numberPickerReportsValueAndCancelReportsNothing() {
        // The trailing numbers bound the picker; 12 and 20 are chosen to lie between them.
        NumberPickerDialog dialog = new NumberPickerDialog(host, "Day", "Pick a day", 31, 1);
        dialog.setValue(12);
        dialog.setListener(new NumberPickerDialog.OnNumberSetListener() {
            @Override public void onNumberSet(int number) {
                picked.add(number);
            }
        });
        dialog.show();
        click(dialog, ResourceIds.number_picker_cancel_btn);
        assertTrue(picked.isEmpty());

        dialog.show();
        ((NumberPicker) dialog.findViewById(ResourceIds.number_picker)).setValue(20);
        // The widget was changed to 20 after setValue(12), so the set button must report the
        // widget's current value, 20.
        click(dialog, ResourceIds.number_picker_set_btn);
        assertFalse(dialog.isShowing());
        assertEquals(listOf(20), picked);
    }

    @Test
    public void webViewDialogLoadsItsPageOnShowAndCloses() {
        String url = "file:///android_asset/tempo_support.html";
        WebViewDialog dialog = new WebViewDialog(host, "Support", url);
        dialog.show();
        // The page loads on show, so the looper is idled before the WebView shadow's last loaded
        // URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = dialog.findViewById(ResourceIds.dialog_web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        click(dialog, ResourceIds.dialog_web_view_close_btn);
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds an ArrayList so assertEquals compares element by element against the recorded list;
     * List equality ignores the concrete class.
     */
    private static List<Object> listOf(Object... items) {
        List<Object> list = new ArrayList<>();
        for (Object o : items) list.add(o);
        return list;
    }
}
