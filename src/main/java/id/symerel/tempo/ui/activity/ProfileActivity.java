/*
 * Shows and edits the user's gender, birthday, height and weight. On creation the views are bound,
 * then a background task reads the stored profile and unit preference and sends the values to the
 * screen through helpers that post to the UI thread. The birthday and gender pickers and the
 * height and weight fields change the activity's fields. The title bar's right action runs submit,
 * which either saves in the background and finishes with a toast or shows an error per field. The
 * fields unitSystem, gender, the three birth parts and userProfile are shared by the loading task,
 * the pickers and the save task.
 */
package id.symerel.tempo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.TempoRepository;

import bolts.Continuation;
import bolts.Task;

import com.zalriren.core.model.UserProfile;

import id.symerel.pub.callback.Callback;
import id.symerel.pub.dialog.DateChooserDialog;
import id.symerel.pub.dialog.OptionsDialog;
import id.symerel.pub.filter.RegexInputFilter;
import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.ui.customview.DecimalEditText;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.pub.util.DateHelper;
import id.symerel.pub.util.DialogUtils;
import id.symerel.pub.util.KeyboardUtils;
import id.symerel.pub.util.ParseUtils;
import id.symerel.pub.util.RoundingUtils;
import id.symerel.pub.util.ToastUtils;
import id.symerel.pub.util.UnitConverter;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;

