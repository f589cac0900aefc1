// Stand-in for the versionchecklib library, which no registry serves: marks the update as forced
// (no cancel button); called when the user starts the forced update.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
