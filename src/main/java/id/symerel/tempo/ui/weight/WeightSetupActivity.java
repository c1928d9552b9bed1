/*
 * Collects birthday, height, weight and activity level on four pager pages, writes them into the
 * stored user profile, and hands off to WeightLoadingActivity with the chosen activity level. The
 * profile read and the fragment construction happen in a background task, and the pager is built
 * on the UI thread afterwards, so Next is ignored until pagerAdapter exists. Next advances through
 * the pages and submits on the last one, while Back steps back before leaving. When enabled in
 * settings, an interstitial starts preloading as the screen opens.
 */
package id.symerel.tempo.ui.weight;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalriren.core.model.UserProfile;

import app.ads.loader.AdPoolRegistry;
import app.data.TempoRepository;

import bolts.Continuation;
import bolts.Task;

import id.symerel.pub.SettingsDefaults;
import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.tasks.TaskUtils;
import id.symerel.pub.ui.customview.CircularIndicatorView;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.pub.util.KeyboardUtils;
import id.symerel.pub.util.ToastUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.onboarding.BaseOnboardingFragment;
import id.symerel.tempo.ui.calculator.ActivityLevelFragment;
import id.symerel.tempo.ui.calculator.BirthdayFragment;
import id.symerel.tempo.ui.calculator.HeightFragment;
import id.symerel.tempo.ui.calculator.WeightFragment;
import id.symerel.tempo.ui.calculator.WeightLoadingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class WeightSetupActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private CircularIndicatorView indicatorView;
    private BirthdayFragment birthdayPage;
    private HeightFragment heightPage;
    private WeightFragment weightPage;
    private ActivityLevelFragment activityLevelPage;
    /**
     * Loaded by loadProfileAndPages in the background and filled in by submitProfile; null until
     * that load has run.
     */
    private UserProfile userProfile;
    private SetupPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_setup);

        indicatorView = findViewById(R.id.weight_setup_indicator_view);
        viewPager = findViewById(R.id.weight_setup_pager);

        findViewById(R.id.weight_setup_next_btn).setOnClickListener(this);

        TitleBar titleBar = findViewById(R.id.weight_setup_title_bar);
        titleBar.bindToActivity(this);

        loadProfileAndPages();
        KeyboardUtils.setupHideKeyboardOnTouch(this, findViewById(R.id.calculator_setup_root));

        // When the setting is on, a pooled interstitial starts loading as setup opens (the loading
        // screen takes it later), and the load event is logged.
        if (SettingsDefaults.isWeightCalcInterstitialEnabled()) {
            AdPoolRegistry.getInstance().getPool(1).preload(this);
            TempoLogger.logEvent("a_ads_int_weight_loading_load");
        }
    }

    /**
     * setupPager needs all four fragments, so it is called only from the UI-thread continuation
     * that runs after they are built.
     */
    private void loadProfileAndPages() {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                userProfile = TempoRepository.getInstance().getUserProfile();
                birthdayPage = new BirthdayFragment();
                heightPage = new HeightFragment();
                weightPage = new WeightFragment();
                activityLevelPage = new ActivityLevelFragment();
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                setupPager();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void setupPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorView != null) {
                    indicatorView.setSelectedIndex(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Fades pages by distance from the center: position 0.25 gives alpha 0.75, and a page one
        // full width away or more is invisible.
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position <= -1.0F || position >= 1.0F) {
                    page.setAlpha(0.0F);
                } else if (position == 0.0F) {
                    page.setAlpha(1.0F);
                } else {
                    page.setAlpha(1.0F - Math.abs(position));
                }
            }
        });

        // The list order sets the flow of birthday, height, weight and activity level, with
        // submission on the last page.
        List<BaseOnboardingFragment> pages = new ArrayList<>();
        pages.add(birthdayPage);
        pages.add(heightPage);
        pages.add(weightPage);
        pages.add(activityLevelPage);

        int pageSize = pages.size();
        pagerAdapter = new SetupPagerAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(pageSize);/*Cache all fragments*/
        indicatorView.setCount(pageSize);
    }

    /**
     * Back steps to the previous page, for example from page 2 to page 1, and leaves the activity
     * only from the first page.
     */
    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Until the profile load has built the pager there is no page to move from, so Next waits.
        if (id == R.id.weight_setup_next_btn && pagerAdapter != null) {
            // getCount() returns the page count, so the last index is 3 for four pages. Next on that page
            // submits instead of moving on.
            if (viewPager.getCurrentItem() == pagerAdapter.getCount() - 1) {
                submitProfile();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
    }

    /**
     * A negative activity level means none was picked, so a toast is shown and nothing is saved.
     * Otherwise the page values are read, written into the loaded profile and saved off the UI
     * thread. Then WeightLoadingActivity starts with the level, and this activity finishes.
     */
    private void submitProfile() {
        int activityLevel = activityLevelPage.getActivityLevel();
        if (activityLevel < 0) {
            ToastUtils.showShortToast(this, getString(R.string.activity_level_not_selected));
            return;
        }
        TaskUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                long birthday = birthdayPage.getBirthdayMillis();
                float height = heightPage.getHeightCm();
                float weight = weightPage.getWeightKg();

                userProfile.setBirthday(birthday);
                userProfile.setHeight(height);
                userProfile.setWeight(weight);
                TempoRepository.getInstance().saveUserProfile(userProfile);

                WeightLoadingActivity.start(WeightSetupActivity.this, activityLevel);
                finish();
            }
        });
    }

    /**
     * Returns the profile loaded in the background, or null before that load completes.
     */
    public UserProfile getUserProfile() {
        return userProfile;
    }

    /**
     * Serves the fixed page list given at construction; a null list yields no pages.
     */
    public static class SetupPagerAdapter extends FragmentPagerAdapter {
        private List<BaseOnboardingFragment> pages;

        SetupPagerAdapter(FragmentManager fm, List<BaseOnboardingFragment> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages != null ? pages.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return pages != null ? pages.get(position) : null;
        }

        /**
         * POSITION_NONE marks every page as changed, so the pager rebuilds its pages whenever the
         * adapter reports a data change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
