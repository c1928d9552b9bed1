/*
 * Collects the user's birthday, height and weight during onboarding, checks them and passes the
 * result to a BasicInfoListener. Height and weight are typed into either metric fields (cm, kg) or
 * imperial fields (feet plus inches, lbs), and switching units swaps which layouts are visible and
 * converts the current entries into the other fields. The birthday comes from a date dialog and is
 * held in three int fields that submit() later turns into an age and a start-of-day timestamp.
 * submit() tests all three values against UserProfileHelper's bounds and either shows per-field
 * errors or saves the unit choice and notifies the listener. onCreate must read the unit
 * preference before onCreateView applies it; gender and transition name arrive through the
 * fragment arguments.
 */
package id.symerel.tempo.onboarding;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import id.symerel.pub.crash.CrashReporter;
import id.symerel.pub.dialog.DateChooserDialog;
import id.symerel.pub.filter.RegexInputFilter;
import id.symerel.pub.ui.customview.DecimalEditText;
import id.symerel.pub.util.AccessChecker;
import id.symerel.pub.util.DateHelper;
import id.symerel.pub.util.DialogUtils;
import id.symerel.pub.util.KeyboardUtils;
import id.symerel.pub.util.ParseUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UnitConverter;
import id.symerel.tempo.helper.UserProfileHelper;

import java.util.Locale;

public class BasicInfoFragment extends BaseOnboardingFragment implements View.OnClickListener {

    public interface BasicInfoListener {
        /**
         * Called only after every value has passed validation; birthday is a start-of-day
         * timestamp and height is always in centimetres.
         */
        void onBasicInfoChanged(long birthday, float height, float weight);
    }

    /**
     * Filter for the feet field; the pattern's alternatives cover 0–9 and 10.
     */
    private InputFilter[] heightFilters = new InputFilter[] {
            new RegexInputFilter("[0-9]|1[0]")
    };
    /**
     * Filter for the inches field; the pattern's alternatives cover 0–9 and 10–12.
     */
    private InputFilter[] inchFilters = new InputFilter[] {
            new RegexInputFilter("[0-9]|1[0-2]")
    };

    private ImageView profileImage;
    private TextView dateText;
    private TextView monthText;
    private TextView yearText;
    private View heightImperialLayout;
    private View heightMetricLayout;
    private EditText heightFtEditText;
    private EditText heightInchEditText;
    private DecimalEditText heightCmEditText;
    private View weightImperialLayout;
    private View weightMetricLayout;
    private DecimalEditText weightKgEditText;
    private DecimalEditText weightLbsEditText;

    private TextView birthdayErrorText;
    private TextView weightErrorText;
    private TextView heightErrorText;

    private BasicInfoListener listener;

    // 0 is metric, 1 is imperial
    private int unitSystem;

    /**
     * Birth date as chosen in the dialog; all stay 0 until a date is picked, which the positivity
     * checks elsewhere use to tell "unset".
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;

    private void setGenderImage(int selectedGender) {
        // Only 1 picks the male picture, so 0, -1 or any other value shows the female one.
        int imgRes = selectedGender == 1
                ? R.drawable.male_img : R.drawable.female_img;
        profileImage.setImageResource(imgRes);
    }

    /**
     * Only 0 and 1 change layout visibility, but convertValues runs for any value, treating
     * everything but 0 as a move to imperial.
     */
    private void setUnitSystem(int newUnit) {
        unitSystem = newUnit;
        if (unitSystem == 0) {
            weightMetricLayout.setVisibility(View.VISIBLE);
            heightMetricLayout.setVisibility(View.VISIBLE);
            heightImperialLayout.setVisibility(View.GONE);
            weightImperialLayout.setVisibility(View.GONE);
        } else if (1 == unitSystem) {
            heightImperialLayout.setVisibility(View.VISIBLE);
            weightImperialLayout.setVisibility(View.VISIBLE);
            weightMetricLayout.setVisibility(View.GONE);
            heightMetricLayout.setVisibility(View.GONE);
        }

        convertValues(unitSystem == 0);
    }

