/*
 * Reads the tips card title, description and link as strings from RemoteConfigManager, each under
 * its own key, on every call, with nothing cached here.
 */
package id.symerel.tempo.dashboard.cards;

import id.symerel.pub.config.RemoteConfigManager;

/**
 * Fetches tips content
 */

public class TipsContent {
    public TipsContent() {}

    public static CharSequence getTipsTitle() {
        return RemoteConfigManager.getString("tips_title");
    }
    public static CharSequence getTipsDescription() {
        return RemoteConfigManager.getString("tips_desc");
    }

    public static String getTipsUrl() {
        return RemoteConfigManager.getString("tips_url");
    }
}
