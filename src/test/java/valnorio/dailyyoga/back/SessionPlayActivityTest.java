/*
 * Drives SessionPlayActivity under Robolectric with a paused main looper. ShadowMediaPlayer gives
 * the bundled back session's videos, voice cues and background music fixed durations. Each test
 * calls open to register those durations and launch the activity, then moves the clock with idle
 * and checks act position, progress, player states, visible bars or volume settings. Players are
 * collected in creation order, so tests take the music at index 0 and the video at index 1.
 */
package valnorio.dailyyoga.back;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SessionPlayActivityTest {
	/**
	 * open's ms arguments follow this order: first video, second video, first cue, second cue.
	 */
	static final String[] MEDIA = { "video/cat_left.mp4", "video/cat_right.mp4", "ogg/cue_left.ogg", "ogg/cue_right.ogg" };
	// created in this order: background music, video, voice cue
	final List<ShadowMediaPlayer> players = new ArrayList<>();
	final Application app = RuntimeEnvironment.getApplication();
	SessionPlayActivity a;

	/** Opens the bundled session, its videos and cues lasting ms (in MEDIA's order). */
	void open(int... ms) throws Exception {
		// redrawing views does not move the clock, so the session's timings hold
		ShadowChoreographer.setFrameDelay(Duration.ZERO);
		// an asset's fd source is keyed by its offset in the APK
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset" + offset);
		// The shadow player needs a duration for every data source it is given; the music gets
		// 60000 ms and prepares without delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://valnorio.dailyyoga.back/" + R.raw.background_sacredpools), new MediaInfo(60000, 0));
		// Fills players in creation order, which the tests rely on when they index it.
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(s));
		// The plug package is the app itself, so the bundled session XML and its media assets are
		// found.
		Intent intent = new Intent().putExtra("plugPackge", "valnorio.dailyyoga.back").putExtra("sessionName", "sessions/back_session.xml");
		for (int i = 0; i < 4; i++)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("asset" + app.getAssets().openFd("sessions/" + MEDIA[i]).getStartOffset()), new MediaInfo(ms[i], 0));
		// setup runs the activity through create, start and resume, so the first act begins
		// preparing at once.
		a = Robolectric.buildActivity(SessionPlayActivity.class, intent).setup().get();
	}

	@After
	public void releaseMusic() {
		AudioManage.getAudioManageInstenc().release();
	}

	/**
	 * Runs every main-looper task that falls due within ms, so the tests' timings are sums of
	 * these calls.
	 */
	void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	String text(int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	// Each act first prepares 2833 ms (cover, video load, rewind, pause), then runs until its video
	// passes, its cue and its 3000 ms are all over.
	@Test
	public void playsTheSessionActByActThenEnds() throws Exception {
		// With 3000 ms per act, act 1 ends at 2833 + 3000 = 5833. That lies between the 5300 and
		// 5900 checks below.
		open(1200, 1200, 500, 500);
		ListView list = a.findViewById(R.id.session_list);
		// The session has two acts; row 2 shows its number and its 3000 ms of act time as 00:03.
		assertEquals(2, list.getAdapter().getCount());
		View item = list.getAdapter().getView(1, null, list);
		assertEquals("2", text(item, R.id.act_id));
		assertEquals("00:03", text(item, R.id.act_time));
		assertEquals(a.getString(R.string.act_title_catposeviiright), text(R.id.actname));
		assertEquals("1/2", text(R.id.act_position));
		// video (2 x 1200) and cue over, 3000 ms of time not yet
		idle(5300);
		assertEquals("1/2", text(R.id.full_act_position));
		idle(600);
		assertEquals("2/2", text(R.id.full_act_position));
		// the second act's time runs only after its own preparation
		idle(5300);
		assertFalse(a.isFinishing());
		idle(550);
		assertEquals(a.getString(R.string.prew_end), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void aMissingPlugInClosesThePlayer() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://valnorio.dailyyoga.back/" + R.raw.background_sacredpools), new MediaInfo(60000, 0));
		Intent intent = new Intent().putExtra("plugPackge", "valnorio.yogaplug.missing").putExtra("sessionName", "sessions/back_session.xml");
		ActivityController<SessionPlayActivity> c = Robolectric.buildActivity(SessionPlayActivity.class, intent).setup();
		assertTrue(c.get().isFinishing());
		c.pause().stop().destroy();
	}

	@Test
	public void actEndsWithWhicheverOfVideoCueAndTimeEndsLast() throws Exception {
		// Here the first cue (4000 ms) ends last in act 1, and the second video (2400 ms) ends
		// last in act 2.
		open(1200, 2400, 4000, 500);
		// act 1: video over at ~5200, time at 5833, the cue (from 3733) at 7733
		idle(7000);
		assertEquals("1/2", text(R.id.act_position));
		idle(850);
		assertEquals("2/2", text(R.id.act_position));
		// act 2 runs from 10566: its time is over at 13566, the second video pass at ~15333
		idle(6850);
		assertFalse(a.isFinishing());
		idle(800);
		assertTrue(a.isFinishing());
	}

	@Test
	public void playBoxPausesAndResumes() throws Exception {
		open(1200, 1200, 500, 500);
		CheckBox box = a.findViewById(R.id.play_check);
		ProgressBar progress = a.findViewById(R.id.act_progress);
		// Index 1 is the first act's video, since the music player is created before it.
		ShadowMediaPlayer video = players.get(1);
		idle(100);
		assertTrue(box.isChecked());
		// paused while preparing: the act then waits paused
		box.performClick();
		// 4000 ms covers the 2833 ms preparation, yet the video stays paused and progress stays at
		// 0.
		idle(4000);
		assertEquals(State.PAUSED, video.getState());
		assertEquals(0, progress.getProgress());
		box.performClick();
		idle(1000);
		assertEquals(State.STARTED, video.getState());
		int at = progress.getProgress();
		assertTrue(at > 0);
		// Pausing again freezes progress at the value it had reached while playing.
		box.performClick();
		idle(1000);
		assertEquals(State.PAUSED, video.getState());
		assertEquals(at, progress.getProgress());
	}

	/**
	 * Full screen shows its own layout and hides the top and bottom bars; the reverse holds
	 * otherwise. plush_canvers stays hidden in both.
	 */
	void fullScreenShown(boolean full) {
		assertEquals(full ? View.VISIBLE : View.GONE, a.findViewById(R.id.fullscreen_layout).getVisibility());
		assertEquals(full ? View.GONE : View.VISIBLE, a.findViewById(R.id.top).getVisibility());
		assertEquals(full ? View.GONE : View.VISIBLE, a.findViewById(R.id.buttom).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.plush_canvers).getVisibility());
	}

	@Test
	public void fullScreenTogglesTheBars() throws Exception {
		open(1200, 1200, 500, 500);
		// The player opens in full screen.
		idle(100);
		fullScreenShown(true);
		a.findViewById(R.id.exitScreen).performClick();
		idle(100);
		fullScreenShown(false);
		a.findViewById(R.id.fullScreen).performClick();
		idle(100);
		fullScreenShown(true);
	}

	@Test
	public void volumePanelShowsAndStoresTheSettingsAndBackCloses() throws Exception {
		SharedPreferences sp = app.getSharedPreferences("Audio", 0);
		// Stored values of 0.3, 0.6 and 0.2 should show as bar positions 30, 60 and 20.
		sp.edit().putFloat("volum_size", 0.3f).putFloat("play_size", 0.6f).putFloat("audio_size", 0.2f).putBoolean("play_eble", false).commit();
		open(1200, 1200, 500, 500);
		a.findViewById(R.id.full_volum).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		SeekBar device = d.findViewById(R.id.volumset_divic), voice = d.findViewById(R.id.volumset_audio), back = d.findViewById(R.id.volumset_back);
		CheckBox voiceBox = d.findViewById(R.id.volumset_audio_check), backBox = d.findViewById(R.id.volumset_back_check);
		assertEquals(30, device.getProgress());
		assertEquals(60, voice.getProgress());
		assertEquals(20, back.getProgress());
		assertFalse(voiceBox.isChecked());
		assertTrue(backBox.isChecked());
		device.setProgress(70);
		voice.setProgress(40);
		// The back bar sets the music player's volume at once, 90 becoming 0.9.
		back.setProgress(90);
		assertEquals(0.9f, players.get(0).getLeftVolume(), 0);
		voiceBox.performClick();
		// Unchecking the back box mutes the music and stores enble as false; checking the voice
		// box stores play_eble as true.
		backBox.performClick();
		assertEquals(0f, players.get(0).getLeftVolume(), 0);
		assertEquals(0.7f, sp.getFloat("volum_size", 0), 0);
		// Bar 70 is stored as 0.7 and also sets the music stream volume, which reads back as 11.
		assertEquals(11, a.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(0.4f, sp.getFloat("play_size", 0), 0);
		assertEquals(0.9f, sp.getFloat("audio_size", 0), 0);
		assertTrue(sp.getBoolean("play_eble", false));
		assertFalse(sp.getBoolean("enble", true));
		d.findViewById(R.id.dailog_ok).performClick();
		assertFalse(d.isShowing());
		a.findViewById(R.id.back).performClick();
		assertTrue(a.isFinishing());
	}
}
