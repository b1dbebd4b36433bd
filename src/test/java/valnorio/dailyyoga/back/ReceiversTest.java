/*
 * Checks two broadcast receivers under Robolectric. A boot broadcast is sent once for each of
 * three subscriber ids, and should start Airpush for only one of them. AddPlugBroadcast is handed
 * one install of a yogaplug package and one of another app, and should pass on only the first.
 */
package valnorio.dailyyoga.back;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void bootStartsAirpushUnlessTheImsiIsMissingOrBeginsWith31() {
		// Null and the id starting with 31 must not start Airpush; only the last id should.
		for (String imsi : new String[] { null, "310260000000000", "460001234567890" }) {
			shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
			app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
			// Runs the queued boot receiver before the next subscriber id replaces this one.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Airpush's constructor logs once under this tag, so one entry means exactly one start
		// across the three boots.
		assertEquals(1, ShadowLog.getLogsForTag("Airpush").size());
	}

	@Test
	public void aYogaPlugInstallIsPassedOnAndOtherPackagesAreIgnored() {
		// Robolectric registers manifest receivers by action only, so an intent with data reaches none.
		for (String pkg : new String[] { "com.other.app", "valnorio.yogaplug.x" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(info);
			new AddPlugBroadcast().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
		}
		// Only the yogaplug install is rebroadcast, and it carries its package name as an extra.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals(AddPlugBroadcast.PLUGS_DATE_UPDATE_ACT, sent.get(0).getAction());
		assertEquals("valnorio.yogaplug.x", sent.get(0).getStringExtra(AddPlugBroadcast.ADD_PLUG_PACKAGE_NAME));
	}
}
