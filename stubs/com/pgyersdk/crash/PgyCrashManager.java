// Stand-in for the Pgyer SDK's PgyCrashManager: reports no crashes anywhere.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

	public static void register(Context context, String appId) {
	}
}
