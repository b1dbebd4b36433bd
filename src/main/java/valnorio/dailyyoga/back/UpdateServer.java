/*
 * Downloads a replacement APK over HTTP into a hidden directory on external storage, shows
 * progress in an ongoing notification, and then opens the file with the package installer.
 * onCreate starts the task: onPreExecute builds the notification, doInBackground streams the file
 * and posts byte counts to the handler, and onPostExecute clears the notification and either
 * installs or shows a toast. The task and the handler share manager, notif and len.
 */
package valnorio.dailyyoga.back;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateServer extends Service {

	// The system property "dailyyoga.update.url" points the download elsewhere, e.g. at a test server.
	public static final String UPDATE_URL = System.getProperty("dailyyoga.update.url",
			"https://203.0.113.10/app/DailyyogaCN.apk");
	public static final String LOACAL_PATH = "/sdcard/.dailyyogaCN/";

	private NotificationManager manager;
	private Notification notif;
	/**
	 * Total byte length reported by the server; the background thread writes it and the handler
	 * reads it.
	 */
	private int len;

	// 每 100 条进度消息刷新一次通知栏
	Handler _handler = new Handler() {
		int count;

		public void handleMessage(Message message) {
			// count starts at 0, so the 1st, 101st, 201st... messages repaint the notification and
			// the rest are dropped.
			if (count++ % 100 == 0) {
				// With no content length (len -1) the bar runs indeterminate at 0%.
				int rate = len > 0 ? (int) ((float) message.arg1 / len * 100) : 0;
				// Example: 250,000 of 1,000,000 bytes gives 0.25 * 100 = 25, shown as "... 25%".
				notif.contentView.setTextViewText(R.id.content_view_text1,
						getResources().getString(R.string.app_updating) + " "
								+ rate + "%");
				notif.contentView.setProgressBar(R.id.content_view_progress,
						100, rate, len <= 0);
				manager.notify(0, notif);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// The download begins as soon as the service is created, and onBind returns null, so the
		// service can only be started, not bound.
		new DownLoadNewApk().execute();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	class DownLoadNewApk extends AsyncTask<Void, Long, Boolean> {

		/**
		 * Sets the flag to true while a download runs; doInBackground's finally resets it to false
		 * on both success and failure.
		 */
		public void setDownLoadState(boolean downState) {
			SharedPreferences sharedPreferences = getSharedPreferences(
					"update", Context.MODE_PRIVATE);
			sharedPreferences.edit().putBoolean("down_state", downState)
					.commit();
		}

		@Override
		protected void onPreExecute() {
			manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notif = new Notification();
			notif.icon = R.drawable.icon;
			notif.tickerText = getResources().getString(R.string.app_updating);
			notif.contentView = new RemoteViews(getPackageName(),
					R.layout.notif_content);
			// Keeps the user from dismissing the notification; onPostExecute removes it through
			// the same id 0.
			notif.flags |= Notification.FLAG_NO_CLEAR;
			notif.contentIntent = PendingIntent.getService(
					getApplicationContext(), 0, new Intent(), 0);
			manager.notify(0, notif);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				downLoadFile(UPDATE_URL);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				setDownLoadState(false);
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			manager.cancel(0);
			if (result) {
				File mfile = new File(LOACAL_PATH + "DailyyogaCN.apk");
				if (mfile.exists()) {
					openFile(mfile);
				}
				Intent upDate = new Intent("valnorio.dailyyoga.back.UpdateServer.MyReceiver.UPDATE");
				sendBroadcast(upDate); // 发送广播
				stopSelf();
				System.exit(0);
			} else {
				Intent upDate = new Intent("valnorio.dailyyoga.back.UpdateServer.MyReceiver.UPDATE");
				sendBroadcast(upDate); // 发送广播
				Toast.makeText(
						UpdateServer.this,
						getResources().getString(
								R.string.down_update_apk_timeout),
						Toast.LENGTH_SHORT).show();
				UpdateServer.this.stopSelf();
			}
		}

		private void openFile(File file) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}

		protected void downLoadFile(String httpUrl) throws Exception {
			setDownLoadState(true);
			File tmpFile = new File(LOACAL_PATH);
			if (!tmpFile.exists()) {
				tmpFile.mkdir();
			}
			final File file = new File(tmpFile, "DailyyogaCN.apk");
			// The old copy is replaced with an empty file, so the write never appends to stale
			// bytes.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			URL url = new URL(httpUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(10000);
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buf = new byte[10240];
			int ch = -1;
			int current = 0;
			conn.connect();
			// getContentLength returns -1 when no length is sent, and the handler then shows an
			// indeterminate bar.
			len = conn.getContentLength();
			try {
				while ((ch = is.read(buf)) != -1) {
					fos.write(buf, 0, ch);
					current += ch;
					// Progress goes through the handler so that the notification is updated on the
					// main thread, where the handler was created.
					Message message = _handler.obtainMessage();
					message.arg1 = current;
					_handler.sendMessage(message);
				}
			} finally {
				conn.disconnect();
				fos.close();
				is.close();
			}
		}
	}
}
