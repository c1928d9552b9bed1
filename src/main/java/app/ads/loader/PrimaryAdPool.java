/*
 * A capacity of 1 makes AdPool use the weight-calc interstitial unit.
 */
package app.ads.loader;

public class PrimaryAdPool extends AdPool {
    @Override
    public int getCapacity() {
        return 1;
    }
}
