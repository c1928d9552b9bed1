/*
 * Drives the header card: a circular step progress ring with step, calorie and distance totals,
 * buttons for history, settings, share and weight, and a prompt to turn tracking back on. bind
 * applies a HeaderCardModel and consumes its one-shot flags playCounter, celebrate and pulseScale,
 * clearing each before playing the matching animation. The counter and celebration sequences both
 * shrink circleView to nothing and show animLayout. Both then end in finishHeaderAnimation, which
 * swaps the two back and calls the model's animationEndListener. The animating flag keeps a rebind
 * from overwriting the ring while the counter holds it at the goal.
 */
package id.symerel.tempo.cardholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.ui.customview.RainbowTextView;
import id.symerel.pub.ui.customview.progress.CircularProgressBar;
import id.symerel.pub.util.ActivityUtils;
import id.symerel.pub.util.ViewUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.AppStateHelper;
import id.symerel.tempo.dashboard.cards.items.HeaderCardModel;
import id.symerel.tempo.format.SpanFormatter;
import id.symerel.tempo.share.ShareActivity;
import id.symerel.tempo.tracking.TrackingSettings;
import id.symerel.tempo.ui.activity.HistoryActivity;
import id.symerel.tempo.ui.activity.SettingsActivity;
import id.symerel.tempo.ui.weight.WeightMainActivity;

