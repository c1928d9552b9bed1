package id.symerel.tempo.history;

import androidx.transition.ChangeBounds;
import androidx.transition.ChangeImageTransform;
import androidx.transition.ChangeTransform;
import androidx.transition.TransitionSet;

public class HistoryViewModel extends TransitionSet {
    /**
     * Setup runs once per instance, from the constructor.
     */
    public HistoryViewModel() {
        setupAdapters();
    }

    // runs the three child parts together
    private void setupAdapters() {
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds());
        addTransition(new ChangeTransform());
        addTransition(new ChangeImageTransform());
    }
}
