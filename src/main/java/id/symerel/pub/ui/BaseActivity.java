/*
 * Gives subclasses one shared LoadingDialog to use as a progress indicator. Whichever show method
 * runs first creates it, later calls reuse it, and every show resets its cancelable flag.
 * hideProgress dismisses that same instance. All three methods post their work through
 * runOnUiThread, so they may be called from background threads.
 */
package id.symerel.pub.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import id.symerel.pub.ClassRef;
import id.symerel.pub.ColorIds;
import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.firebase.messaging.NotificationIntents;
import id.symerel.pub.dialog.LoadingDialog;
import id.symerel.pub.util.DialogUtils;
import id.symerel.pub.util.StatusBarUtils;

/**
 * Base for screens: sets the status bar color, logs a show event and may route Back to the
 * ClassRef.homeActivity screen when the launch intent asks for it.
 */
public class BaseActivity extends AppCompatActivity {

    private final String tag = "TempoBaseActivity"; //$NON-NLS-1$

    private boolean debug;

    private boolean goHomeOnBack;

    /**
     * Shared by both show methods, so listeners set by showCancelableDialog stay on it for later
     * shows, including uncancelable ones.
     */
    private LoadingDialog progressDialog;

    protected final void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override public final void run() {
                DialogUtils.dismissDialog(progressDialog);
            }
        });
    }

    /**
     * When the launch intent set goHomeOnBack, Back opens ClassRef.homeActivity and finishes this
     * screen. If starting that screen throws, the default Back handling runs instead.
     */
    @Override
    public void onBackPressed() {
        if (debug) {
            Log.d(tag, "onBackPressed, goHome: " + goHomeOnBack); //$NON-NLS-1$
        }
        if (goHomeOnBack) {
            try {
                startActivity(new Intent(this, ClassRef.homeActivity));
                finish();
            } catch (Exception e) {
                if (debug) {
                    Log.e(tag, "", e); //$NON-NLS-1$
                }
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, ColorIds.dark_slated_gray);
        TempoLogger.logShowEvent(getLocalClassName());
        // Read once at creation from the launch intent; onBackPressed relies on it.
        goHomeOnBack = NotificationIntents.hasBackGoHome(getIntent());
    }

    /**
     * Turns cancelable off, so Back and taps outside the dialog cannot cancel it, and hideProgress
     * is this class's way to close it.
     */
    protected final void showUncancelableProgress() {
        runOnUiThread(new Runnable() {
            @Override public final void run() {
                if (progressDialog == null) {
                    progressDialog = new LoadingDialog(BaseActivity.this);
                }
                progressDialog.setCancelable(false);
                DialogUtils.showDialog(progressDialog);
            }
        });
    }

    /**
     * A null listener leaves any listener set earlier in place rather than clearing it.
     */
    protected final void showCancelableDialog(final DialogInterface.OnCancelListener cancelListener, final DialogInterface.OnDismissListener dismissListener) {
        runOnUiThread(new Runnable() {
            @Override public final void run() {
                if (progressDialog == null) {
                    progressDialog = new LoadingDialog(BaseActivity.this);
                }
                progressDialog.setCancelable(true);
                if (cancelListener != null) {
                    progressDialog.setOnCancelListener(cancelListener);
                }
                if (dismissListener != null) {
                    progressDialog.setOnDismissListener(dismissListener);
                }
                DialogUtils.showDialog(progressDialog);
            }
        });
    }
}
