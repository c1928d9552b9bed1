/*
 * Checks base activity behaviour through a concrete subclass: the status bar colour set during
 * creation, and the loading dialog that showUncancelableProgress opens and hideProgress closes.
 */
package id.symerel.pub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.core.content.ContextCompat;

import id.symerel.pub.dialog.LoadingDialog;
import id.symerel.tempo.R;
import id.symerel.tempo.ui.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void paintsStatusBarAndShowsThenHidesTheLoadingDialog() {
        BaseActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(ContextCompat.getColor(activity, R.color.dark_slated_gray),
                activity.getWindow().getStatusBarColor());

        activity.showUncancelableProgress();
        // The latest dialog created in the process is taken to be the loading dialog, so no other
        // dialog may be created between these calls.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());

        activity.hideProgress();
        assertFalse(dialog.isShowing());
    }
}