public class HeaderViewHolder extends BaseViewHolder
        implements View.OnClickListener {
    /**
     * True until the end of the first bind; only an updateProgress call made in that bind counts
     * the step text up from 0.
     */
    private boolean firstBind = true;
    /**
     * True from the start of the counter's 650 ms hold until the hold ends; it is cleared as the
     * drain begins, not when the drain finishes.
     */
    private boolean animating;

    private TextView totalCalText;

    private TextView totalDistanceText;

    private View stoppedLayout;

    private TextView totalStepsText;

    private Context context;
    private CircularProgressBar progressBar;
    private LottieAnimationView celebrateLottie;
    private View celebrateText;
    private ImageView scaleIcon;
    private View startAnimText;
    private View animLayout;
    /**
     * Last bound model, read later by the counter animation and by runCompletionCallback.
     */
    private HeaderCardModel data;
    private View circleView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();

        // today data
        progressBar = (CircularProgressBar) itemView.findViewById(R.id.steps_progress_bar);

        totalCalText = (TextView) itemView.findViewById(R.id.home_today_total_cal_text);
        totalDistanceText = (TextView) itemView.findViewById(R.id.home_today_total_distance_text);

        stoppedLayout = itemView.findViewById(R.id.home_header_stopped_layout);

        totalStepsText = (TextView) itemView.findViewById(R.id.home_today_total_steps_text);
        animLayout = itemView.findViewById(R.id.header_anim_layout);
        startAnimText = itemView.findViewById(R.id.header_start_anim_text);
        scaleIcon = (ImageView) itemView.findViewById(R.id.header_scale_icon);
        View settingsButton = itemView.findViewById(R.id.home_settings_btn);
        View shareButton = itemView.findViewById(R.id.home_share_btn);
        View weightButton = itemView.findViewById(R.id.home_weight_btn);

        circleView = itemView.findViewById(R.id.card_header_circle_view);
        celebrateLottie = (LottieAnimationView) itemView.findViewById(R.id.header_celebrate_lottie_view);
        celebrateText = itemView.findViewById(R.id.header_celebrate_text);

        // This holder is the click listener for the circle and the four buttons, and onClick tells
        // them apart by view id.
        circleView.setOnClickListener(this);

        // tracking toggle
        itemView.findViewById(R.id.home_header_start_tracking_btn).setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        weightButton.setOnClickListener(this);

        ViewUtils.attachPressEffectScaled(circleView, 0.8f, 0.9f);
        ViewUtils.attachPressEffect(settingsButton);
        ViewUtils.attachPressEffect(shareButton);
        ViewUtils.attachPressEffect(weightButton);
    }

    /**
     * Runs after the circle has shrunk to 0 over 500 ms: the start text pops from scale 0 to 1
     * with overshoot over 700 ms, holds for 1000 ms, then finishHeaderAnimation runs.
     */
    private void playStartAnimation() {
        shrinkCircleView(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((RainbowTextView) startAnimText).applyRainbow();
                // Scale is zeroed before the layout and text become visible, so their first frame
                // is not drawn at full size.
                startAnimText.setScaleX(0);
                startAnimText.setScaleY(0);

                showAnimLayout();

                startAnimText.setVisibility(View.VISIBLE);
                ValueAnimator textAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        startAnimText.setScaleX(value);
                        startAnimText.setScaleY(value);
                    }
                });
                textAnimator.setInterpolator(new OvershootInterpolator());
                textAnimator.setDuration(700);

                // Alpha goes from 1 to 1, so nothing changes on screen; the animator only adds a
                // 1000 ms pause before the finish.
                ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(
                        startAnimText,
                        View.ALPHA,
                        1.0f, 1.0f)
                        .setDuration(1000);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(textAnimator, fadeAnimator);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finishHeaderAnimation();
                    }
                });
                animatorSet.start();
            }
        });
    }

    /**
     * finishHeaderAnimation leaves animLayout at scale 0, so the scale must be reset to 1 before
     * the layout is shown again.
     */
    private void showAnimLayout() {
        animLayout.setScaleX(1.0f);
        animLayout.setScaleY(1.0f);

        animLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sequence: the ring and text jump to goalSteps, hold 650 ms, then both drain to 0 over 1500
     * ms, then the start animation plays. With goalSteps 10000 the text counts 10000 down to 0.
     */
    private void playCounterAnimation() {
        // bind set the ring's maximum to goalSteps, so this fills the ring completely with no
        // animation.
        updateProgress(data.goalSteps, false, false);
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(data.goalSteps, 0);
        valueAnimator.setDuration(1500);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playStartAnimation();
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (totalStepsText != null) {
                    totalStepsText.setText(String.valueOf(value));
                }
            }
        });

        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(progressBar,
                View.ALPHA, 1.0f, 1.0f).setDuration(650);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // getMaxValue is the goalSteps set in bind, so the ring drains from full to 0 over
                // 1500 ms alongside the text counter.
                progressBar.animateValueWithDelay((int) progressBar.getMaxValue(), 0, 1500, 0);
                valueAnimator.start();
                animating = false;
            }
        });
        if (!fadeAnimator.isStarted()
                && !fadeAnimator.isRunning()) {
            fadeAnimator.start();
            animating = true;
        }
    }

    /**
     * Shrinks the animation layout away while the circle view grows back.
     */
    private void finishHeaderAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The circle grows as the layout shrinks; at value 0.25 the circle is at scale
                // 0.75 and the layout at 0.25.
                circleView.setScaleX(1.0f - value);
                circleView.setScaleY(1.0f - value);

                animLayout.setScaleX(value);
                animLayout.setScaleY(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The model's end listener runs before animLayout is hidden and circleView's scale
                // is set back to 1.
                runCompletionCallback();

                animLayout.setVisibility(View.GONE);
                circleView.setScaleX(1.0f);
                circleView.setScaleY(1.0f);
            }
        });
        animator.setDuration(350);
        animator.start();
    }

    /**
     * Does nothing when no model or no animationEndListener is set.
     */
    private void runCompletionCallback() {
        if (data != null) {
            if (data.animationEndListener != null) {
                data.animationEndListener.onAction();
            }
        }
    }

    /**
     * Scales circleView from 1 to 0 over 500 ms, accelerating, and hands the end of that shrink to
     * the caller's listener, which continues the sequence.
     */
    private void shrinkCircleView(AnimatorListenerAdapter animatorListener) {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                circleView.setScaleX(value);
                circleView.setScaleY(value);
            }
        });
        animator.addListener(animatorListener);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        animator.start();
    }

    /**
     * After the circle shrinks, shows the celebration animation and text in place of the start
     * text. Once the Lottie animation ends, animLayout holds for 2000 ms, again through an alpha
     * of 1 to 1, and then finishHeaderAnimation runs.
     */
    private void playCelebration() {
        shrinkCircleView(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showAnimLayout();
                celebrateLottie.setVisibility(View.VISIBLE);
                celebrateText.setVisibility(View.VISIBLE);
                startAnimText.setVisibility(View.GONE);
                // Half speed doubles the Lottie animation's play time.
                celebrateLottie.setSpeed(0.5f);
                // The listener of an earlier celebration is dropped so the finish runs once.
                celebrateLottie.removeAllAnimatorListeners();
                celebrateLottie.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(animLayout,
                                View.ALPHA, 1.0f, 1.0f).setDuration(2000);
                        fadeAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                finishHeaderAnimation();
                            }
                        });
                        fadeAnimator.start();
                    }
                });
                celebrateLottie.playAnimation();
            }
        });
    }

    /**
     * Shrinks the scale icon to half size over 450 ms and swaps its image to ic_scale at the
     * smallest point. It then grows the icon through 1.2 back to 1.0 over 350 ms, so the swap
     * happens while the icon is small.
     */
    private void pulseScaleIcon() {
        ValueAnimator scaleDownAnimator = ValueAnimator.ofFloat(1.0f, 0.5f);
        scaleDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                scaleIcon.setScaleX(value);
                scaleIcon.setScaleY(value);
            }
        });
        scaleDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scaleIcon.setImageResource(R.drawable.ic_scale);
            }
        });
        scaleDownAnimator.setDuration(450);

        ValueAnimator scaleUpAnimator = ValueAnimator.ofFloat(0.5f, 1.2f, 1.0f);
        scaleUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                scaleIcon.setScaleX(value);
                scaleIcon.setScaleY(value);
            }
        });
        scaleUpAnimator.setInterpolator(new DecelerateInterpolator());
        scaleUpAnimator.setDuration(350);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(scaleDownAnimator, scaleUpAnimator);
        animatorSet.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_header_start_tracking_btn:
                // The prompt is hidden at once; the next bind also derives its visibility from
                // TrackingSettings, which this line has just enabled.
                stoppedLayout.setVisibility(View.GONE);
                TrackingSettings.setTrackingEnabled(context, true);
                TempoLogger.logClickEvent("home_start_tracking");
                break;

            case R.id.card_header_circle_view:
                ActivityUtils.startActivity(context, HistoryActivity.class);
                break;

            case R.id.home_settings_btn:
                ActivityUtils.startActivity(context, SettingsActivity.class);
                break;

            case R.id.home_share_btn:
                // The share screen gets the current time in milliseconds and the value 1.
                ShareActivity.launch(context, System.currentTimeMillis(), 1);
                break;

            case R.id.home_weight_btn:
                ActivityUtils.startActivity(context, WeightMainActivity.class);
                // Only on the first weight tap: the flag is stored, and 500 ms later the icon
                // turns to ic_scale_gray, which pulseScaleIcon sets back to ic_scale.
                if (!AppStateHelper.hasClickedWeight(context)) {
                    AppStateHelper.setWeightClicked(context, true);
                    scaleIcon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scaleIcon.setImageResource(R.drawable.ic_scale_gray);
                        }
                    }, 500);
                }
                TempoLogger.logClickEvent("home_weight_button");
                break;
            default:
                break;
        }
    }

    @Override
    public void bind(Object item) {
        if (!(item instanceof HeaderCardModel)) return;
        data = (HeaderCardModel) item;

        // The max is set before any progress update, so values are measured against this bind's
        // goalSteps.
        progressBar.setMaxValue(data.goalSteps);

        if (data.playCounter) {
            // The flag is cleared on the model before playing, so rebinding the same model does
            // not replay the counter.
            data.playCounter = false;
            playCounterAnimation();
        } else {
            if (!animating) {
                // On the first bind the text counts up from 0 to the step count; on later binds it
                // is set directly. The ring always animates from its current value over 400 ms.
                updateProgress(data.steps, true, firstBind);
            }
        }

        totalCalText.setText(SpanFormatter.formatCalories(context, data.calories));
        totalDistanceText.setText(SpanFormatter.formatKilometers(context, data.distanceKm));
        // Cleared even when the counter played or the update was skipped, so count-up from 0 can
        // only happen on the first bind.
        firstBind = false;

        if (data.celebrate) { // Play celebration animation
            // Cleared first, like playCounter, so the celebration plays once per set flag.
            data.celebrate = false;
            playCelebration();
        }

        if (data.pulseScale) { // Play scale check animation
            // Cleared first, so the pulse plays once per set flag.
            data.pulseScale = false;
            pulseScaleIcon();
        }

        // show the stopped layout while tracking is disabled
        stoppedLayout.setVisibility(TrackingSettings.isTrackingEnabled(context) ? View.GONE : View.VISIBLE);
    }

    /**
     * animate picks a 400 ms ring animation from the current value or an instant set. animateText
     * picks a counted text or an instant one. The counter animation uses false for both to jump
     * straight to the goal.
     */
    private void updateProgress(int value, boolean animate, boolean animateText) {
        if (animate) {
            progressBar.animateValue(progressBar.getCurrentValue(), value, 400);
        } else {
            progressBar.setValue(value);
        }
        if (animateText) {
            animateSteps(value);
        } else {
            totalStepsText.setText(String.valueOf(value));
        }
    }

    /**
     * Always counts from 0, not from the text shown; 4200 steps counts 0 to 4200 in 400 ms.
     */
    private void animateSteps(int steps) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, steps);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (totalStepsText != null) {
                    totalStepsText.setText(String.valueOf(value));
                }
            }
        });
        valueAnimator.start();
    }
}
