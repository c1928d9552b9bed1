/*
 * Plays a loading animation while the user's BMI is computed, then reveals the result with a
 * counting number and a description. It may show an interstitial ad before opening
 * WeightResultActivity. onCreate starts the BMI calculation in the background and plays the Lottie
 * loader. When the loader ends, or repeats while an ad is ready, playAnimations fades the loader
 * out and runs the reveal. After the reveal, a slot taken from the pool is shown if there is one;
 * otherwise the result opens at once. The activity level from the launching intent is passed on to
 * the result screen, and back presses are ignored.
 */
package id.symerel.tempo.ui.calculator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import app.ads.loader.AdPool;
import app.ads.loader.AdPoolRegistry;
import app.ads.loader.InterstitialSlot;
import bolts.Continuation;
import bolts.Task;
import app.data.TempoRepository;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.zalriren.core.model.UserProfile;

import id.symerel.pub.LifecycleHandler;
import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.util.ActivityUtils;
import id.symerel.pub.util.ParseUtils;
import id.symerel.pub.util.RoundingUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.calc.BmiCalculator;
import id.symerel.tempo.calc.BmiDescriptions;
import id.symerel.tempo.helper.UserProfileHelper;

import java.util.concurrent.Callable;

public class WeightLoadingActivity extends BaseActivity {

    /**
     * A LifecycleHandler built in onCreate; navigateToResult posts the screen change through it.
     */
    private Handler handler;

    private LottieAnimationView lottieView;
    private TextView bmiText;
    private TextView resultText;
    private TextView loadingText;
    private TextView resultTitle;
    private AdPool adPool;
    /**
     * Set only after slot.show() and cleared by navigateToResult, so the ad's close and the
     * following onResume open the result once.
     */
    private boolean adShown;

    /**
     * Read from the intent in onCreate, and -1 when the extra is missing. It is only forwarded to
     * the result screen.
     */
    private int activeLevel;
    private int bmiCategory;
    /**
     * Written by the background task in calculateBmi. It is read by the counting animation and,
     * through bmiCategory, by the description.
     */
    private float bmi;

