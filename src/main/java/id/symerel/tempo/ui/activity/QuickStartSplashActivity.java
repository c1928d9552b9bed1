/*
 * Fades in the image, title and description one after another once the layout has been laid out,
 * then opens QuickStartActivity with a slide transition and finishes this screen. The animator's
 * end listener and the lifecycle callbacks share two flags: animationDone records that the
 * sequence finished, and paused records whether the activity is in the background. If the sequence
 * ends while paused, navigation is held back until onResume sees animationDone. The back button is
 * swallowed so the splash cannot be left before it hands over.
 */
package id.symerel.tempo.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.util.ActivityUtils;
import id.symerel.pub.util.ViewUtils;
import id.symerel.tempo.R;

public class QuickStartSplashActivity extends BaseActivity {
    private View rootLayout;
    private View titleView;
    private View imageView;
    private View descView;

    /**
     * Set by the animator's end listener and by onPause/onResume; together they decide whether
     * navigation happens at the end of the animation or on the next resume.
     */
    private boolean animationDone, paused;

    private void startAnimations() {
        // Alpha is zeroed before the views become visible so they do not show at full opacity
        // before their fade starts.
        imageView.setAlpha(0);
        imageView.setVisibility(View.VISIBLE);
        titleView.setAlpha(0);
        descView.setAlpha(0);
        titleView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.VISIBLE);

        ObjectAnimator titleDelay = ObjectAnimator.ofFloat(titleView, View.ALPHA, 0, 1);
        titleDelay.setDuration(500);
        titleDelay.setStartDelay(500);

        ObjectAnimator descDelay = ObjectAnimator.ofFloat(descView, View.ALPHA, 0, 1);
        descDelay.setDuration(600);
        descDelay.setStartDelay(600);

        AnimatorSet set = new AnimatorSet();
        // Total run time: 500 ms set delay + 400 ms image fade + (500 + 500) ms title + (600 +
        // 600) ms description + 1000 ms hold = 4100 ms. The last animator goes from 1 to 1, so it
        // changes nothing on screen and only holds the finished layout before navigating.
        set.playSequentially(
                ObjectAnimator.ofFloat(imageView, View.ALPHA, 0, 1).setDuration(400),
                titleDelay,
                descDelay,
                ObjectAnimator.ofFloat(rootLayout, View.ALPHA, 1, 1).setDuration(1000)
        );
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationDone = true;
                // When paused, navigation is skipped here; because animationDone is already true,
                // onResume will navigate instead.
                if (!isFinishing() && !paused) {
                    goToQuickStart();
                }
            }
        });
        set.setStartDelay(500);
        if (!set.isRunning() || !set.isStarted()) {
            set.start();
        }
    }

    @Override
    public void onBackPressed() {
        // disable
    }

    private void goToQuickStart() {
        ActivityUtils.startActivity(this, QuickStartActivity.class);

        // Called right after startActivity so the slide animations apply to this transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quick_start_splash);

        rootLayout = findViewById(R.id.quick_start_root_layout);
        titleView = findViewById(R.id.quick_start_splash_title);
        descView = findViewById(R.id.quick_start_splash_desc);
        imageView = findViewById(R.id.quick_start_splash_img);

        // The animations start from a layout callback, so they run against views that have already
        // been measured and placed.
        ViewUtils.onGlobalLayoutOnce(rootLayout, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                startAnimations();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Covers the case where the animation ended while paused: navigation happens as soon as
        // the screen returns.
        if (animationDone) {
            goToQuickStart();
        }
    }
}
