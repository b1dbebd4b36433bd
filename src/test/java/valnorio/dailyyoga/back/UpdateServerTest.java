/*
 * Runs UpdateServer's download against a local HTTP server and then with no server at all. The
 * first half calls the DownLoadNewApk task's steps directly and checks its notification, the
 * downloaded file and the down_state preference. The second half stops the server and creates the
 * service so the download runs on its own, then expects the timeout toast and the service stopping
 * itself. A system property points the service at the local server, and it is cleared with the
 * files afterwards.
 */
package valnorio.dailyyoga.back;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateServerTest {

	@Test
	public void downloadsTheApkAndShowsTheTimeoutToastWhenNoServerAnswers() throws Exception {
		byte[] apk = new byte[30000];
		// One nonzero byte lets the byte comparison tell a real copy from a zero-filled file of
		// the same size.
		apk[7] = 42;
		// Port 0 lets the system pick a free port, which is read back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			ex.sendResponseHeaders(200, apk.length);
			ex.getResponseBody().write(apk);
			ex.close();
		});
		server.start();
		// UpdateServer reads the property when this class loader first loads it, which is below.
		System.setProperty("dailyyoga.update.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/a.apk");
		File sdcard = new File("/sdcard"), file = new File(UpdateServer.LOACAL_PATH + "DailyyogaCN.apk");
		// made records whether this test created /sdcard, so only a directory it made is removed.
		boolean made = sdcard.mkdir();
		try {
			UpdateServer service = Robolectric.buildService(UpdateServer.class).get();
			UpdateServer.DownLoadNewApk task = service.new DownLoadNewApk();
			// onPreExecute posts notification 0 with the notif_content layout.
			task.onPreExecute();
			NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			assertEquals(R.layout.notif_content, shadowOf(nm).getNotification(0).contentView.getLayoutId());
			// doInBackground returns true after writing the whole body to the local apk file and
			// clearing down_state.
			assertTrue(task.doInBackground());
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
			assertFalse(service.getSharedPreferences("update", Context.MODE_PRIVATE).getBoolean("down_state", true));

			server.stop(0);
			// Runs AsyncTask background work inline, so one idle delivers the task's result on the
			// main looper.
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			service = Robolectric.buildService(UpdateServer.class).create().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(service.getString(R.string.down_update_apk_timeout), ShadowToast.getTextOfLatestToast());
			// After the timeout the service stops itself.
			assertTrue(shadowOf(service).isStoppedBySelf());
		} finally {
			server.stop(0);
			System.clearProperty("dailyyoga.update.url");
			file.delete();
			file.getParentFile().delete();
			if (made) sdcard.delete();
		}
	}
}
