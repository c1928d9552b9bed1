package id.symerel.tempo.share;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ShareSelection for what to be shared
 */
public class ShareSelection {
    // values are true or false
    private Map<Integer, Boolean> selections;

    public static class Builder {
        private List<Integer> ids;
        private boolean selected;

        public Builder setIds(List<Integer> ids) {
            this.ids = ids;
            return this;
        }

        public Builder setSelectedFlag(boolean selected) {
            this.selected = selected;
            return this;
        }

        public ShareSelection build() {
            return new ShareSelection(ids, selected);
        }
    }

    /**
     * Returns the ids whose flag is true, or an empty list when none are selected.
     */
    public List<Integer> getSelectedIds() {
        List<Integer> ids = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : selections.entrySet()) {
            if (entry.getValue()) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }

    /**
     * ids must not be null. Duplicate ids collapse into one entry.
     */
    private ShareSelection(List<Integer> ids, boolean defaultFlag) {
        selections = new androidx.collection.ArrayMap<>();
        for (Integer i : ids) {
            selections.put(i, defaultFlag);
        }
    }

    /**
     * id is a key from the id set, not a position. Ids not given to the builder are ignored.
     */
    public void setSelected(int id, boolean selected) {
        if (selections.get(id) != null) {
            selections.put(id, selected);
        }
    }
}
