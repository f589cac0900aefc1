package com.allenliu.versionchecklib.v2.callback;

// Stand-in for the versionchecklib library, which no registry serves: marks the update as forced
// (no cancel button); called when the user starts the forced update.

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
