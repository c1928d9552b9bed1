/*
 * Immutable value carrying an action string, with equality, hash and text all based on that action
 * alone. Intrinsics.areEqual makes the equality null-safe, so two events with null actions are
 * equal. The nested Companion has no members; the static initializer constructs one instance and
 * keeps no reference.
 */
package app.location;

import kotlin.jvm.internal.Intrinsics;

public final class LocationEvent {
    private String action;

    static {
        new LocationEvent.Companion();
    }

    public final String getAction() {
        return this.action;
    }

    public LocationEvent(String action) {
        this.action = action;
    }

    public boolean equals(Object other) {
        // Same reference is equal without comparing fields.
        if(this != other) {
            if(other instanceof LocationEvent) {
                LocationEvent event = (LocationEvent)other;
                if(Intrinsics.areEqual(this.action, event.action)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String actionValue = this.action;
        // A null action hashes to 0, consistent with equals treating null actions as equal.
        int hash = actionValue != null?actionValue.hashCode():0;
        return hash;
    }

    public String toString() {
        return "LocationEvent(action=" + this.action + ")";
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
