/** Stand-in for the hot-patch service (not served): logs the patch it is handed (tag PatchManager) and applies none. */
package com.tinker.android.patch;

import android.util.Log;

public class PatchManager {
    private static final PatchManager INSTANCE = new PatchManager();

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    public void handlePatch(Object patch) {
        Log.i("PatchManager", "patch not applied: " + patch);
    }
}
