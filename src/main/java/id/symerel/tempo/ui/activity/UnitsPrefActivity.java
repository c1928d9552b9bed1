/*
 * Lets the user pick metric or imperial units and save the choice. On create, the stored
 * preference is loaded in the background and its layout is highlighted. Tapping a layout
 * highlights it and records the choice in units. The title bar's right action writes units in the
 * background, then shows a toast and closes the screen on the UI thread.
 */
package id.symerel.tempo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.pub.util.ToastUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;

import java.util.concurrent.Callable;

public class UnitsPrefActivity extends BaseActivity implements View.OnClickListener {

  /**
   * A null context starts nothing, and a non-Activity context needs FLAG_ACTIVITY_NEW_TASK for
   * Android to start an activity from it.
   */
  public static void start(Context context) {
    if(context == null) return;
    Intent intent = new Intent(context, UnitsPrefActivity.class);
    if(!(context instanceof Activity)){
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  private View metricLayout;
  private View imperialLayout;

  // 0 = metric, 1 = imperial
  private int units;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_units_pref);

    metricLayout = findViewById(R.id.units_pref_metric_layout);
    imperialLayout = findViewById(R.id.units_pref_imperial_layout);

    metricLayout.setOnClickListener(this);
    imperialLayout.setOnClickListener(this);

    TitleBar titleBar = findViewById(R.id.units_pref_title_bar);
    titleBar.setListener(new TitleBar.TitleBarListener() {
      @Override public void onRightClick() {
        saveUnitsPref();
      }
      @Override public void onBackClick() {
        finish();
      }
    });

    // The load runs on a background thread, which is why selectUnits posts its view changes to the
    // UI thread.
    Task.callInBackground(new Callable<Void>() {
      @Override public Void call() throws Exception {
        units = UserProfileHelper.getUnitPreference(UnitsPrefActivity.this);
        selectUnits(units);
        return null;
      }
    });
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.units_pref_metric_layout:
        selectUnits(0);
        units = 0;
        break;
      case R.id.units_pref_imperial_layout:
        selectUnits(1);
        units = 1;
        break;
    }
  }

  /**
   * Saves whatever units holds at that moment; the continuation then runs on the UI thread,
   * confirming with a toast and finishing even if the write failed.
   */
  private void saveUnitsPref() {
    Task.callInBackground(new Callable<Void>() {
      @Override public Void call() throws Exception {
        UserProfileHelper.setUnitPreference(UnitsPrefActivity.this, units);
        return null;
      }
    }).continueWith(new Continuation<Void, Void>() {
      @Override public Void then(Task<Void> task) throws Exception {
        ToastUtils.showShortToast(UnitsPrefActivity.this, getString(R.string.notify_units_pref_updated));
        finish();
        return null;
      }
    }, Task.UI_THREAD_EXECUTOR);
  }

  /**
   * Sets both the selected and pressed states on the chosen layout and clears them on the other
   * one; any value other than 0 or 1 changes nothing.
   */
  private void selectUnits(final int selected) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        if(selected == 0) {
          metricLayout.setSelected(true);
          metricLayout.setPressed(true);
          imperialLayout.setSelected(false);
          imperialLayout.setPressed(false);
        } else if(1 == selected) {
          imperialLayout.setSelected(true);
          imperialLayout.setPressed(true);
          metricLayout.setSelected(false);
          metricLayout.setPressed(false);
        }

      }
    });
  }
}
