/*
 * Runs a three-step setup, with one fragment per step in a single container: gender, then
 * birthday, height and weight, then fitness goal and daily steps. Each step's listener stores its
 * values in activity fields and moves on by replacing the fragment and pushing a back stack entry,
 * and updateNavButtons keeps the arrows, skip button and step indicator matched to the fragment
 * shown. The last step, or confirming skip with default values, saves the profile and goal
 * settings in a background task and then opens either the permissions screen or the home screen.
 * Back pops steps until none are left, then returns to the intro screen.
 */
package id.symerel.tempo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalriren.core.model.UserProfile;

import androidx.transition.Fade;

import app.data.TempoRepository;

import id.symerel.pub.SettingsDefaults;
import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.callback.Callback;
import id.symerel.pub.dialog.ConfirmDialog;
import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.ui.customview.CircularIndicatorView;
import id.symerel.pub.util.AccessChecker;
import id.symerel.pub.util.ActivityUtils;
import id.symerel.pub.util.DialogUtils;
import id.symerel.pub.util.KeyboardUtils;
import id.symerel.pub.tasks.TaskUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.history.SharedElementTransition;
import id.symerel.tempo.onboarding.BasicInfoFragment;
import id.symerel.tempo.onboarding.GenderFragment;
import id.symerel.tempo.onboarding.GoalFragment;

public class QuickStartActivity extends BaseActivity implements View.OnClickListener {

    private TextView skipButton;

    private ImageView nextButton;

    private ImageView prevButton;

    private CircularIndicatorView indicatorView;

    private GenderFragment genderFragment;

    private BasicInfoFragment bodyInfoFragment;

    private GoalFragment goalFragment;

    private FragmentManager fragmentManager;

    /**
     * Set by the gender step or by skip; saveProfile reads it with the other body values.
     */
    private int gender;

    private long birthday;

    private float weight;

    private float height;

    /**
     * Goal and steps come from GoalFragment or, on skip, from the stored settings.
     */
    private int targetSteps;

    private int fitnessGoal;


    /**
     * The listeners below refer to fragments created later in this method and to fragmentManager,
     * which onCreate assigns after this call. That works because they only run after user input.
     */
    private void setupFragments() {
        genderFragment = new GenderFragment();
        genderFragment.setListener(new GenderFragment.GenderListener() {
            @Override
            public void onGenderSelected(int gender) {
                QuickStartActivity.this.gender = gender;
                Bundle args = new Bundle();
                // The chosen gender is passed to the next step under selected_gender.
                args.putInt("selected_gender", gender);

                FragmentTransaction ft = fragmentManager.beginTransaction();
                // Single element Shared Element transitions to the next screen.
                if (AccessChecker.isTransitionSupported()) {
                    bodyInfoFragment.setSharedElementEnterTransition(new SharedElementTransition());
                    bodyInfoFragment.setEnterTransition(new Fade());
                    genderFragment.setExitTransition(new Fade());

                    bodyInfoFragment.setSharedElementReturnTransition(new SharedElementTransition());
                    // The shared element's name follows the gender: 1 uses the male image name and
                    // anything else the female one. It goes into both the transaction and the
                    // arguments under trans_name.
                    String transName;
                    if (gender == 1) {
                        transName = getString(R.string.transition_gender_male_img);
                    } else {
                        transName = getString(R.string.transition_gender_female_img);
                    }
                    args.putString("trans_name", transName);
                    ft.addSharedElement(genderFragment.getSelectedView(), transName);
                }

                bodyInfoFragment.setArguments(args);

                ft.replace(R.id.quick_start_fragment_container, bodyInfoFragment);
                // Every forward step pushes a back stack entry, so the entry count is 0 only on
                // the gender step.
                ft.addToBackStack(null);
                ft.commit();
                // The new fragment is passed directly because commit runs later, and the container
                // could still hold the old one.
                updateNavButtons(bodyInfoFragment);
            }
        });

        bodyInfoFragment = new BasicInfoFragment();

        bodyInfoFragment.setListener(new BasicInfoFragment.BasicInfoListener() {
            @Override
            public void onBasicInfoChanged(long birthday, float height, float weight) {

                QuickStartActivity.this.birthday = birthday;
                QuickStartActivity.this.weight = weight;
                QuickStartActivity.this.height = height;

                // Fades are set only when transitions are supported; no shared element is used for
                // this step.
                if (AccessChecker.isTransitionSupported()) {
                    goalFragment.setEnterTransition(new Fade());
                    bodyInfoFragment.setExitTransition(new Fade());
                }

                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.quick_start_fragment_container, goalFragment);
                ft.addToBackStack(null);
                ft.commit();
                updateNavButtons(goalFragment);
            }
        });

        goalFragment = new GoalFragment();

