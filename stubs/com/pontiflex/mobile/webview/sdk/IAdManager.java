// Stand-in for the Pontiflex offers SDK's ad manager: only the members the app calls.
package com.pontiflex.mobile.webview.sdk;

public interface IAdManager {
	enum RegistrationMode {
		RegistrationAfterIntervalInLaunches
	}

	boolean hasValidRegistrationData();

	void setRegistrationData(String name, String value);

	void setRegistrationInterval(int launches);

	void setRegistrationMode(RegistrationMode mode);

	void startRegistrationActivity();

	void startMultiOfferActivity();
}
