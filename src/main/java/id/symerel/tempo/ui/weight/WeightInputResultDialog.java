/*
 * Shows a result dialog that cannot be cancelled, with a title, a description, an optional banner
 * ad and a Lottie animation. The constructor inflates the layout and wires the close button. A
 * caller attaches an ad with setAd, fills the texts and sets the ad's visibility with showResult,
 * and starts the animation separately with startAnimation.
 */
package id.symerel.tempo.ui.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.ads.loader.BannerAd;
import id.symerel.pub.util.DialogUtils;
import id.symerel.tempo.R;

class WeightInputResultDialog extends Dialog {
  private TextView titleText, descText;
  private ViewGroup adContainer;
  private LottieAnimationView lottieView;

  WeightInputResultDialog(Context context) {
    super(context);
    setContentView(R.layout.dialog_weight_input_result_ad);
    titleText = findViewById(R.id.dialog_input_result_title);
    descText = findViewById(R.id.dialog_input_result_desc);
    adContainer = findViewById(R.id.dialog_weight_ad_container);
    lottieView = findViewById(R.id.dialog_input_result_lottie);
    lottieView.setSpeed(.8f);
    // Back press and outside touches are both disabled, so the close button is the only way to
    // dismiss the dialog.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    findViewById(R.id.dialog_input_result_close_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        DialogUtils.dismissDialog(WeightInputResultDialog.this);
      }
    });
  }

  void setAd(BannerAd banner) {
    // Adds the ad view only once: a container that already has a child is left as it is, and a
    // banner without a view is ignored.
    if (banner.getAdView() != null && adContainer.getChildCount() <= 0) {
      adContainer.setMinimumHeight(banner.getAdSize().getHeightInPixels(getContext()));
      adContainer.addView(banner.getAdView());
    }
  }

  void showResult(String title, String desc, boolean hasAd) {
    titleText.setText(title);
    descText.setText(desc);
    adContainer.setVisibility(hasAd ? View.VISIBLE : View.GONE);
    DialogUtils.showDialog(this);
  }

  /**
   * showResult does not start playback; callers start it here, at the 0.8 speed set in the
   * constructor.
   */
  void startAnimation() {
    lottieView.playAnimation();
  }
}
