// Stand-in for the Pgyer SDK's PgyUpdateManager: the update check asks no server and reports no update.
package com.pgyersdk.update;

import android.app.Activity;

public class PgyUpdateManager {

	public static void register(Activity activity, String appId, UpdateManagerListener listener) {
		if (listener != null) {
			// The listener hears back at once, inside register and on the caller's thread, while
			// the real SDK answers only after asking its server.
			listener.onNoUpdateAvailable();
		}
	}
}
