/*
 * Robolectric tests for HomeActvity and the music picker TestActivity. They cover the home
 * buttons, the music dialog and its stored choice, picking a file from external storage, the about
 * and share lists, and the tips and exit dialogs. They also cover the options menu and the ad and
 * push services started on launch. Started activities are read after idling the main looper,
 * chooser intents are unwrapped to the intent they carry, and ad calls are checked through log
 * lines and the fields of the instance AdManagerFactory returns.
 */
package valnorio.dailyyoga.back;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pontiflex.mobile.webview.sdk.AdManagerFactory;
import com.pontiflex.mobile.webview.sdk.IAdManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeActvityTest {

	private static HomeActvity start() {
		return Robolectric.buildActivity(HomeActvity.class).setup().get();
	}

	private static Intent next(HomeActvity home) {
		// Idle first, so a click that posts its work has started the activity before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(home).getNextStartedActivity();
	}

	private static Intent chosen(HomeActvity home) {
		Intent chooser = next(home);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real intent in EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static AdManagerFactory.AdManager ads() {
		// The cast to the concrete AdManager gives the test its registration fields, mode and
		// interval.
		return (AdManagerFactory.AdManager) AdManagerFactory.createInstance(RuntimeEnvironment.getApplication());
	}

	private static String lastLog(String tag) {
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// null when the tag logged nothing, which the launch-count test checks.
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	private static AlertDialog music(HomeActvity home) {
		home.findViewById(R.id.share).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The radio buttons' states and the stored flags, each as "no default own", e.g. "010 010". */
	private static String choice(HomeActvity home, Dialog d) {
		SharedPreferences p = home.getSharedPreferences("backMusic", 0);
		String s = "", f = "";
		for (String k : new String[] { "noMusic", "defultMusic", "selectMusic" }) {
			f += p.getBoolean(k, false) ? 1 : 0;
		}
		for (int id : new int[] { R.id.rb_noMusic, R.id.rb_defultMusic, R.id.rb_selectMusic }) {
			s += ((CompoundButton) d.findViewById(id)).isChecked() ? 1 : 0;
		}
		// Radio states come first, then flags, so "100 100" means no music is both shown and
		// stored.
		return s + " " + f;
	}

	@Test
	public void launchShowsTheHomeButtons() {
		HomeActvity home = start();
		for (int id : new int[] { R.id.tips, R.id.share, R.id.about, R.id.yogaseries, R.id.enter, R.id.study }) {
			assertNotNull(home.findViewById(id));
		}
	}

	@Test
	public void tipsOpensTheMarketPage() {
		HomeActvity home = start();
		home.findViewById(R.id.tips).performClick();
		Intent i = next(home);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://market.android.com/details?id=valnorio.dailyyoga.abs.full&feature=search_result",
				i.getDataString());
	}

	@Test
	public void musicDialogPreselectsKeepsOneChoiceAndStoresIt() {
		HomeActvity home = start();
		AlertDialog d = music(home);
		// On a fresh start the default button shows checked though no flag is stored yet. The
		// own-music button is disabled while no musicName exists.
		assertEquals("010 000", choice(home, d));
		assertFalse(d.findViewById(R.id.rb_selectMusic).isEnabled());
		d.findViewById(R.id.rb_noMusic).performClick();
		assertEquals("100 100", choice(home, d));
		// Opening the picker leaves both the buttons and the flags as they were; a file is stored
		// only once it is picked.
		d.findViewById(R.id.RL_selectMusic).performClick();
		assertEquals(TestActivity.class.getName(), next(home).getComponent().getClassName());
		assertEquals("100 100", choice(home, d));

		// With a musicName stored, the own-music button is enabled and shows that name.
		home.getSharedPreferences("backMusic", 0).edit().putString("musicName", "calm.mp3").commit();
		d = music(home);
		assertEquals("100 100", choice(home, d));
		assertTrue(d.findViewById(R.id.rb_selectMusic).isEnabled());
		assertEquals("calm.mp3", ((TextView) d.findViewById(R.id.tv_select)).getText().toString());
		d.findViewById(R.id.rb_selectMusic).performClick();
		// Each button checks only itself and stores only its own flag, and a new dialog shows the
		// stored choice.
		assertEquals("001 001", choice(home, d));
		d = music(home);
		assertEquals("001 001", choice(home, d));
		d.findViewById(R.id.rb_defultMusic).performClick();
		assertEquals("010 010", choice(home, d));
	}

	@Test
	public void pickingAFileMakesItTheOwnMusic() throws Exception {
		File song = new File(Environment.getExternalStorageDirectory(), "calm.mp3");
		song.getParentFile().mkdirs();
		// The file sits at the top of external storage, the folder TestActivity lists first.
		assertTrue(song.createNewFile());
		ActivityController<HomeActvity> c = Robolectric.buildActivity(HomeActvity.class).setup();
		HomeActvity home = c.get();
		AlertDialog d = music(home);
		d.findViewById(R.id.RL_selectMusic).performClick();
		TestActivity picker = Robolectric.buildActivity(TestActivity.class, next(home)).setup().get();
		ListView list = picker.getListView();
		// Clicking the file stores its name and path and finishes the picker.
		shadowOf(list).performItemClick(shadowOf(list).findIndexOfItemContainingText("calm.mp3"));
		assertTrue(picker.isFinishing());

		// On return, the home screen shows the picked name, selects own music, keeps the path, and
		// clears TestActivity.name.
		c.pause().stop().restart().resume();
		assertEquals("calm.mp3", ((TextView) d.findViewById(R.id.tv_select)).getText().toString());
		assertEquals("001 001", choice(home, d));
		assertEquals(song.getAbsolutePath(), home.getSharedPreferences("backMusic", 0).getString("musicpath", null));
		assertEquals("", TestActivity.name);
	}

	@Test
	public void pickerOpensAFolderWithFoldersFirstAndOnlyAudio() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "Music");
		new File(dir, "zen").mkdirs();
		for (String n : new String[] { "b.ogg", "a.mp3", "c.txt" }) {
			new File(dir, n).createNewFile();
		}
		TestActivity picker = Robolectric.buildActivity(TestActivity.class).setup().get();
		ListView list = picker.getListView();
		// Opening Music lists the folder first with a trailing slash, then the audio files by
		// name. c.txt is left out and the picker stays open.
		shadowOf(list).performItemClick(shadowOf(list).findIndexOfItemContainingText("Music/"));
		String[] shown = new String[list.getAdapter().getCount()];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = (String) list.getAdapter().getItem(i);
		}
		assertArrayEquals(new String[] { "zen/", "a.mp3", "b.ogg" }, shown);
		assertFalse(picker.isFinishing());
	}

	@Test
	public void aboutListSendsTheConsultMailOrTheShareText() {
		HomeActvity home = start();
		home.findViewById(R.id.about).performClick();
		ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Item 0 sends a consult mail to one address with the consult subject; item 1 sends the
		// share text.
		list.clickOnItem(0);
		Intent mail = chosen(home);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "advisor@yogaapps.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(home.getString(R.string.connect_email_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		list.clickOnItem(1);
		assertEquals(home.getString(R.string.share_email_title), chosen(home).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void yogaSeriesShowsTheTipsDialog() {
		HomeActvity home = start();
		home.findViewById(R.id.yogaseries).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(home.getString(R.string.Tips), ((TextView) d.findViewById(R.id.title)).getText().toString());
		assertEquals(home.getString(R.string.tipsmassege), ((TextView) d.findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void optionsMenuShowsAboutMoreAppsAndOffers() throws Exception {
		HomeActvity home = start();
		RoboMenu menu = new RoboMenu(home);
		assertTrue(home.onCreateOptionsMenu(menu));
		// Item 5 shows the about dialog, whose neutral button opens the site's index page; item 8
		// opens its products page.
		home.onOptionsItemSelected(menu.findItem(5));
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.about_message), shadowOf(about).getMessage().toString());
		about.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertEquals("http://yogaapps.example/index.php", next(home).getDataString());
		home.onOptionsItemSelected(menu.findItem(8));
		assertEquals("http://yogaapps.example/products.php", next(home).getDataString());

		// With registration data cleared, item 6 shows the registration screen with a postal code
		// from the activity's private zip array; once the data is valid it shows the offers
		// screen.
		ads().registrationData.clear();
		home.onOptionsItemSelected(menu.findItem(6));
		assertTrue(lastLog("AdManager").startsWith("registration screen"));
		Field zip = HomeActvity.class.getDeclaredField("zip");
		zip.setAccessible(true);
		assertTrue(Arrays.asList((String[]) zip.get(home)).contains(ads().registrationData.get("postal_code")));
		ads().setValidRegistrationData(true);
		home.onOptionsItemSelected(menu.findItem(6));
		assertEquals("offers screen", lastLog("AdManager"));
	}

	@Test
	public void adsRegisterOnFirstLaunchThenCountLaunches() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// The first launch shows registration and stores ADS true. Later launches set a 3-launch
		// interval and count launches in count. From 7, a launch makes 8 with nothing logged, and
		// the next resets it to 0 and shows offers.
		start();
		assertTrue(lastLog("AdManager").startsWith("registration screen {postal_code="));
		assertTrue(prefs.getBoolean("ADS", false));
		ShadowLog.clear();
		start();
		assertEquals(3, ads().registrationInterval);
		assertEquals(IAdManager.RegistrationMode.RegistrationAfterIntervalInLaunches, ads().registrationMode);
		ads().setValidRegistrationData(true);
		prefs.edit().putInt("count", 7).commit();
		start();
		assertEquals(8, prefs.getInt("count", -1));
		assertEquals(null, lastLog("AdManager"));
		start();
		assertEquals(0, prefs.getInt("count", -1));
		assertEquals("offers screen", lastLog("AdManager"));
	}

	@Test
	public void airpushStartsOnlyForASubscriberIdNotFrom31() {
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// Neither the launch with no subscriber id nor the one with an id beginning 31 logs under
		// the push tag; an id beginning 46 logs once.
		start();
		shadowOf(tm).setSubscriberId("310260000000000");
		start();
		assertTrue(ShadowLog.getLogsForTag("Airpush").isEmpty());
		shadowOf(tm).setSubscriberId("460001234567890");
		start();
		assertEquals(1, ShadowLog.getLogsForTag("Airpush").size());
	}

	@Test
	public void finishAsksFirstAndOnlyExitCloses() {
		HomeActvity home = start();
		// finish() shows the exit dialog instead of closing. Its link and neutral button open
		// pages and leave the screen open; only the negative button closes it, after idling.
		home.finish();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.myyoga).performClick();
		assertEquals("https://market.android.com/details?id=valnorio.myyoga&feature=search_result", next(home).getDataString());
		d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertEquals("http://www.yogaapps.example/daily-yoga.php", next(home).getDataString());
		assertFalse(home.isFinishing());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void shareDialogOffersMailAndSms() {
		HomeActvity home = start();
		// Dialog id 1 is the share list. Item 0 is a chooser with the share text, and item 1 is an
		// SMS view intent with the same text in sms_body.
		home.showDialog(1);
		ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(2, list.getAdapter().getCount());
		list.clickOnItem(0);
		assertEquals(home.getString(R.string.share_email_title), chosen(home).getStringExtra(Intent.EXTRA_TEXT));
		list.clickOnItem(1);
		Intent sms = next(home);
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(home.getString(R.string.share_email_title), sms.getStringExtra("sms_body"));
	}
}