    /**
     * Reads weight and height from the repository and divides height by 100 to get metres, so 170
     * becomes 1.7. It then stores the BMI and its category. The description text is set afterwards
     * on the UI thread.
     */
    private void calculateBmi() {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                UserProfile profile = TempoRepository.getInstance().getUserProfile();

                float weightKg = UserProfileHelper.getWeightValue(profile, true);
                float heightM = UserProfileHelper.getHeightValue(profile, true) / 100f;
                bmi = BmiCalculator.calculateBmi(weightKg, heightM);
                bmiCategory = BmiCalculator.classifyBmi(bmi);
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                // continueWith runs whether or not the background task succeeded, so this reads
                // whatever bmiCategory holds at that point.
                resultText.setText(BmiDescriptions.getDescription(WeightLoadingActivity.this, bmiCategory));
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void readActiveLevel() {
        Intent i = getIntent();
        if (i == null) return;
        activeLevel = i.getIntExtra("extra_active_level", -1);
    }

    @Override
    public void onBackPressed() {
        // Disable back press
    }

    /**
     * The loader fades out over 650 ms, then the result views appear. The set then counts the
     * number up for 1000 ms, fades in the description for 600 ms and holds for 800 ms, about 3 s
     * in all. Only after that is the ad or the result chosen.
     */
    private void playAnimations() {
        ObjectAnimator textAlpha = ObjectAnimator.ofFloat(resultText, View.ALPHA, 0f, 1f)
                .setDuration(600);
        ValueAnimator holdAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(800);

        ValueAnimator numberAnimator = ValueAnimator.ofFloat(0f, 1f);
        numberAnimator.setInterpolator(new DecelerateInterpolator(0.1f));
        numberAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                // Counts from 0 up to the stored BMI. At val 0.5 with a BMI of 22.4, the value
                // passed to roundTo is 11.2.
                float bmi = RoundingUtils.roundTo(val * WeightLoadingActivity.this.bmi, 1);
                bmiText.setText(ParseUtils.formatFloat(bmi));
            }
        });
        numberAnimator.setDuration(1000);

        final AnimatorSet set = new AnimatorSet();
        set.playSequentially(numberAnimator, textAlpha, holdAnimator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // take() gives a slot or null. Null sends the user straight to the result with no
                // delay.
                InterstitialSlot slot = adPool.take();
                if (slot != null) {
                    showAd(slot);
                } else {
                    navigateToResult(false);
                }
            }
        });

        ValueAnimator loaderFade = ValueAnimator.ofFloat(1f, 0f);
        loaderFade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                lottieView.setAlpha(alpha);
                loadingText.setAlpha(alpha);
            }
        });
        loaderFade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // resultText becomes visible at alpha 0 so that textAlpha can fade it in later in
                // the set.
                resultText.setAlpha(0);
                resultText.setVisibility(View.VISIBLE);
                resultTitle.setVisibility(View.VISIBLE);
                bmiText.setVisibility(View.VISIBLE);
                set.start();
            }
        });
        loaderFade.setDuration(650);
        loaderFade.start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_loading);

        readActiveLevel();

        // Created before anything can reach navigateToResult, which posts through it.
        handler = new LifecycleHandler(this);

        lottieView = findViewById(R.id.weight_loading_lottie);
        bmiText = findViewById(R.id.weight_loading_result_bmi);
        resultText = findViewById(R.id.weight_loading_result_text);
        loadingText = findViewById(R.id.weight_loading_text);
        resultTitle = findViewById(R.id.weight_result_title);
        adPool = AdPoolRegistry.getInstance().getPool(1);

        // Runs alongside the loader; playAnimations does not wait for this task to finish.
        calculateBmi();

        lottieView.setSpeed(0.8f);
        // One repeat, so the loader plays twice unless onAnimationRepeat cuts it short.
        lottieView.setRepeatCount(1);
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playAnimations();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // At the repeat, a ready ad skips the second play and goes straight to the reveal.
                // Without one, the loader plays again and onAnimationEnd starts the reveal.
                boolean hasAd = adPool.hasReadySlot();
                TempoLogger.logShowEvent(hasAd
                        ? "weight_loading_repeat_has_ads"
                        : "weight_loading_repeat_no_ads");
                if (hasAd) {
                    lottieView.cancelAnimation();
                    playAnimations();
                }
            }
        });
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setAlpha(1f);

        loadingText.setVisibility(View.VISIBLE);
        loadingText.setAlpha(1f);

        lottieView.playAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Ad is shown, onResume is here after ad is closed
        if (adShown) navigateToResult(true);
    }

    /**
     * Launches this screen with the activity level under the same extra key that readActiveLevel
     * reads.
     */
    public static void start(Context c, int activeLevel) {
        Bundle b = new Bundle();
        b.putInt("extra_active_level", activeLevel);
        ActivityUtils.startActivityWithExtras(c, WeightLoadingActivity.class, b);
    }

    /**
     * The ad's close opens the result, as does onResume after the ad paused this screen; adShown
     * lets only the first of them through. The other callbacks do nothing.
     */
    private void showAd(InterstitialSlot slot) {
        if (slot == null) return;
        slot.setListener(new AdListener() {
            @Override public void onAdClosed() {
                if (adShown) navigateToResult(true);
            }
            @Override public void onAdFailedToLoad(int errorCode) {}
            @Override public void onAdLeftApplication() {}
            @Override public void onAdOpened() {}
            @Override public void onAdLoaded() {}
            @Override public void onAdImpression() {}
            @Override public void onAdClicked() {}
        });
        // adShown is set only after show() returns, so the two after-ad paths check it only once
        // the ad has been requested.
        slot.show();
        adShown = true;
        TempoLogger.logEvent("a_ads_int_weight_loading_show");
    }

    /**
     * Only the two after-ad paths pass true, giving a 400 ms pause after the ad closes. The no-ad
     * path posts at once.
     */
    private void navigateToResult(boolean delay) {
        adShown = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle b = new Bundle();
                b.putInt("extra_active_level", activeLevel);
                // Passes the activity level on and finishes this screen, so going back from the
                // result does not land here.
                ActivityUtils.startActivityWithExtras(WeightLoadingActivity.this,
                        WeightResultActivity.class, b);
                finish();
            }
        }, delay ? 400 : 0);
    }
}
