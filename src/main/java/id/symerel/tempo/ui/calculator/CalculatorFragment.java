/*
 * Base for the calculator pages. It keeps the attached Context for subclasses and fetches the user
 * profile from the host screen.
 */
package id.symerel.tempo.ui.calculator;

import android.app.Activity;
import android.content.Context;

import com.zalriren.core.model.UserProfile;

import id.symerel.tempo.onboarding.BaseOnboardingFragment;
import id.symerel.tempo.ui.weight.WeightSetupActivity;

public abstract class CalculatorFragment extends BaseOnboardingFragment {
    protected Context context;

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        this.context = c;
    }

    protected UserProfile getUserProfile() {
        Activity a = getActivity();
        // Returns null when the fragment is detached, when the host is finishing, or when the host
        // is not a WeightSetupActivity.
        if (a == null || a.isFinishing()) return null;
        if (a instanceof WeightSetupActivity) {
            return ((WeightSetupActivity) a).getUserProfile();
        }
        return null;
    }


}
