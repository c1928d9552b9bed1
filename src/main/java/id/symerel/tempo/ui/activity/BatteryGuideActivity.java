/*
 * Shows a bundled HTML guide in a web view, with a button that asks AutoStartGuide to open the
 * auto-start setting. readExtras records whether the screen was opened from home, and
 * onBackPressed uses that flag to reopen HomeActivity before finishing.
 */
package id.symerel.tempo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.util.ToastUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.autostart.AutoStartGuide;

public class BatteryGuideActivity extends BaseActivity {

    private boolean fromHome;

    private void readExtras() {

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Only an extra_from value above zero counts as coming from home; a missing extra yields
        // the default -1, so the flag stays false.
        fromHome = intent.getIntExtra("extra_from", -1) > 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Home is relaunched only in the from-home case, while finish runs in both cases.
        if (fromHome) {
            HomeActivity.launch(this, false);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_guide);

        WebView webview = findViewById(R.id.battery_guide_web_view);
        webview.loadUrl("file:///android_asset/tempo_support.html");

        View actionButton = findViewById(R.id.battery_guide_action_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When requestAutoStart returns false, a toast asks the user to act manually.
                if (!AutoStartGuide.requestAutoStart(BatteryGuideActivity.this)) {
                    ToastUtils.showShortToast(BatteryGuideActivity.this, getString(R.string.autostart_fail_manual_required));
                }
            }
        });
        readExtras();
    }
}
