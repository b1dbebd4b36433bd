// Stand-in for the Airpush ad SDK, which cannot be had here: it only logs that it was started.
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {
	public Airpush(Context context, String appId, String apiKey, boolean test) {
		Log.i("Airpush", "started for " + context.getPackageName() + " app " + appId);
	}
}
