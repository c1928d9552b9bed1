/*
 * Lets the user view and edit a daily step goal and a goal type, where type 0 shows the healthier
 * image and type 1 the lose-weight image. loadGoal reads both values from UserProfileHelper on a
 * background thread and posts the view updates to the UI thread through setTextOnUiThread and
 * updateGoalImage. The title bar's right button first switches to edit mode and, once editing is
 * true, calls saveGoal. In edit mode the option images and the seek bar both feed goalType and the
 * step text, and saveGoal stores the type and the parsed step text before closing.
 */
package id.symerel.tempo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.pub.util.ParseUtils;
import id.symerel.pub.util.ToastUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;

import java.util.concurrent.Callable;

public class GoalActivity extends BaseActivity implements View.OnClickListener {

    private TextView goalNameText;
    private TextView stepNumberText;
    private TextView stepNumberEditText;

    private SeekBar seekBar;

    private View loseWeightOptionImg;
    private View healthierOptionImg;

    private View loseWeightLayout;
    private View healthierImgLayout;

    private View viewModeLayout;
    private View editModeLayout;

    private int goalType;

    private ImageView goalImage;

    private TitleBar titleBar;

    /**
     * Set by enterEditMode and never cleared here, so after the first right-button tap every later
     * tap saves.
     */
    private boolean editing;

    /**
     * Last loaded goal, which enterEditMode uses to place the seek bar.
     */
    private int stepGoal;

    private void enterEditMode() {
        editing = true;
        titleBar.setRightText(getString(R.string.string_save));
        viewModeLayout.setVisibility(View.GONE);
        editModeLayout.setVisibility(View.VISIBLE);
        // Reuses the loaded type and step goal so the edit controls open on the current values; a
        // step goal of zero leaves the seek bar where it is.
        updateOptionViews(goalType, stepGoal);
    }

    private void loadGoal() {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                goalType = UserProfileHelper.getFitnessGoal(GoalActivity.this);
                setTextOnUiThread(goalNameText, UserProfileHelper.getFitnessGoalLabel(GoalActivity.this));
                updateGoalImage(goalType);

                stepGoal = UserProfileHelper.getTargetSteps(GoalActivity.this);
                setTextOnUiThread(stepNumberText, String.valueOf(stepGoal));
                setTextOnUiThread(stepNumberEditText, String.valueOf(stepGoal));
                return null;
            }
        });
    }

    private void saveGoal() {
        // The step count comes from the edit text, which the seek bar writes, not from the seek
        // bar itself; a result of zero or less makes the save tap do nothing.
        final int goal = ParseUtils.parseIntSafe(stepNumberEditText.getText().toString().trim());
        if (goal > 0) {
            Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    UserProfileHelper.setFitnessGoal(GoalActivity.this, goalType);
                    UserProfileHelper.setTargetSteps(GoalActivity.this, goal);
                    return null;
                }
            }).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    ToastUtils.showShortToast(getApplicationContext(), getString(R.string.notify_goal_updated));
                    finish();
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.goal_healthier_option_img:
                selectOption(0);
                break;

            case R.id.goal_lose_weight_option_img:
                selectOption(1);
                break;

            default: {
                // nothing
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal);

        goalNameText = findViewById(R.id.goal_name);
        stepNumberText = findViewById(R.id.goal_step_number_text);
        titleBar = findViewById(R.id.goal_title_bar);
        viewModeLayout = findViewById(R.id.activity_goal_view_mode_layout);
        goalImage = findViewById(R.id.goal_image);

        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                if (editing) {
                    saveGoal();
                } else {
                    enterEditMode();
                }
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        editModeLayout = findViewById(R.id.activity_goal_edit_mode_layout);
        seekBar = findViewById(R.id.goal_seek_bar);
        stepNumberEditText = findViewById(R.id.goal_step_number_text_edit);
        healthierOptionImg = findViewById(R.id.goal_healthier_option_img);
        loseWeightOptionImg = findViewById(R.id.goal_lose_weight_option_img);
        loseWeightLayout = findViewById(R.id.goal_lose_weight_layout);
        healthierImgLayout = findViewById(R.id.goal_healthier_img_layout);
        seekBar = findViewById(R.id.goal_seek_bar);
        // Progress runs from 0 to 100000, a finer scale than the step values; onProgressChanged
        // maps it onto steps.
        seekBar.setMax(100000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // step goal max reach 20k
                final int stepPoint = 20000 - 1000;
                // Scales progress to 0..19000, drops it to whole thousands by integer division,
                // then the next line adds 1000; e.g. progress 50000 gives 9500, then 9000, shown
                // as 10000, so the text ranges from 1000 to 20000 in steps of 1000.
                int stepGoal = Math.round((int) (progress / 100000f * stepPoint) / 1000) * 1000;
                stepNumberEditText.setText(String.valueOf(stepGoal + 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        healthierOptionImg.setOnClickListener(this);
        loseWeightOptionImg.setOnClickListener(this);

        loadGoal();
    }

    private void updateGoalImage(final int goalType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Goal types other than 0 and 1 leave the image as it was.
                if(goalImage == null)
                    return;
                    if(1 == goalType) {
                        goalImage.setImageResource(R.drawable.lose_weight_img);
                    } else if(goalType == 0) {
                        goalImage.setImageResource(R.drawable.be_healthier_img);
                    }
            }
        });
    }

    private void selectOption(int option) {
        // Presets: option 0 gives 8000 steps and option 1 gives 12000; any other value keeps 0,
        // which updateOptionViews treats as no seek bar change.
        int targetStepCount = 0;
        if (option == 0) {
            targetStepCount = 8000;
        } else if (1 == option) {
                targetStepCount = 12000;

        }
        updateOptionViews(option, targetStepCount);
    }

    private void setSeekProgress(int goal) {
        int maxGoal = 20000;
        // Inverse of the seek mapping over a 20000-step maximum; e.g. 8000 gives progress 40000,
        // and since setProgress fires the listener when the value changes, onProgressChanged turns
        // that back into 8000 in the edit text.
        seekBar.setProgress((int) (goal / (float) maxGoal * 100000));
    }

    /**
     * Lets background callbacks write text; the null check covers views that were not found in the
     * layout.
     */
    private void setTextOnUiThread(final TextView textView, final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (textView != null) {
                    textView.setText(text);
                }
            }
        });
    }

    private void updateOptionViews(int option, int goal) {
        if (option == 0) {
            // any healthier
            healthierOptionImg.setSelected(true);
            loseWeightOptionImg.setSelected(false);
            healthierImgLayout.setVisibility(View.VISIBLE);
            loseWeightLayout.setVisibility(View.GONE);
            // goalType is set here as well, so the type stored by saveGoal is the last option
            // shown as selected.
            goalType = 0;
        } else if (1 == option) {
            // lose weight
            healthierOptionImg.setSelected(false);
            loseWeightOptionImg.setSelected(true);
            loseWeightLayout.setVisibility(View.VISIBLE);
            healthierImgLayout.setVisibility(View.GONE);
            goalType = 1;
        }
        if (goal > 0) {
            setSeekProgress(goal);
        }
    }
}
