/*
 * Shows the user's birthday and lets them change it through a date dialog, keeping the date as
 * separate day, month and year fields. onCreateView fills the text from the host's profile and
 * opens the dialog when the text is tapped. A chosen date overwrites the three fields and the
 * shown text. getBirthdayMillis turns the fields back into a timestamp for the caller.
 */
package id.symerel.tempo.ui.calculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalriren.core.model.UserProfile;

import id.symerel.pub.dialog.DateChooserDialog;
import id.symerel.pub.util.DateHelper;
import id.symerel.pub.util.DialogUtils;
import id.symerel.tempo.R;

import java.util.Calendar;

public class BirthdayFragment extends CalculatorFragment {

    private TextView birthdayText;

    /**
     * All three stay 0 until loadBirthday or the dialog sets them. birthMonth is passed to
     * Calendar.MONTH, where January is 0.
     */
    private int birthDay;
    private int birthMonth;
    private int birthYear;


    private void loadBirthday() {
        UserProfile profile = getUserProfile();
        if (profile == null) return;
        // The parts come back as day, month and year, in that order.
        int[] date = DateHelper.getDateParts(profile.getBirthday());
        birthDay = date[0];
        birthMonth = date[1];
        birthYear = date[2];
        birthdayText.setText(DateHelper.formatDate(context, profile.getBirthday(), true));
    }

    private void showDatePicker() {
        final DateChooserDialog d = new DateChooserDialog(context, getString(R.string.string_birthday));
        d.setDateRange(System.currentTimeMillis(), 0);
        d.setAutoDismiss(true);
        d.setListener(new DateChooserDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int day, int month, int year) {
                birthDay = day;
                birthMonth = month;
                birthYear = year;
                // The Calendar starts at the current moment and only the date is replaced, just to
                // format the text.
                final Calendar c = Calendar.getInstance();
                c.set(Calendar.DAY_OF_MONTH, day);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.YEAR, year);
                birthdayText.setText(DateHelper.formatDate(context, c.getTimeInMillis(), true));
            }
        });

        // Prefills the dialog only once a date has been loaded or picked, so the zero defaults are
        // not applied. A month of 0 is valid, hence the check is >= 0.
        if (birthYear > 0 && birthMonth >= 0 && birthDay > 0) {
            d.setDate(birthYear, birthMonth, birthDay);
        }

        DialogUtils.showDialog(d);
    }

    /**
     * Starts from now and replaces only day, month and year, so the time of day is the time of the
     * call. Day 5, month 2 and year 1990 give 5 March 1990 at the current clock time.
     */
    public long getBirthdayMillis() {
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, birthDay);
        c.set(Calendar.MONTH, birthMonth);
        c.set(Calendar.YEAR, birthYear);
        return c.getTimeInMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_birthday, container, false);
        birthdayText = root.findViewById(R.id.confirm_birthday_text);
        birthdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        // Runs after birthdayText is found because loadBirthday writes into it. With no profile,
        // the text keeps its layout value.
        loadBirthday();

        return root;
    }
}
