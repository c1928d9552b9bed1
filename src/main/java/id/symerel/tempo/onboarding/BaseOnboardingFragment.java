/*
 * Empty abstract base that each onboarding fragment here extends, adding nothing to Fragment.
 */
package id.symerel.tempo.onboarding;

import androidx.fragment.app.Fragment;

public abstract class BaseOnboardingFragment extends Fragment {

}
