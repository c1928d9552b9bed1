package id.symerel.tempo.history;

import d.q.b0;

public class HistoryViewModel extends b0 {
    /**
     * Setup runs once per instance, from the constructor.
     */
    public HistoryViewModel() {
        setupAdapters();
    }

    // runs the three child parts together
    private void setupAdapters() {
        b(0);
        a(new d.q.d_2());
        a(new d.q.f_2());
        a(new d.q.e_2());
    }
}
