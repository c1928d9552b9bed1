/*
 * Lets the user choose between two goals and a daily step target, then reports both to a
 * GoalListener on confirm(). Tapping an option highlights it, shows its matching layout and moves
 * the seek bar to a preset position. The seek bar listener turns each progress value into a
 * whole-thousand step count shown in a TextView, and getStepNumber parses that text back, so the
 * displayed text is the single source of the target sent out. The initial option comes from
 * UserProfileHelper's stored fitness goal.
 */
package id.symerel.tempo.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import id.symerel.pub.util.ParseUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;

public class GoalFragment extends BaseOnboardingFragment implements View.OnClickListener {

public interface GoalListener {
    void onGoalSelected(int option, int targetSteps);
}

private View loseWeightLayout;
private View healthierLayout;
private View healthierOption;
private View loseWeightOption;

private TextView stepNumberText;
private SeekBar seekBar;

private GoalListener listener;

/**
 * 0 is the healthier option, 1 is the lose weight option
 */
private int selectedOption;

/**
 * The step target is read from the displayed text at the moment of notification, not from the seek
 * bar.
 */
private void notifyGoal(int option) {
    if (listener != null)
        listener.onGoalSelected(option, getStepNumber());
}

/**
 * Values other than 0 or 1 change nothing, leaving selectedOption at its default 0 with neither
 * option highlighted.
 */
private void selectOption(int option) {
    if (option == 0) {
        healthierOption.setSelected(true);
        loseWeightOption.setSelected(false);

        healthierLayout.setVisibility(View.VISIBLE);
        loseWeightLayout.setVisibility(View.GONE);

        selectedOption = 0;
        // On a 0–100000 bar, 40000 shows 8000 steps and 60000 (below) shows 12000, via the
        // rounding in the seek bar listener.
        seekBar.setProgress(40000);
    } else if (1 == option) {
        healthierOption.setSelected(false);
        loseWeightOption.setSelected(true);

        loseWeightLayout.setVisibility(View.VISIBLE);
        healthierLayout.setVisibility(View.GONE);

        selectedOption = 1;
        seekBar.setProgress(60000);
    }
}

private void showStepNumber(int stepNumber) {
    stepNumberText.setText(String.valueOf(stepNumber));
}

private int getStepNumber() {
    // Parses the shown number, e.g. "8000" gives 8000; the text is whatever the seek bar listener
    // last wrote.
    return ParseUtils.parseIntSafe(stepNumberText.getText().toString().trim());
}

@Override
public void onClick(View v) {
    int id = v.getId();

    if (id == R.id.goal_healthier_option_img) {
        selectOption(0);
    } else if (id == R.id.goal_lose_weight_option_img) {
        selectOption(1);
    }
}

/**
 * Sends whatever option is stored, including the default 0 if no option was ever selected.
 */
public void confirm() {
    notifyGoal(selectedOption);
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_goal, null);

    healthierOption = v.findViewById(R.id.goal_healthier_option_img);
    loseWeightOption = v.findViewById(R.id.goal_lose_weight_option_img);

    loseWeightLayout = v.findViewById(R.id.fragment_goal_lose_weight_layout);
    healthierLayout = v.findViewById(R.id.fragment_goal_healthier_img_layout);

    stepNumberText = (TextView) v.findViewById(R.id.goal_fragment_step_number_text);
    seekBar = (SeekBar) v.findViewById(R.id.fragment_goal_seek_bar);

    // The bar's 0–100000 range is mapped onto 1000–20000 steps in the progress listener.
    seekBar.setMax(100000);
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // round the steps to 1000
            int value = Math.round((int) ((progress / 100000f) * 19000) / 1000) * 1000;
            showStepNumber(value + 1000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    });

    healthierOption.setOnClickListener(this);
    loseWeightOption.setOnClickListener(this);

    // Called after the listener is attached so the preset progress set in selectOption updates the
    // step text.
    selectOption(UserProfileHelper.getFitnessGoal(getContext()));

    return v;
}

public void setListener(GoalListener listener) {
    this.listener = listener;
}
}
