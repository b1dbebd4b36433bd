/*
 * Robolectric tests drive ExerciseActvity through its routine, pause and resume, info and volume
 * dialogs, background music choices, screen time-out, options menu and the study extras picked in
 * SessionActvity. Before each test, media gives ShadowMediaPlayer lengths for the start and end
 * voices (2 s each) and the default music resource (60 s), so the players can prepare. idle moves
 * the main looper's clock forward, which runs the act runner's one-second ticks. Assertions read
 * the timer text, the progress bar, the canvas bitmap, and the shadow players' data sources and
 * states.
 */
package valnorio.dailyyoga.back;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import yogaviewsystem.SessionView;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActvityTest {
	Context app = RuntimeEnvironment.getApplication();
	DataSource start, end;

	@Before
	public void media() throws Exception {
		// host settings: Robolectric's Gallery selects for real, and a voice's key is its offset in the APK
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// Keys then depend only on the offset, so a DataSource built here equals the one the
		// player records when it opens the same asset.
		DataSource.setFileDescriptorTransform((fd, offset) -> "voice@" + offset);
		start = voice("start");
		end = voice("end");
		// Gives the default music, played from this resource URI, a 60 s length so its looping
		// player can prepare and start.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://valnorio.dailyyoga.back/" + R.drawable.backgroud),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@After
	public void host() {
		// Cleared so the real-selection setting does not stay on for test classes run later in the
		// same JVM.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	DataSource voice(String name) throws Exception {
		// Each voice is the asset "My Yoga/musics/<name>.ogg". Its offset and length inside the
		// APK build the DataSource, and 2000 ms is the length the shadow player reports, which is
		// why the next act starts after idle(2).
		AssetFileDescriptor fd = app.getAssets().openFd("My Yoga/musics/" + name + ".ogg");
		DataSource ds = DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		ShadowMediaPlayer.addMediaInfo(ds, new ShadowMediaPlayer.MediaInfo(2000, 0));
		return ds;
	}

	static void idle(int seconds) {
		// idleFor moves the main looper's clock forward and runs every message due by then, e.g.
		// idle(15) runs fifteen one-second ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	String item(int array, int i) {
		return app.getResources().getStringArray(array)[i];
	}

	static ExerciseActvity open() {
		ExerciseActvity a = Robolectric.buildActivity(ExerciseActvity.class).setup().get();
		// setup has already run create through resume; idle(0) runs the messages posted for now,
		// so the views show the first act.
		idle(0);
		return a;
	}

	static boolean voicePlays(ExerciseActvity a, DataSource voice) {
		// True only while the voice player is playing and its last source is this voice.
		return a.mMediaPlayer.isPlaying() && voice.equals(shadowOf(a.mMediaPlayer).getDataSource());
	}

	static boolean frameIs(ExerciseActvity a, String frame) {
		ImageView canvas = (ImageView) a.findViewById(R.id.updatecanvers);
		// Compares pixels with the frame loaded again from its file, because the canvas holds its
		// own Bitmap object.
		return ((BitmapDrawable) canvas.getDrawable()).getBitmap().sameAs(FileTool.getBitmap(frame, ".jpg"));
	}

	@Test
	public void routineRunsActByActWithVoicesAndDefaultMusic() {
		ExerciseActvity a = open();
		ProgressBar progress = (ProgressBar) a.findViewById(R.id.progress);
		// The first act runs 30 s: timer 00:30, bar max 30000 and progress 0, frame act_1_1, the
		// start voice playing and the default music looping.
		assertEquals(item(R.array.actnames, 0), text(a, R.id.actname));
		assertEquals("00:30", text(a, R.id.timerText));
		assertEquals(30000, progress.getMax());
		assertEquals(0, progress.getProgress());
		assertTrue(frameIs(a, "act_1_1"));
		assertTrue(voicePlays(a, start));
		assertTrue(a.mBackAudio.isPlaying());
		assertTrue(a.mBackAudio.isLooping());

		// Half the time gone: with two frames the index is 15000 * 2 / 30000 = 1, so act_1_2
		// shows.
		idle(15);
		assertEquals("00:15", text(a, R.id.timerText));
		assertTrue(frameIs(a, "act_1_2"));
		// At 30 s the used time equals the running time, so progress is capped at 30000 and the
		// end voice plays.
		idle(15);
		assertEquals("00:00", text(a, R.id.timerText));
		assertEquals(30000, progress.getProgress());
		assertTrue(voicePlays(a, end));
		// Two seconds later the 2000 ms end voice is over, and the routine moves to the second act
		// with its first frame and start voice.
		idle(2);
		assertEquals(item(R.array.actnames, 1), text(a, R.id.actname));
		assertTrue(frameIs(a, "act_2_1"));
		assertTrue(voicePlays(a, start));
	}

	@Test
	public void playBoxAndLeavingPauseAndResume() {
		ActivityController<ExerciseActvity> c = Robolectric.buildActivity(ExerciseActvity.class).setup();
		ExerciseActvity a = c.get();
		CheckBox play = (CheckBox) a.findViewById(R.id.play);
		// 5 s run, then unchecking play stops the ticks, so after 5 more idle seconds the timer
		// still reads 00:25. Checking it again lets the next 5 s count.
		idle(5);
		play.performClick();
		idle(5);
		assertEquals("00:25", text(a, R.id.timerText));
		play.performClick();
		idle(5);
		assertEquals("00:20", text(a, R.id.timerText));

		// Pausing the activity unchecks play and stops the music, and the timer stays at 00:20
		// while paused.
		c.pause();
		assertFalse(play.isChecked());
		assertFalse(a.mBackAudio.isPlaying());
		idle(5);
		assertEquals("00:20", text(a, R.id.timerText));
		// Coming back checks play and restarts the music, but the voice player stays silent;
		// counting goes on from 00:20.
		c.stop().restart().start().resume();
		assertTrue(play.isChecked());
		assertTrue(a.mBackAudio.isPlaying());
		assertFalse(a.mMediaPlayer.isPlaying());
		idle(5);
		assertEquals("00:15", text(a, R.id.timerText));

		// 15 more seconds use up the act and the end voice plays. A pause halts it and the resume
		// plays it again, so the move to act 2 still waits for the voice to end.
		idle(15);
		assertTrue(voicePlays(a, end));
		c.pause();
		assertFalse(a.mMediaPlayer.isPlaying());
		idle(5);
		c.stop().restart().start().resume();
		assertTrue(voicePlays(a, end));
		idle(2);
		assertEquals(item(R.array.actnames, 1), text(a, R.id.actname));
	}

	@Test
	public void infoDialogShowsTheActAndPausesUntilCancelled() {
		ExerciseActvity a = open();
		CheckBox play = (CheckBox) a.findViewById(R.id.play);
		// The info button opens a dialog with the act's name and instruction at index 0 and
		// unchecks play. For 3 s the timer stays at 00:30; after cancelling, 3 s later it reads
		// 00:27.
		a.findViewById(R.id.ibutton).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		assertEquals(item(R.array.actnames, 0), ((TextView) info.findViewById(R.id.title)).getText());
		assertEquals(item(R.array.actinstructions, 0), ((TextView) info.findViewById(R.id.content)).getText());
		assertFalse(play.isChecked());
		idle(3);
		assertEquals("00:30", text(a, R.id.timerText));
		info.cancel();
		idle(3);
		assertTrue(play.isChecked());
		assertEquals("00:27", text(a, R.id.timerText));
	}

	@Test
	public void volumeDialogStoresItsSwitchesAndLevelsAndTakesVolumeKeys() {
		// Voice prompts start switched off and the music stream at 10, so the dialog's voice bar
		// starts disabled and the device bar at 10.
		SharedPreferences voice = app.getSharedPreferences("MediaPlay", 0);
		voice.edit().putBoolean("MediaPlayOn", false).commit();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
		ActivityController<ExerciseActvity> c = Robolectric.buildActivity(ExerciseActvity.class).setup();
		ExerciseActvity a = c.get();
		a.findViewById(R.id.volumsize).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		CheckBox voiceBox = (CheckBox) d.findViewById(R.id.volumset_audio_check);
		CheckBox backBox = (CheckBox) d.findViewById(R.id.volumset_back_check);
		SeekBar voiceBar = (SeekBar) d.findViewById(R.id.volumset_audio);
		SeekBar backBar = (SeekBar) d.findViewById(R.id.volumset_back);
		SeekBar device = (SeekBar) d.findViewById(R.id.volumset_divic);
		SharedPreferences back = a.getSharedPreferences("backVolumSet", 0);

		assertFalse(voiceBar.isEnabled());
		// Checking the voice box stores MediaPlayOn true and enables its bar, whose level is kept
		// as FrontAudioSize in FrontVolumSet.
		voiceBox.performClick();
		assertTrue(voice.getBoolean("MediaPlayOn", false));
		assertTrue(voiceBar.isEnabled());
		voiceBar.setProgress(50);
		assertEquals(50, a.getSharedPreferences("FrontVolumSet", 0).getInt("FrontAudioSize", 0));
		voiceBox.performClick();
		assertFalse(voice.getBoolean("MediaPlayOn", true));
		assertFalse(voiceBar.isEnabled());

		// The music level is kept as backAudioSize. Unchecking the music box stores false under
		// backVolumSet, disables the bar and leaves mBackAudio null; checking it again makes a new
		// player that plays.
		backBar.setProgress(40);
		assertEquals(40, back.getInt("backAudioSize", 0));
		backBox.performClick();
		assertFalse(back.getBoolean("backVolumSet", true));
		assertFalse(backBar.isEnabled());
		assertNull(a.mBackAudio);
		backBox.performClick();
		assertTrue(back.getBoolean("backVolumSet", false));
		assertTrue(backBar.isEnabled());
		assertTrue(a.mBackAudio.isPlaying());

		assertEquals(10, device.getProgress());
		// Volume keys sent to the dialog step the music stream by one: 10 up to 11, then down
		// twice to 9.
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		d.dismiss();
		// The player that the box made is still stopped by the activity's pause.
		c.pause();
		assertFalse(a.mBackAudio.isPlaying());
	}

	@Test
	public void ownMusicPlaysAndAVanishedOneFallsBackToNone() throws Exception {
		// The temp file gets a 60 s length, so choosing its path as the own music lets the player
		// prepare from it.
		File song = File.createTempFile("song", ".ogg");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		SharedPreferences music = app.getSharedPreferences("backMusic", 0);
		music.edit().putBoolean("defultMusic", false).putBoolean("selectMusic", true)
				.putString("musicpath", song.getPath()).putString("musicName", "song").commit();
		ExerciseActvity a = open();
		assertEquals(DataSource.toDataSource(song.getPath()), shadowOf(a.mBackAudio).getDataSource());
		assertTrue(a.mBackAudio.isPlaying());
		a.finish();

		// With the file deleted, opening the screen makes no music player. The stored choice
		// becomes noMusic, musicpath is emptied, musicName is removed, and a toast is shown.
		song.delete();
		a = open();
		assertNull(a.mBackAudio);
		assertTrue(music.getBoolean("noMusic", false));
		assertFalse(music.getBoolean("selectMusic", true));
		assertEquals("", music.getString("musicpath", null));
		assertNull(music.getString("musicName", null));
		assertEquals("此音频文件被删除 请重新选择", ShadowToast.getTextOfLatestToast());
		a.finish();

		// a file that cannot be played leaves no music, and the music bar still moves
		File noise = File.createTempFile("noise", ".ogg");
		// This file exists but has no media info registered, and the screen ends up with no music
		// player.
		music.edit().putBoolean("noMusic", false).putBoolean("selectMusic", true).putString("musicpath", noise.getPath()).commit();
		a = open();
		assertNull(a.mBackAudio);
		a.findViewById(R.id.volumsize).performClick();
		((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.volumset_back)).setProgress(40);
		assertEquals(40, a.getSharedPreferences("backVolumSet", 0).getInt("backAudioSize", 0));
		noise.delete();
	}

	@Test
	public void screenTimeOutIsHeldWhileExercisingAndGivenBackOnLeaving() throws Exception {
		// While the screen is open the system time-out reads -1; finishing restores the 60000 ms
		// set before.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		ExerciseActvity a = open();
		assertEquals(-1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		a.finish();
		assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));

		// destroyed without finish (rotated): the time-out, the receiver and both players are given back too
		ActivityController<ExerciseActvity> c = Robolectric.buildActivity(ExerciseActvity.class).setup();
		idle(0);
		a = c.get();
		c.pause().stop().destroy();
		assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		// The receiver is looked up by the action Act broadcasts when an act's time is used up.
		assertTrue(shadowOf((Application) app).getReceiversForIntent(new Intent("BroadCast_Finish_Command")).isEmpty());
		// END is the shadow player's state after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.mMediaPlayer).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.mBackAudio).getState());
	}

	@Test
	public void optionsMenuShowsAboutMoreAppsAndOffers() {
		ExerciseActvity a = open();
		// Menu item 5 opens the about dialog, whose neutral button starts a view of the site's
		// index page. Item 8 opens the products page, and item 6 logs the ad registration screen
		// with a postal code.
		shadowOf(a).clickMenuItem(5);
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.about_message), shadowOf(about).getMessage().toString());
		about.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle(0);
		assertEquals("http://vendor.example/index.php", shadowOf(a).getNextStartedActivity().getDataString());
		shadowOf(a).clickMenuItem(8);
		assertEquals("http://vendor.example/products.php", shadowOf(a).getNextStartedActivity().getDataString());
		shadowOf(a).clickMenuItem(6);
		assertTrue(ShadowLog.getLogsForTag("AdManager").stream().anyMatch(l -> l.msg.equals("registration screen {postal_code=35255}")));
	}

	static CheckBox cellCheck(SessionActvity s, int i) {
		// Finds the grid as the first child of the content frame, then the check box in its i-th
		// cell.
		ViewGroup grid = (ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
		return (CheckBox) grid.getChildAt(i).findViewById(R.id.select_check);
	}

	static SessionActvity study() {
		// Loads class_abs, whose g_act entries become the grid's cells.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SessionActvity.class).putExtra("sessione_XML_Name", "class_abs");
		SessionActvity s = Robolectric.buildActivity(SessionActvity.class, i).setup().get();
		idle(0);
		return s;
	}

	/**
	 * setSelection on the Gallery acts because media turns on real spinner selection; idle(0) runs
	 * what the selection posts.
	 */
	void select(ExerciseActvity a, int position) {
		((Gallery) a.findViewById(R.id.gallerycontrol)).setSelection(position);
		idle(0);
	}

	@Test
	public void studyExtrasRunBeforeTheClosingPose() {
		SessionActvity s = study();
		// Checking extras 0 and 2 makes the routine 21 long. act_20 and act_22 go at 18 and 19,
		// before act_19, the closing pose, at 20.
		cellCheck(s, 0).performClick();
		cellCheck(s, 2).performClick();
		ViewGroup cell = (ViewGroup) cellCheck(s, 0).getParent();
		assertEquals(item(R.array.g_actnames, 0), ((TextView) cell.findViewById(R.id.select_name)).getText());

		ExerciseActvity a = open();
		assertEquals(21, ((Gallery) a.findViewById(R.id.gallerycontrol)).getCount());
		assertEquals("act_20", SessionView.ExercisemActItems.get(18).mActname);
		assertEquals("act_22", SessionView.ExercisemActItems.get(19).mActname);
		assertEquals("act_19", SessionView.ExercisemActItems.get(20).mActname);
		select(a, 18);
		// An inserted extra takes its name and instruction from the g_ arrays at its index among
		// the extras, while the closing pose keeps actnames index 20.
		assertEquals(item(R.array.g_actnames, 0), text(a, R.id.actname));
		a.findViewById(R.id.ibutton).performClick();
		assertEquals(item(R.array.g_actinstructions, 0), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText());
		select(a, 19);
		assertEquals(item(R.array.g_actnames, 2), text(a, R.id.actname));
		select(a, 20);
		assertEquals(item(R.array.actnames, 20), text(a, R.id.actname));
		a.finish();

		s = study();
		assertTrue(cellCheck(s, 0).isChecked());
		// Unchecking extra 0 drops act_20, so only act_22 is inserted and the routine is 20 long.
		cellCheck(s, 0).performClick();
		a = open();
		assertEquals(20, ((Gallery) a.findViewById(R.id.gallerycontrol)).getCount());
		assertEquals("act_22", SessionView.ExercisemActItems.get(18).mActname);
	}
}
