/*
 * Tests the settings custom views outside any activity, creating them with the app theme and with
 * XML attributes built in code. Each view is driven by clicks or by measuring, and its listeners
 * record into a shared list whose order is checked. The tests cover a title bar's two buttons, a
 * preference row with a switch, switch labels changed after measuring, and a circular indicator
 * drawn onto a recording canvas.
 */
package id.symerel.pub.ui.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import id.symerel.pub.ResourceIds;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.tempo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsWidgetsTest {
    /**
     * The application is wrapped in the app theme so attributes referenced from the views' styles
     * resolve.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * Event log shared by listeners; JUnit creates a fresh instance per test, so each test starts
     * empty.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void titleBarReportsBackAndRightClicks() {
        // Attributes are given as strings and parsed as if from XML, so the title, right button
        // type and right text all come from this set.
        TitleBar bar = new TitleBar(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_text, "Settings")
                .addAttribute(R.attr.show_right_btn, "true")
                .addAttribute(R.attr.right_option_type, "text")
                .addAttribute(R.attr.right_option_text, "Save")
                .build());
        bar.setListener(new TitleBar.TitleBarListener() {
            @Override public void onRightClick() { events.add("right"); }
            @Override public void onBackClick() { events.add("back"); }
        });
        assertEquals("Settings", ((TextView) bar.findViewById(ResourceIds.title_bar_title_text)).getText().toString());
        assertEquals("Save", ((TextView) bar.findViewById(ResourceIds.title_bar_right_text)).getText().toString());

        // Back is clicked before right, so the log order shows each listener is tied to its own
        // layout.
        bar.findViewById(ResourceIds.title_bar_back_layout).performClick();
        bar.findViewById(ResourceIds.title_bar_right_layout).performClick();
        assertEquals(2, events.size());
        assertEquals("back", events.get(0));
        assertEquals("right", events.get(1));
    }

    @Test
    public void tempoPreferenceReportsRowClicksAndSwitchState() {
        TempoPreference pref = new TempoPreference(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.showSwitch, "true")
                .addAttribute(R.attr.showIcon, "false")
                .build());
        pref.setId(View.generateViewId());
        pref.setTitle("Lock screen");
        pref.setItemCallback(new TempoPreference.ItemCallback() {
            @Override public void onItemClick(TempoPreference view) { events.add("row"); }
        });
        pref.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
                events.add("switch " + checked);
            }
        });
        // The row is measured at an exact width with unbounded height and then laid out, so it has
        // real bounds before its switch visibility is checked.
        int spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        pref.measure(spec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        pref.layout(0, 0, 1080, pref.getMeasuredHeight());
        assertEquals(View.VISIBLE, pref.getSwitch().getVisibility());

        // A row click reaches only the item callback and leaves the switch unchecked.
        pref.performClick();
        assertFalse(pref.isSwitchChecked());
        // toggleSwitch flips the switch and returns its new state, true here, which also fires the
        // checked listener.
        assertTrue(pref.toggleSwitch());
        assertTrue(pref.isSwitchChecked());
        // A click on the switch itself flips it back and logs switch false.
        pref.getSwitch().performClick();
        assertFalse(pref.isSwitchChecked());

        assertEquals("row", events.get(0));
        assertEquals("switch true", events.get(1));
        assertEquals("switch false", events.get(2));
    }

    /**
     * Returns the text the switch adds to an accessibility event, which tracks the label for its
     * current checked state.
     */
    private static String announced(Switch sw) {
        AccessibilityEvent event = AccessibilityEvent.obtain();
        sw.onPopulateAccessibilityEvent(event);
        return event.getText().toString();
    }

    @Test
    public void switchShowsLabelsChangedAfterItWasMeasured() {
        TempoPreference pref = new TempoPreference(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.showSwitch, "true").build());
        Switch sw = pref.getSwitch();
        // Short labels are set and measured first to capture a baseline width.
        sw.setTextOn("on");
        sw.setTextOff("off");
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        sw.measure(unspecified, unspecified);
        int narrow = sw.getMeasuredWidth();

        // Longer labels set after the first measure must widen the next measure, showing the new
        // text replaced what was measured before.
        sw.setTextOff("Disabled");
        sw.setTextOn("Enabled");
        sw.measure(unspecified, unspecified);
        assertTrue(sw.getMeasuredWidth() > narrow);
        // While unchecked the event carries the off label; after setChecked(true) it carries the
        // on label.
        assertTrue(announced(sw).contains("Disabled"));
        sw.setChecked(true);
        assertTrue(announced(sw).contains("Enabled"));
    }

    @Test
    public void indicatorBuiltInCodeDrawsCirclesWithARadius() {
        // Constructed without an attribute set, as from code, yet it must still draw circles with
        // a positive radius.
        CircularIndicatorView view = new CircularIndicatorView(context);
        view.setCount(2);
        final List<Float> radii = new ArrayList<>();
        view.layout(0, 0, 100, 20);
        // This Canvas subclass records each radius instead of drawing, so the count must match the
        // two set above.
        view.draw(new Canvas() {
            @Override public void drawCircle(float cx, float cy, float radius, Paint paint) {
                radii.add(radius);
            }
        });
        assertEquals(2, radii.size());
        assertTrue(radii.get(0) > 0f);
    }
}