    private void convertValues(boolean toMetric) {
        if (toMetric) { // convert to metric
            // Reads the imperial fields and writes their metric equivalents rounded to one
            // decimal; a negative parse result skips that conversion and leaves the target field
            // as it was.
            String ftStr = heightFtEditText.getText().toString().trim();
            String inchStr = heightInchEditText.getText().toString().trim();
            int feet = ParseUtils.parseIntSafe(ftStr);
            int inch = ParseUtils.parseIntSafe(inchStr);
            if (feet >= 0 && inch >= 0) {
                float cm = id.symerel.pub.util.UnitConverter.feetInchesToCmRounded(feet, inch, 1);

                heightCmEditText.setValue(cm);
            }

            float lbs = weightLbsEditText.getValue();
            if (lbs >= 0) {
                float kg = id.symerel.pub.util.UnitConverter.lbToKgRounded(lbs, 1);
                weightKgEditText.setValue(kg);
            }
        } else {    // convert to imperial
            // Imperial side: cmToFeetInches returns feet in index 0 and inches in index 1, written
            // through setTextKeepingFilters so the regex filters cannot reject the converted text.
            float cm = heightCmEditText.getValue();
            if (cm >= 0) {
                int[] res = id.symerel.pub.util.UnitConverter.cmToFeetInches(cm);
                setTextKeepingFilters(heightFtEditText, String.valueOf(res[0]));
                setTextKeepingFilters(heightInchEditText, String.valueOf(res[1]));
            }

            float kg = weightKgEditText.getValue();
            if (kg >= 0)
                weightLbsEditText.setValue(id.symerel.pub.util.UnitConverter.kgToLb(kg));
        }

    }

    /**
     * Returns height in centimetres whatever the unit system: metric reads the cm field, imperial
     * converts feet and inches unrounded; -1 when no branch applies, which fails the minimum check
     * in submit.
     */
    private float getHeight() {
        // get basicInfoHeight
        float height = -1;
        if (unitSystem == 0 && heightCmEditText != null) {
            height = heightCmEditText.getValue();
        } else if (unitSystem == 1 && heightFtEditText != null && heightInchEditText != null) {
            String ftStr = heightFtEditText.getText().toString().trim();
            String inchStr = heightInchEditText.getText().toString().trim();

            height = id.symerel.pub.util.UnitConverter.feetInchesToCm(
                    ParseUtils.parseIntSafe(ftStr),
                    ParseUtils.parseIntSafe(inchStr)
            );
        }

        return height;
    }

    /**
     * Passes the raw reading and the current unit system to the app's UnitConverter; -1 is
     * returned only when the needed field is missing.
     */
    private float getWeight() {
        // get basicInfoWeight
        float weight = -1;
        if (unitSystem == 0 && weightKgEditText != null) {
            weight = UnitConverter.convertWeightUnit(weightKgEditText.getValue(), unitSystem);
        } else if (weightLbsEditText != null) {
            weight = UnitConverter.convertWeightUnit(weightLbsEditText.getValue(), unitSystem);
        }

        return weight;
    }

