/*
 * Bundles bounds, transform and image-matrix changes into one transition set whose three children
 * run at the same time, for animating a view shared between two screens.
 */
package id.symerel.tempo.history;

import androidx.transition.ChangeBounds;
import androidx.transition.ChangeImageTransform;
import androidx.transition.ChangeTransform;
import androidx.transition.TransitionSet;

public class SharedElementTransition extends TransitionSet {
    public SharedElementTransition() {
        setupTransitions();
    }

    // runs the three child parts together
    private void setupTransitions() {
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds());
        addTransition(new ChangeTransform());
        addTransition(new ChangeImageTransform());
    }
}
