/*
 * Lets the user pick a gender by tapping one of two layouts, and forwards the choice straight to a
 * GenderListener. A tap stores 1 for male or 0 for female and immediately calls confirm(), which
 * refuses -1 with a toast and otherwise notifies the listener. The selection is reset to -1 every
 * time the fragment resumes, so each visit needs a fresh tap. getSelectedView exposes the image
 * for the current choice, whose transition name applyTransitionNames set from string resources.
 */
package id.symerel.tempo.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import id.symerel.pub.crash.CrashReporter;
import id.symerel.pub.util.AccessChecker;
import id.symerel.pub.util.ToastUtils;
import id.symerel.tempo.R;

public class GenderFragment extends BaseOnboardingFragment implements View.OnClickListener {

    public interface GenderListener {
        void onGenderSelected(int gender);
    }

    private GenderListener listener;

    private ImageView maleImage;
    private ImageView femaleImage;

    // gender to be sent: 1 is male, 0 is female, -1 is none
    private int selectedGender = -1;

    /**
     * A null listener makes the selection a no-op apart from the stored field.
     */
    private void notifyGenderSelected(int gender) {
        if (listener != null)
            listener.onGenderSelected(gender);
    }

    private void applyTransitionNames() {
        if (!AccessChecker.supportsTransitions())
            return;

        maleImage.setTransitionName(getString(R.string.transition_gender_male_img));
        femaleImage.setTransitionName(getString(R.string.transition_gender_female_img));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the previous choice, so confirm() called before a new tap shows the empty-gender
        // toast.
        selectedGender = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gender, null);

        maleImage = (ImageView) v.findViewById(R.id.fragment_gender_male_img);
        femaleImage = (ImageView) v.findViewById(R.id.fragment_gender_female_img);
        v.findViewById(R.id.fragment_gender_male_layout).setOnClickListener(this);
        v.findViewById(R.id.fragment_gender_female_layout).setOnClickListener(this);

        applyTransitionNames();

        return v;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.fragment_gender_female_layout) {
            selectedGender = 0;
            confirm();
        } else if (id == R.id.fragment_gender_male_layout) {
            selectedGender = 1;
            confirm();
        }
    }

    public void confirm() {
        // The context check comes first because both the toast text and the resource lookups need
        // an attached context.
        if (getContext() == null) { // prevent unwanted crashes in the future
            CrashReporter.logException(new Exception("Attempting to access resources, but fragment's not attached to a context yet"));
            return;
        }

        if (selectedGender == -1) { // gender is required to be filled in
            ToastUtils.showShortToast(getActivity(), getString(R.string.gender_empty_error));
            return;
        }

        if (selectedGender == 1 || selectedGender == 0) {
            notifyGenderSelected(selectedGender);
        }
    }

    /**
     * Returns null while no gender is chosen, which after onResume is until the next tap.
     */
    public View getSelectedView() {
        if (selectedGender == 1)
            return maleImage;
        else if (selectedGender == 0)
            return femaleImage;

        return null;
    }

    public void setListener(GenderListener listener) {
        this.listener = listener;
    }

}
