/*
 * Shows four tappable activity options and records which one the user picked as a level from 1 to
 * 4. onCreateView inflates the layout, keeps the four option views ordered from least to most
 * active and makes the fragment their click listener. onClick maps the tapped view's id to a level
 * and calls updateSelection, which marks that one view selected and pressed and clears the other
 * three. getActivityLevel reports the pick, or -1 while nothing has been tapped.
 */
package id.symerel.tempo.ui.calculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import id.symerel.tempo.R;

public class ActivityLevelFragment extends CalculatorFragment implements android.view.View.OnClickListener{
    /**
     * 1: Not active
     * 2: Lightly active
     * 3: Quite active
     * 4: Very Active
     */
    private int activityLevel = -1;

    private android.view.View[] activityViews;

    /**
     * Expects activityLevel from 1 to 4, and onClick always sets it before calling. Level 3, for
     * example, selects and presses index 2 and clears indexes 0, 1 and 3.
     */
    private void updateSelection() {
        android.view.View selectedView = activityViews[activityLevel - 1];
        selectedView.setSelected(true);
        selectedView.setPressed(true);
        for (int i = 0; i < activityViews.length; i++) {
            if (i == activityLevel - 1) continue;
            android.view.View v = activityViews[i];
            v.setSelected(false);
            v.setPressed(false);
        }
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        android.view.View root = inflater.inflate(R.layout.fragment_activity_level, container, false);

        android.view.View veryActive = root.findViewById(R.id.very_active_view);
        android.view.View quiteActive = root.findViewById(R.id.quite_active_view);
        android.view.View lightlyActive = root.findViewById(R.id.lightly_active_view);
        android.view.View notActive = root.findViewById(R.id.not_active_view);
        // The order here is what makes level minus one the right index, so it must match the level
        // values set in onClick.
        activityViews = new android.view.View[] { notActive, lightlyActive, quiteActive, veryActive };

        root.findViewById(R.id.very_active_view).setOnClickListener(this);
        root.findViewById(R.id.quite_active_view).setOnClickListener(this);
        root.findViewById(R.id.lightly_active_view).setOnClickListener(this);
        root.findViewById(R.id.not_active_view).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(android.view.View v) {
        // An id matching none of the four cases leaves the level and the selection unchanged.
        switch (v.getId()) {
            case R.id.lightly_active_view:
                activityLevel = 2;
                updateSelection();
                break;

            case R.id.not_active_view:
                activityLevel = 1;
                updateSelection();
                break;

            case R.id.quite_active_view:
                activityLevel = 3;
                updateSelection();
                break;

            case R.id.very_active_view:
                activityLevel = 4;
                updateSelection();
                break;
        }
    }

    public int getActivityLevel() {
        return activityLevel;
    }
}
