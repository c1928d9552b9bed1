/*
 * Shows the user's weight in their preferred unit and returns the typed value converted for the
 * caller. onCreateView finds the input and unit label, then calls loadWeight. loadWeight reads the
 * weight and unit preference in the background, and updateWeightViews fills both views on the UI
 * thread. getWeightKg uses unitType, which keeps its default 0 until that read completes.
 */
package id.symerel.tempo.ui.calculator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import id.symerel.pub.ui.customview.DecimalEditText;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.helper.UnitConverter;

import bolts.Task;

import java.util.concurrent.Callable;

public class WeightFragment extends CalculatorFragment {
    private int unitType;
    private DecimalEditText weightInput;
    private TextView unitText;

    private Context viewContext;

    private void loadWeight() {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                float weight = UserProfileHelper.getWeight(getUserProfile());
                // Stored in the field so getWeightKg later converts with the same unit that is
                // shown.
                unitType = UserProfileHelper.getUnitPreference(viewContext);
                updateWeightViews(weight, unitType);
                return null;
            }
        });
    }

    /**
     * Passes the typed number and the unit it was shown in to the converter, so the result follows
     * whatever unit is on screen.
     */
    public float getWeightKg() {
        float weight = weightInput.getValue();
        return UnitConverter.convertWeightUnit(weight, unitType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_weight, container, false);
        viewContext = root.getContext();
        weightInput = root.findViewById(R.id.weight_confirm_input);
        unitText = root.findViewById(R.id.weight_confirm_unit_text);
        loadWeight();
        return root;
    }

    private void updateWeightViews(final float weightKg, final int unitType) {
        // Queued on the UI thread because loadWeight calls this from a background task.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                // The stored weight is rounded for the shown unit before display, and the label is
                // taken from the same unit so number and label agree.
                weightInput.setValue(UnitConverter.roundForUnit(weightKg, unitType));
                unitText.setText(UserProfileHelper.getUnitLabel(viewContext, unitType));
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
