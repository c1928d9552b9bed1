/*
 * Shows the user's height either in centimetres or in feet and inches, and reads it back in
 * centimetres. onCreateView finds both input layouts and calls loadHeight. loadHeight reads the
 * unit preference and the stored height off the UI thread, then passes them to updateHeightViews.
 * updateHeightViews switches to the UI thread to show one layout and fill its inputs. getHeightCm
 * depends on unitType, which keeps its default 0 until that background read sets it.
 */
package id.symerel.tempo.ui.calculator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.symerel.pub.ui.customview.DecimalEditText;
import id.symerel.pub.util.UnitConverter;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;

import bolts.Task;

import java.util.concurrent.Callable;

public class HeightFragment extends CalculatorFragment {
    /**
     * 0 selects the metric input and 1 the feet-and-inches inputs. Any other value makes
     * getHeightCm return -1.
     */
    private int unitType;
    private Context viewContext;

    private View metricLayout;
    private DecimalEditText metricInput;

    private View imperialLayout;
    private DecimalEditText feetInput;
    private DecimalEditText inchesInput;

    private void loadHeight() {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                // The unit is stored in the field before the views are updated, so getHeightCm
                // reads the same unit the views were filled in.
                unitType = UserProfileHelper.getUnitPreference(viewContext);
                float height = UserProfileHelper.getHeightValue(getUserProfile(), true);
                updateHeightViews(height, unitType);
                return null;
            }
        });
    }

    /**
     * Imperial input is cut to whole numbers before conversion, so 5.9 ft and 7.6 in count as 5 ft
     * 7 in.
     */
    public float getHeightCm() {
        if (unitType == 0) {
            return metricInput.getValue();
        } else if (unitType == 1) {
            int feet = (int) feetInput.getValue();
            int inches = (int) inchesInput.getValue();
            return UnitConverter.feetInchesToCm(feet, inches);
        }
        return -1;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        android.view.View root = inflater.inflate(R.layout.fragment_height, container, false);
        // Kept separately because loadHeight reads the unit preference with it from a background
        // task.
        viewContext = root.getContext();

        metricLayout = root.findViewById(R.id.height_metric_layout);
        metricInput = root.findViewById(R.id.fragment_height_input);
        imperialLayout = root.findViewById(R.id.height_imperial_layout);
        feetInput = root.findViewById(R.id.fragment_height_ft_input);
        inchesInput = root.findViewById(R.id.fragment_height_in_input);

        loadHeight();
        return root;
    }

    private void updateHeightViews(final float heightCm, final int unit) {
        // View changes are queued on the UI thread because the caller runs inside a background
        // task.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                boolean isMetric = unit == 0;
                metricLayout.setVisibility(isMetric ? android.view.View.VISIBLE : android.view.View.GONE);
                imperialLayout.setVisibility(isMetric ? android.view.View.GONE : android.view.View.VISIBLE);

                if (isMetric) {
                    metricInput.setValue(heightCm);
                } else {
                    // Index 0 holds feet and index 1 inches.
                    int[] heightImperial = UnitConverter.cmToFeetInches(heightCm);
                    feetInput.setValue(heightImperial[0]);
                    inchesInput.setValue(heightImperial[1]);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