    private void showBirthdayPicker() {
        // if there's no activity attached, leave
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        DateChooserDialog dialog = new DateChooserDialog(activity, getString(R.string.string_birthday));
        // The dialog is constrained with the current time and 0L, so the picker is bounded by the
        // present moment.
        dialog.setDateRange(System.currentTimeMillis(), 0L);
        dialog.setAutoDismiss(true);
        dialog.setListener(new DateChooserDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int day, int month, int year) {
                // save these for use later
                birthYear = year;
                birthMonth = month;
                birthDay = day;

                showBirthday(day, month, year);
            }
        });

        // Reopens on the previous choice if one exists; month may be 0 while day and year must be
        // positive.
        if (birthYear > 0 && birthMonth >= 0 && birthDay > 0)
            dialog.setDate(birthYear, birthMonth, birthDay);
        else
            dialog.setDate(1990, 5, 15);

        DialogUtils.showDialog(dialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.basic_info_birthday_layout) {
            // select birthday
            showBirthdayPicker();
        } else if (id == R.id.basic_info_switch_units_btn) {
            // switch from metric and imperial
            setUnitSystem(unitSystem == 1 ? 0 : 1);
        }
    }

    /**
     * Entry point for the host to advance the step. Validation bounds are inclusive at both ends,
     * so e.g. a height exactly equal to getMaxHeight() passes.
     */
    public void submit() {
        int age = DateHelper.getAgeFromDate(birthDay, birthMonth, birthYear);
        float height = getHeight();
        float weight = getWeight();

        boolean ageOk = age >= UserProfileHelper.getMinAge() && age <= UserProfileHelper.getMaxAge();
        boolean heightOk = height >= UserProfileHelper.getMinHeight() && height <= UserProfileHelper.getMaxHeight();
        boolean weightOk = weight >= UserProfileHelper.getMinWeight() && weight <= UserProfileHelper.getMaxWeight();

        // only 'pass' when ALL is ok
        if (!ageOk || !heightOk || !weightOk) {
            // On any failure all three fields are re-evaluated so a previously shown error on a
            // now-valid field is hidden.
            showErrors(age, height, weight);
            return;
        }

        // Reached only when all three checks pass; the stored birth fields are converted, not the
        // computed age.
        long date = DateHelper.getStartOfDate(birthYear, birthMonth, birthDay);
        notifyChanged(date, height, weight);
    }

    private void showErrorText(TextView t, String err) {
        if (t == null)
            return;

        t.setText(err);
        t.setVisibility(View.VISIBLE);
    }

    private void applyTransitionName(String trans) {
        // Skipped when the platform check fails or no name was passed in the arguments.
        if (!AccessChecker.supportsTransitions() || TextUtils.isEmpty(trans))
            return;

        profileImage.setTransitionName(trans);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here so setUnitSystem in onCreateView starts from the saved preference.
        unitSystem = UserProfileHelper.getUnitPreference(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_basic_info, null);

        View contentRoot = v.findViewById(R.id.basic_info_fragment_root);
        profileImage = (ImageView) v.findViewById(R.id.fragment_info_img);
        v.findViewById(R.id.basic_info_switch_units_btn).setOnClickListener(this);
        // birthday
        dateText = (TextView) v.findViewById(R.id.basic_info_date_edit_text);
        monthText = (TextView) v.findViewById(R.id.basic_info_month_edit_text);
        yearText = (TextView) v.findViewById(R.id.basic_info_year_edit_text);
        v.findViewById(R.id.basic_info_birthday_layout).setOnClickListener(this);
        // height
        heightImperialLayout = v.findViewById(R.id.basic_info_height_imperial_layout);
        heightMetricLayout = v.findViewById(R.id.basic_info_height_metric_layout);
        heightFtEditText = (EditText) v.findViewById(R.id.basic_info_height_ft_edit_text);
        heightInchEditText = (EditText) v.findViewById(R.id.basic_info_height_inch_edit_text);
        heightCmEditText = (DecimalEditText) v.findViewById(R.id.basic_info_height_cm_edit_text);
        // weight
        weightImperialLayout = v.findViewById(R.id.basic_info_weight_imperial_layout);
        weightMetricLayout = v.findViewById(R.id.basic_info_weight_metric_layout);
        weightKgEditText = (DecimalEditText) v.findViewById(R.id.basic_info_weight_kg_edit_text);
        weightLbsEditText = (DecimalEditText) v.findViewById(R.id.basic_info_weight_lbs_edit_text);

        // basicInfoErrors
        birthdayErrorText = (TextView) v.findViewById(R.id.birthday_error_text);
        weightErrorText = (TextView) v.findViewById(R.id.weight_error_text);
        heightErrorText = (TextView) v.findViewById(R.id.height_error_text);

        // input filters for edit texts
        heightFtEditText.setFilters(heightFilters);
        heightInchEditText.setFilters(inchFilters);
        setUnitSystem(unitSystem);

        KeyboardUtils.setupHideKeyboardOnTouch(getActivity(), contentRoot);

        return v;
    }

    private void hideError(TextView errorText) {
        // isShown() is false when the view or an ancestor is not visible, in which case the
        // visibility is left alone.
        if (errorText != null && errorText.isShown())
            errorText.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without arguments neither the gender picture, the transition name nor the saved birthday
        // is applied.
        Bundle args = getArguments();
        if (args == null)
            return;

        // A missing gender defaults to -1, which setGenderImage renders as the female picture.
        int selGender = args.getInt("selected_gender", -1);
        String transName = args.getString("trans_name", null);
        setGenderImage(selGender);
        applyTransitionName(transName);

        // if the birthday has been set, remind user
        if (birthYear > 0 && birthMonth >= 0 && birthDay > 0)
            showBirthday(birthDay, birthMonth, birthYear);
    }

    private void showBirthday(int day, int month, int year) {
        dateText.setText(String.valueOf(day));
        monthText.setText(DateHelper.getShortMonthName(month));
        yearText.setText(String.valueOf(year));
    }

    /**
     * Each field is judged independently with the same ladder: zero or below gives the "not right"
     * text, below the minimum or above the maximum gives the "not normal" (or, for age, the
     * children) text, and an in-range value hides any earlier error.
     */
    private void showErrors(int age, float height, float weight) {
        if (getContext() == null) { // prevent unwanted crashes in the future
            CrashReporter.logException(new Exception("Attempting to access resources, but fragment's not attached to a context yet"));
            return;
        }

        // determine if it's good or not by ourselves
        if (age <= 0) {
            showErrorText(birthdayErrorText, getContext().getString(R.string.age_not_right));
        } else if (age < UserProfileHelper.getMinAge()) {
            // The children message is a format string filled with the minimum age, using Locale.US
            // so the number is formatted the same on every device.
            showErrorText(birthdayErrorText,
                    String.format(Locale.US, getString(R.string.children_age_warning),
                            UserProfileHelper.getMinAge()));
        } else if (age <= UserProfileHelper.getMaxAge()) {
            hideError(birthdayErrorText);
        } else {
            showErrorText(birthdayErrorText, getString(R.string.age_not_normal));
        }

        if (height <= 0) {
            showErrorText(heightErrorText, getString(R.string.height_not_right));
        } else if (height < UserProfileHelper.getMinHeight()) {
            showErrorText(heightErrorText, getString(R.string.height_not_normal));
        } else if (height <= UserProfileHelper.getMaxHeight()) {
            hideError(heightErrorText);
        } else {
            showErrorText(heightErrorText, getString(R.string.height_not_normal));
        }

        if (weight <= 0) {
            showErrorText(weightErrorText, getString(R.string.weight_not_right));
        } else if (weight < UserProfileHelper.getMinWeight()) {
            showErrorText(weightErrorText, getString(R.string.weight_not_normal));
        } else if (weight <= UserProfileHelper.getMaxWeight()) {
            hideError(weightErrorText);
        } else {
            showErrorText(weightErrorText, getString(R.string.weight_not_normal));
        }

    }

    private void notifyChanged(long birthday, float height, float weight) {
        // The unit system is persisted only on a successful submit, not each time the switch
        // button is pressed.
        UserProfileHelper.setUnitPreference(getContext(), unitSystem);

        if (listener != null)
            listener.onBasicInfoChanged(birthday, height, weight);
    }

    public void setListener(BasicInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Filters are removed, the text set, then the same filter array restored, because TextView
     * applies input filters to text given through setText as well as to typed input.
     */
    private void setTextKeepingFilters(TextView editText, String text) {
        if (editText == null)
            return;

        InputFilter[] filters = editText.getFilters();
        if (filters != null && filters.length > 0) {
            editText.setFilters(new InputFilter[0]);
            editText.setText(text);
            editText.setFilters(filters);
        } else { // no filters set
            editText.setText(text);
        }
    }

}
