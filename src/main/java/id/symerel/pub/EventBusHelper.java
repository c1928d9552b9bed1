/*
 * Static shortcuts to the default greenrobot EventBus instance for registering and unregistering
 * subscribers and for posting events.
 */
package id.symerel.pub;

public class EventBusHelper {

    private static org.greenrobot.eventbus.EventBus getBus() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static void register(Object subscriber) {
        getBus().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        getBus().unregister(subscriber);
    }

    public static void post(Object data) {
        getBus().post(data);
    }
}
