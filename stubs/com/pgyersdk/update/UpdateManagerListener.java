// Stand-in for the Pgyer SDK's UpdateManagerListener: the outcome of PgyUpdateManager's update check.
package com.pgyersdk.update;

import android.app.Activity;

public abstract class UpdateManagerListener {

	public abstract void onUpdateAvailable(String result);

	public abstract void onNoUpdateAvailable();

	/** The SDK's own text for a resource id; the stand-in has none. */
	public String getStringForResource(int resourceID) {
		return null;
	}

	/** Downloads nothing: the stand-in never reports an update to download. */
	public static void startDownloadTask(Activity activity, String downloadUrl) {
	}
}
