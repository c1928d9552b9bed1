/*
 * Compares the installed version code with the remote config value "tempo_latest_version_code". It
 * returns true when the installed code is lower (41 < 42 gives true), false when it is equal or
 * higher, and null on any exception.
 */
package id.symerel.tempo.ui.activity;

import id.symerel.pub.config.RemoteConfigManager;

import java.util.concurrent.Callable;

import app.util.PackageUtils;

class VersionCheckCallable implements Callable<Boolean> {
    final UpdateCheckListener owner;

    VersionCheckCallable(UpdateCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public Boolean call() throws Exception {
        try {
            long versionCode = PackageUtils.getVersionCode(owner.context);
            long onlineCode = RemoteConfigManager.getLong("tempo_latest_version_code");
            return versionCode < onlineCode;
        } catch (Exception e) {
            return null;
        }
    }
}
