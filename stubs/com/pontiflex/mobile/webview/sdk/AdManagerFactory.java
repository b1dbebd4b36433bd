// Stand-in for the Pontiflex offers SDK: it keeps what it is given and logs where the offers or
// registration screen would open. It is never registered unless a test's own call says so.
package com.pontiflex.mobile.webview.sdk;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AdManagerFactory {
	private static Application application;
	private static AdManager manager;

	/** One manager per application, as the SDK keeps one. */
	public static IAdManager createInstance(Application app) {
		if (manager == null || application != app) {
			application = app;
			manager = new AdManager();
		}
		return manager;
	}

	public static class AdManager implements IAdManager {
		private boolean validRegistration;
		public final Map<String, String> registrationData = new HashMap<String, String>();
		public int registrationInterval;
		public RegistrationMode registrationMode;

		/** For tests only: the app itself never registers against this stand-in. */
		public void setValidRegistrationData(boolean valid) {
			validRegistration = valid;
		}

		public boolean hasValidRegistrationData() {
			return validRegistration;
		}

		public void setRegistrationData(String name, String value) {
			registrationData.put(name, value);
		}

		public void setRegistrationInterval(int launches) {
			registrationInterval = launches;
		}

		public void setRegistrationMode(RegistrationMode mode) {
			registrationMode = mode;
		}

		public void startRegistrationActivity() {
			Log.i("AdManager", "registration screen " + registrationData);
		}

		public void startMultiOfferActivity() {
			Log.i("AdManager", "offers screen");
		}
	}
}