        goalFragment.setListener(new GoalFragment.GoalListener() {
            @Override
            public void onGoalSelected(int fitnessGoal, int targetSteps) {

                // The goal values are kept here and later stored with setFitnessGoal and
                // setTargetSteps.
                QuickStartActivity.this.fitnessGoal = fitnessGoal;
                QuickStartActivity.this.targetSteps = targetSteps;

                // true marks a completed setup for the logged event.
                saveAndFinishSetup(true);
            }
        });
    }

    private void saveProfile() {
        // A new profile is built from the collected fields on each call, not read from storage.
        UserProfile profile = new UserProfile(gender, height, weight, birthday);
        TempoRepository.getInstance().saveUserProfile(profile);
        UserProfileHelper.logProfileEvent(birthday, height, weight, gender);
    }

    private void goToHome() {
        // The permissions screen opens first when needed, otherwise home; the fade animations
        // apply to either.
        if (AccessChecker.needsPermissions()) {
            ActivityUtils.startActivity(this, PermissionsActivity.class);
        } else {
            HomeActivity.launch(this, true);
        }
        overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
    }

    @Override
    public void onBackPressed() {
        int backNum = fragmentManager.getBackStackEntryCount();

        // No entries left means the gender step is showing, so back returns to the intro and
        // closes this screen.
        if (backNum == 0) {
            IntroActivity.start(this);
            finish();
        } else {
            fragmentManager.popBackStackImmediate();
            // The pop has run, so passing null makes updateNavButtons look up the fragment now in
            // the container.
            updateNavButtons(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quick_start_prev_btn: {
                onBackPressed();
                break;
            }

            case R.id.quick_start_next_btn: {
                // Next asks the fragment now in the container to confirm or submit; nothing
                // happens if it is none of the three types.
                Fragment fragment = fragmentManager.findFragmentById(R.id.quick_start_fragment_container);

                if (fragment instanceof GenderFragment) {
                    if (genderFragment != null) {
                        genderFragment.confirm();
                    }

                } else if (fragment instanceof BasicInfoFragment) {
                    if (bodyInfoFragment != null) {
                        bodyInfoFragment.submit();
                    }

                } else if (fragment instanceof GoalFragment) {
                    if (goalFragment != null) {
                        goalFragment.confirm();
                    }
                }
                break;
            }

            case R.id.quick_start_info_skip_btn: {
                // Skip is visible only on the gender step. Confirming it replaces any values
                // gathered so far.
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(QuickStartActivity.this);
                builder.setTitle(getString(R.string.are_you_sure));
                builder.setDescription(getString(R.string.skip_basic_info_warning));
                builder.setRightText(getString(R.string.string_yes));
                builder.setLeftText(getString(R.string.string_cancel));
                builder.setCallback(new Callback() {
                    @Override
                    public void onAccept() {
                        // Skipping fills in the defaults. The two goal fields take the currently
                        // stored goal and steps values, so saveAndFinishSetup writes those same
                        // values back.
                        gender = SettingsDefaults.getDefaultGender();
                        birthday = SettingsDefaults.getDefaultBirthday();
                        height = SettingsDefaults.getDefaultHeight();
                        weight = SettingsDefaults.getDefaultWeight();
                        fitnessGoal = UserProfileHelper.getFitnessGoal(getApplicationContext());
                        targetSteps = UserProfileHelper.getTargetSteps(getApplicationContext());

                        saveAndFinishSetup(false);
                        TempoLogger.logClickEvent("skip_input_basic_info");
                    }

                    @Override
                    public void onReject() {
                        //do nothing
                    }
                });
                DialogUtils.showDialog(builder.build());
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps' values and the fragments' listeners live only in this instance, so a
        // recreated screen starts over at the gender step instead of restoring fragments.
        super.onCreate(null);
        setContentView(R.layout.activity_quick_start);

        View root = findViewById(R.id.quick_start_root_view);
        indicatorView = findViewById(R.id.quick_start_indicator_view);

        skipButton = findViewById(R.id.quick_start_info_skip_btn);
        prevButton = findViewById(R.id.quick_start_prev_btn);
        nextButton = findViewById(R.id.quick_start_next_btn);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        // The starting buttons match the gender step: prev hidden and skip shown.
        setButtonVisible(prevButton, false);
        setButtonVisible(skipButton, true);

        setupFragments();

        // Only the gender step is added, and not to the back stack, so popping stops there.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.quick_start_fragment_container, genderFragment);
        ft.commit();
        KeyboardUtils.setupHideKeyboardOnTouch(this, root);
    }

    private void updateNavButtons(Fragment fragment) {
        // With null, the fragment in the container is looked up. A fragment of none of the three
        // types leaves the buttons and indicator unchanged.
        if (fragment == null) {
            fragment = fragmentManager.findFragmentById(R.id.quick_start_fragment_container);
        }

        if (fragment instanceof GenderFragment) {
            setButtonVisible(prevButton, false);
            setButtonVisible(nextButton, true);
            setButtonVisible(skipButton, true);

            // Indicator indices 0, 1 and 2 match the three steps.
            indicatorView.setSelectedIndex(0);

        } else if (fragment instanceof BasicInfoFragment) {
            setButtonVisible(prevButton, true);
            setButtonVisible(nextButton, true);
            setButtonVisible(skipButton, false);

            indicatorView.setSelectedIndex(1);

        } else if (fragment instanceof GoalFragment) {
            setButtonVisible(prevButton, true);
            setButtonVisible(nextButton, true);
            setButtonVisible(skipButton, false);

            indicatorView.setSelectedIndex(2);
        }
    }

    private void saveAndFinishSetup(final boolean proceed) {
        // All work runs in one async task in this order: profile, goal, steps, navigation, then
        // the event. The event is a_basic_info_complete when proceed is true and a_basic_info_skip
        // otherwise.
        TaskUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                saveProfile();
                UserProfileHelper.setFitnessGoal(getApplicationContext(), fitnessGoal);
                UserProfileHelper.setTargetSteps(getApplicationContext(), targetSteps);
                goToHome();

                TempoLogger.logEvent((proceed) ? "a_basic_info_complete" : "a_basic_info_skip");
            }
        });
    }

    private void setButtonVisible(View button, boolean visible) {
        // Hidden buttons are also disabled and shown ones enabled; a null button is ignored.
        if (button != null) {
            button.setVisibility((visible) ? View.VISIBLE : View.GONE);
            button.setEnabled(visible);
        }
    }
}