import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The activity is responsible for displaying some information about user including gender, birthday, weight & height.
 * Also, user could edit this information in this activity.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The feet pattern matches a single digit or 10. The inch pattern matches a single digit,
     * 10, 11 or 12.
     */
    private InputFilter[] feetFilters = new InputFilter[]{new RegexInputFilter("[0-9]|1[0]")};
    private InputFilter[] inchFilters = new InputFilter[]{new RegexInputFilter("[0-9]|1[0-2]")};

    private TextView genderText;

    private TextView birthdayText;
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

    private ImageView genderImage;

    /**
     * 0 selects the metric fields (cm, kg) and 1 the imperial ones (ft/in, lbs). loadProfile sets
     * it from the stored preference, and getHeight and getWeight read it again at submit.
     */
    private int unitSystem;
    /**
     * 1 is shown as male and any other value as female. It comes from the stored profile, can be
     * changed in the gender picker, and is written back by saveToServer.
     */
    private int gender;

    /**
     * The birth date parts start at 0 and stay so until loadProfile gets at least three date parts
     * or the user picks a date. submit builds both the age and the new birthday from them.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;

    /**
     * Built on first use in showGenderPicker and reused after that, so its callback is attached
     * only once.
     */
    private OptionsDialog genderDialog;

    /**
     * Assigned in loadProfile's background task and updated in place by saveToServer, which
     * creates a new one if it is still null.
     */
    private UserProfile userProfile;

    @Override
    public void onClick(View v) {
        // Only the birthday and gender rows are registered with this listener in initViews; any
        // other id falls through and is ignored.
        switch (v.getId()) {
            case R.id.profile_birthday_layout: {
                showBirthdayPicker();
                break;
            }

            case R.id.profile_gender_layout: {
                showGenderPicker();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Views must be bound before loadProfile, because the loaded values are posted to these
        // view fields.
        initViews();
        loadProfile();
    }

    /**
     * Returns height in centimetres, read from the fields of the current unit. It returns -1 when
     * unitSystem is neither 0 nor 1, and validate then reports that as a height at or below zero.
     */
    private float getHeight() {
        float height = -1;
        if (unitSystem == 0) {
            // In metric mode the centimetre field's value is returned without conversion.
            height = heightCmEditText.getValue();

        } else if (unitSystem == 1) {
            // Feet and inches are parsed separately and combined by feetInchesToCm into one
            // height.
            int ftInt = ParseUtils.parseIntSafe(heightFtEditText.getText().toString().trim());
            int inchInt = ParseUtils.parseIntSafe(heightInchEditText.getText().toString().trim());
            height = UnitConverter.feetInchesToCm(ftInt, inchInt);
        }
        return height;
    }

    /**
     * Unlike getHeight, any unitSystem other than 0 reads the pounds field. Both branches pass the
     * entered value and the unit through convertWeightUnit, so the result is whatever that helper
     * gives for this unit, and submit compares it against the weight limits.
     */
    private float getWeight() {
        float weight;

        if (unitSystem == 0) {
            weight = weightKgEditText.getValue();
            weight = id.symerel.tempo.helper.UnitConverter.convertWeightUnit(weight, unitSystem);

        } else {
            weight = weightLbsEditText.getValue();
            weight = id.symerel.tempo.helper.UnitConverter.convertWeightUnit(weight, unitSystem);
        }
        return weight;
    }

    private void initViews() {
        View root = findViewById(R.id.profile_root_view);
        genderImage = findViewById(R.id.profile_gender_img);
        genderText = findViewById(R.id.profile_gender_text);
        findViewById(R.id.profile_gender_layout).setOnClickListener(this);

        birthdayText = findViewById(R.id.profile_date_text);
        monthText = findViewById(R.id.profile_month_text);
        yearText = findViewById(R.id.profile_year_text);
        findViewById(R.id.profile_birthday_layout).setOnClickListener(this);

        heightImperialLayout = findViewById(R.id.profile_height_imperial_layout);
        heightMetricLayout = findViewById(R.id.profile_height_metric_layout);
        heightFtEditText = findViewById(R.id.profile_height_ft_edit_text);
        heightInchEditText = findViewById(R.id.profile_height_inch_edit_text);
        heightCmEditText = findViewById(R.id.profile_height_cm_edit_text);

        weightImperialLayout = findViewById(R.id.profile_weight_imperial_layout);
        weightMetricLayout = findViewById(R.id.profile_weight_metric_layout);
        weightKgEditText = findViewById(R.id.profile_weight_kg_edit_text);
        weightLbsEditText = findViewById(R.id.profile_weight_lbs_edit_text);
        birthdayErrorText = findViewById(R.id.profile_birthday_error_text);
        weightErrorText = findViewById(R.id.profile_weight_error_text);
        heightErrorText = findViewById(R.id.profile_height_error_text);

        // The feet and inch filters limit typed input. setTextSafely lifts them while the activity
        // writes loaded values.
        heightFtEditText.setFilters(feetFilters);
        heightInchEditText.setFilters(inchFilters);

        TitleBar titleBar = findViewById(R.id.profile_title_bar);
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                // The right title action saves only after submit's range checks pass.
                submit();
            }

            @Override
            public void onBackClick() {
                // Back leaves without saving any edits.
                finish();
            }
        });
        KeyboardUtils.setupHideKeyboardOnTouch(this, root);
    }

    private void loadProfile() {
        // The repository and preference reads run off the UI thread. Every view change in this
        // task goes through updateUnitLayouts, updateGenderImage, updateGenderText, setTextSafely
        // or runOnUiThread.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Context context = getApplicationContext();
                userProfile = TempoRepository.getInstance().getUserProfile();

                unitSystem = UserProfileHelper.getUnitPreference(context);

                // The layouts for the preference are set before the height and weight values are
                // filled in below. updateUnitLayouts assigns unitSystem again on the UI thread.
                updateUnitLayouts(unitSystem);

                gender = UserProfileHelper.getSexValue(userProfile);
                updateGenderImage(gender);
                updateGenderText(gender);

                // The unit choice is captured as a final flag so the UI runnable uses the value
                // read here.
                final boolean useSiUnit = (unitSystem == 0);

                long birthday = UserProfileHelper.getBirthdayMillis(userProfile);

                int[] dates = DateHelper.getDateParts(birthday);

                // If the birthday yields no parts or fewer than three, the birth fields keep their
                // values and the date texts are left unchanged.
                if (dates != null && dates.length >= 3) {
                    birthYear = dates[0];
                    birthMonth = dates[1];
                    birthDay = dates[2];

                    // birthdayText receives the year, monthText the short month name and yearText
                    // the day, the same mapping that showBirthdayPicker uses.
                    setTextSafely(birthdayText, String.valueOf(birthYear));
                    setTextSafely(monthText, DateHelper.getShortMonthName(birthMonth));
                    setTextSafely(yearText, String.valueOf(birthDay));
                }

                final float height = UserProfileHelper.getHeight(userProfile);
                final float weight = UserProfileHelper.getWeight(userProfile);
                // Views are written on the UI thread, not from this task.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (useSiUnit) {
                            // Metric values are rounded with roundTo2 before display.
                            heightCmEditText.setValue(RoundingUtils.roundTo2(height));
                            weightKgEditText.setValue(RoundingUtils.roundTo2(weight));

                        } else {
                            // For imperial display the stored height is split into feet at index 0
                            // and inches at index 1. The weight is converted to pounds with a
                            // rounding argument of 2.
                            int[] feetInch = UnitConverter.cmToFeetInches(height);
                            float lbs = UnitConverter.kgToLbRounded(weight, 2);

                            // These go through setTextSafely so the feet and inch filters cannot
                            // block the loaded values.
                            setTextSafely(heightFtEditText, String.valueOf(feetInch[0]));
                            setTextSafely(heightInchEditText, String.valueOf(feetInch[1]));
                            weightLbsEditText.setValue(lbs);
                        }
                    }
                });
                return null;
            }
        });
    }

    private void submit() {
        // All three values are read first, so a failure can show every field's error in one
        // validate pass.
        int age = DateHelper.getAgeFromDate(birthYear, birthMonth, birthDay);
        float height = getHeight();
        float weight = getWeight();

        // Bounds are inclusive, so a value equal to a limit passes.
        boolean ageNormal = (age >= UserProfileHelper.getMinAge() && age <= UserProfileHelper.getMaxAge());
        boolean heightNormal = (height >= UserProfileHelper.getMinHeight() && height <= UserProfileHelper.getMaxHeight());
        boolean weightNormal = (weight >= UserProfileHelper.getMinWeight() && weight <= UserProfileHelper.getMaxWeight());

        if (ageNormal && heightNormal && weightNormal) {
            // getStartOfDate takes day, month and year, the reverse of the order passed to
            // getAgeFromDate.
            long newBirth = DateHelper.getStartOfDate(birthDay, birthMonth, birthYear);
            // Saving runs in the background and finishes the activity when done. The event is
            // logged right after the save starts, without waiting for its result.
            saveToServer(newBirth, height, weight);
            UserProfileHelper.logProfileEvent(newBirth, height, weight, gender);

            return;
        }
        // Reached when at least one value is out of range. validate rechecks all three and hides
        // the errors of those that are now fine.
        validate(age, height, weight);
    }

    private void hideError(TextView textView) {
        if (textView != null) {
            // isShown is false when the view or an ancestor is not visible; in that case the
            // view's own visibility is left as it is.
            if (textView.isShown())
                textView.setVisibility(View.GONE);
        }
    }

    private void showError(TextView textView, String content) {
        if (textView == null) return;
        textView.setText(content);
        textView.setVisibility(View.VISIBLE);
    }

    private void showBirthdayPicker() {
        // A new dialog is built on every tap.
        DateChooserDialog dateDialog = new DateChooserDialog(this, getString(R.string.string_birthday));
        dateDialog.setDateRange(System.currentTimeMillis(), 0);
        dateDialog.setAutoDismiss(true);
        dateDialog.setListener(new DateChooserDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                // The picked parts replace the stored ones and are read by submit.
                birthYear = year;
                birthMonth = month;
                birthDay = day;

                //update UI
                birthdayText.setText(String.valueOf(year));
                monthText.setText(DateHelper.getShortMonthName(month));
                yearText.setText(String.valueOf(day));
            }
        });

        // A previous date is preset only when day and year are positive; the month check also
        // accepts 0.
        if (birthDay > 0 && birthMonth >= 0 && birthYear > 0) {
            dateDialog.setDate(birthDay, birthMonth, birthYear);
        }

        DialogUtils.showDialog(dateDialog);
    }

    private void showGenderPicker() {
        // The dialog and its callback are created once; later taps only refresh the check marks.
        if (genderDialog == null) {
            genderDialog = new OptionsDialog(this,
                    getString(R.string.select_gender),
                    getString(R.string.string_male),
                    getString(R.string.string_female),
                    getString(R.string.string_cancel),
                    getString(R.string.string_set));

            genderDialog.setCallback(new Callback() {
                @Override
                public void onAccept() {
                    int option = genderDialog.getSelectedOption();
                    // Option 1 maps to gender 1 and any other option to 0, so a selected option of
                    // 2 gives 0.
                    gender = (option == 1) ? 1 : 0;

                    //dismiss the dialog
                    DialogUtils.dismissDialog(genderDialog);

                    //update UI
                    updateGenderImage(gender);
                    updateGenderText(gender);
                }

                @Override
                public void onReject() {
                    DialogUtils.dismissDialog(genderDialog);
                }
            });
        }

        //update default checked flag
        switch (gender) {
            // Gender 0 checks the second option and gender 1 the first. Any other value leaves the
            // previous check marks as they were.
            case 0: {
                genderDialog.setFirstChecked(false);
                genderDialog.setSecondChecked(true);
                break;
            }
            case 1: {
                genderDialog.setFirstChecked(true);
                genderDialog.setSecondChecked(false);
                break;
            }
        }
        DialogUtils.showDialog(genderDialog);
    }

    private void updateGenderImage(final int gender) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because loadProfile calls this from its background task.
                // Gender 1 shows male_img and any other value female_img.
                genderImage.setImageResource((gender == 1) ? R.drawable.male_img : R.drawable.female_img);
            }
        });
    }

    private void updateGenderText(int gender) {
        // Same rule as the image: 1 gives the male string and anything else the female string.
        // setTextSafely posts the change to the UI thread.
        setTextSafely(genderText, (gender == 1) ? getString(R.string.string_male) : getString(R.string.string_female));
    }

    /**
     * Unit 0 shows the metric layouts and unit 1 the imperial ones. Any other value is still
     * stored in unitSystem but leaves every layout's visibility unchanged.
     */
    private void updateUnitLayouts(final int unitType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // unitSystem is written here on the UI thread, after the background task has also
                // set it.
                unitSystem = unitType;
                if (unitSystem == 0) { // metric
                    weightMetricLayout.setVisibility(View.VISIBLE);
                    heightMetricLayout.setVisibility(View.VISIBLE);

                    heightImperialLayout.setVisibility(View.GONE);
                    weightImperialLayout.setVisibility(View.GONE);
                } else if (1 == unitSystem) { // imperial

                    heightImperialLayout.setVisibility(View.VISIBLE);
                    weightImperialLayout.setVisibility(View.VISIBLE);

                    weightMetricLayout.setVisibility(View.GONE);
                    heightMetricLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void start(Context context) {
        // A null context is ignored and nothing is started.
        if (context == null) return;
        Intent starter = new Intent(context, ProfileActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    private void setTextSafely(final TextView textView, final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null view is checked inside the runnable, so it is skipped on the UI thread.
                if (textView == null) return;
                InputFilter[] filters = textView.getFilters();

                // Filters are removed while setting the text so they cannot reject it, then restored
                if (filters != null && filters.length > 0) {
                    textView.setFilters(new InputFilter[]{});
                    textView.setText(text);
                    textView.setFilters(filters);

                } else {
                    textView.setText(text);
                }
            }
        });
    }

    private void saveToServer(final long birthday, final float height, final float weight) {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // If loading gave no profile, a new one is created so the edited values are still
                // saved.
                if (userProfile == null) {
                    userProfile = new UserProfile();
                }
                // Gender comes from the field, while height, weight and birthday are the values
                // checked in submit.
                userProfile.setSex(gender);
                userProfile.setHeight(height);
                userProfile.setWeight(weight);
                userProfile.setBirthday(birthday);

                TempoRepository.getInstance().saveUserProfile(userProfile);

                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                // The toast text depends on task.isFaulted(). The activity finishes in either case.
                int msgId = !task.isFaulted() ? R.string.notify_profile_updated : R.string.profile_update_failed;
                ToastUtils.showShortToast(getApplicationContext(), getString(msgId));
                finish();

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void validate(int age, float height, float weight) {
        // The three checks are independent, so one call can show or hide all three error labels.
        if (age <= 0) {
            String ageNotRight = getString(R.string.age_not_right);
            showError(birthdayErrorText, ageNotRight);

        } else if (age < UserProfileHelper.getMinAge()) {
            // The children warning is formatted with the minimum age using Locale.US.
            String ageNotNormal = String.format(Locale.US, getString(R.string.children_age_warning), UserProfileHelper.getMinAge());
            showError(birthdayErrorText, ageNotNormal);

        } else if (age > UserProfileHelper.getMaxAge()) {
            String ageNotNormal = getString(R.string.age_not_normal);
            showError(birthdayErrorText, ageNotNormal);

        } else {
            hideError(birthdayErrorText);
        }

        // A height at or below zero, including the -1 from getHeight, gets height_not_right. A
        // positive height below getMinHeight or above getMaxHeight gets height_not_normal.
        if (height <= 0) {
            String heightNotRight = getString(R.string.height_not_right);
            showError(heightErrorText, heightNotRight);

        } else if (height < UserProfileHelper.getMinHeight()) {
            String heightNotNormal = getString(R.string.height_not_normal);
            showError(heightErrorText, heightNotNormal);

        } else if (height > UserProfileHelper.getMaxHeight()) {
            String heightNotNormal = getString(R.string.height_not_normal);
            showError(heightErrorText, heightNotNormal);
        } else {
            hideError(heightErrorText);
        }

        // Weight is checked in the same order: at or below zero first, then below the minimum,
        // then above the maximum.
        if (weight <= 0) {
            String weightNotRight = getString(R.string.weight_not_right);
            showError(weightErrorText, weightNotRight);


        } else if (weight < UserProfileHelper.getMinWeight()) {
            String weightNotNormal = getString(R.string.weight_not_normal);
            showError(weightErrorText, weightNotNormal);

        } else if (weight > UserProfileHelper.getMaxWeight()) {
            String weightNotNormal = getString(R.string.weight_not_normal);
            showError(weightErrorText, weightNotNormal);

        } else {
            hideError(weightErrorText);
        }
    }
}
