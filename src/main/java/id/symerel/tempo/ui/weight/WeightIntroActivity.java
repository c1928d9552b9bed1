/*
 * Welcome screen for the weight tracker: tapping the next button logs a click and opens
 * WeightSetupActivity.
 */
package id.symerel.tempo.ui.weight;

import android.os.Bundle;
import android.view.View;

import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.util.ActivityUtils;
import id.symerel.tempo.R;

public class WeightIntroActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_guide);

        findViewById(R.id.weight_guide_next_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.weight_guide_next_btn) {
            TempoLogger.logClickEvent("weight_intro_start");
            ActivityUtils.startActivity(this, WeightSetupActivity.class);
            // Finishing here drops the intro from the back stack, so Back from setup does not
            // return to it.
            finish();
        }
    }
}
