/** Stand-in for the hot-patch service (not served): keeps the patch it is handed (and logs it, tag PatchManager) and applies none. */
package com.tinker.android.patch;

import android.util.Log;

public class PatchManager {
    private static final PatchManager INSTANCE = new PatchManager();
    private Object patch;

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    public synchronized void handlePatch(Object patch) {
        this.patch = patch;
        Log.i("PatchManager", "patch kept, not applied: " + patch);
    }
}
