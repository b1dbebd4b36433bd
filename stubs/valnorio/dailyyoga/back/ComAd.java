// Stand-in for the exercise screen's ad banner, an ad service that cannot be had here: it shows nothing.
package valnorio.dailyyoga.back;

import android.app.Activity;

public class ComAd {
	public ComAd(Activity activity) {
	}
}
