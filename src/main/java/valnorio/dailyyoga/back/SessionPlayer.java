/*
 * Plays a sequence of clips from app assets on a SurfaceView, each with timed narration cues and a
 * 100 ms progress tick. Acts are parsed from an XML asset by reflection into Act and Audio
 * objects. playActIntent picks one, resets its counters and starts a Handler chain that reloads
 * the video player behind a cover view, primes frame 0, then runs or holds the video depending on
 * isPlay. The tick advances the act's position, fires cues whose start time matches it and ends
 * the timer. Video loops, cue playback and the timer each call playEnd, which reports completion
 * only when all three are done.
 */
package valnorio.dailyyoga.back;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Serves as the surface callback for the video view and as the video player's completion listener;
 * the cue player gets its own listener per cue.
 */
public class SessionPlayer implements SurfaceHolder.Callback,
		MediaPlayer.OnCompletionListener {
	/**
	 * When null, what 1 messages do nothing and are not re-sent, so the position never advances,
	 * no cue fires and runningEnd never becomes true.
	 */
	private OnRunningListner mRunningListner;
	public static interface OnRunningListner {
		void running(long time, long runningTime);
	}
	/**
	 * prepare while the handler chain loads an act, then start or pause; end is not assigned by
	 * this class.
	 */
	public static enum PlayState {
		prepare, start, pause, end;
	}

	public static interface OnComplate {
		void onComplate();
	}

	public static interface OnPrepareListner {
		void startPrepare();

		void endPrepare();
	}

	public OnComplate mComplate;
	private String mActName;
	private MediaPlayer mMediaPlayer;
	private MediaPlayer mPlayAudio;
	private SurfaceView mSurfaceView;
	private Context mContext;
	private PlayState mPlayState = PlayState.prepare;
	/**
	 * Requested play state, set by start and pause even during prepare; the startMediaplayer step
	 * reads it to decide whether to run or hold the video.
	 */
	private boolean isPlay;
	private OnPrepareListner mOnPrepareListner;
	List<Act> acts;
	private View mView;

	public PlayState getPlayState() {
		return mPlayState;
	}

	public boolean isPlay() {
		return isPlay;
	}

	public void setPrepareListner(OnPrepareListner l) {
		mOnPrepareListner = l;
	}
	public void setOnRuningListner(OnRunningListner l){
		mRunningListner=l;
	}
	public boolean isPlayAudio() {
		return false;
	}

	public void setActs(List<Act> actList) {
		acts = actList;
	}

	public void addAct(Act act) {
		acts.add(act);
	}

	/**
	 * present must be a valid index into acts, else get throws. Removing pending what 0 and 1
	 * messages cancels any earlier preparation chain and stops the running tick before the new
	 * chain starts.
	 */
	public void playActIntent(int present) {

		mPlayState = PlayState.prepare;
		if (mOnPrepareListner != null) {
			mOnPrepareListner.startPrepare();
		}
		mCurrent = acts.get(present);
		mCurrent.reset();
		mHandler.removeMessages(0);
		mHandler.removeMessages(1);
		Message message = mHandler.obtainMessage();
		message.what = 0;
		message.obj = MessgeState.showFrontCanvers;
		mHandler.sendMessage(message);
		// Stops any cue still playing from the previous act.
		mPlayAudio.reset();
		// reset() drops the cue's completion, so the cue counts as over.
		isPlayAudio = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}

	// Enlarges the surface to a 4:3 area that covers the given size
	private void fixVidoSize(int width, int height) {
		mh = height;
		mw = width;
		float viewRatio = (float) mw / mh;
		float videoRatio = 4f / 3f;
		// Example: 800x480 gives a ratio of 1.67, not below 4/3, so the height becomes 800/1.333 =
		// 600, giving 800x600, which overflows the area vertically.
		if (viewRatio < videoRatio)
			mw = (int) (mh * videoRatio);
		else
			mh = (int) (mw / videoRatio);
		// Layout changes are posted instead of applied inside onSizeChanged. The cover view
		// plush_canvers is hidden 10 ms after the new size is set.
		mSurfaceView.postDelayed(new Runnable() {
			@Override
			public void run() {
				ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
				params.width = mw;
				params.height = mh;
				mSurfaceView.setLayoutParams(params);
				mSurfaceView.invalidate();
				mSurfaceView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mSurfaceView.getRootView()
								.findViewById(R.id.plush_canvers)
								.setVisibility(View.GONE);
					}
				}, 10);

			}
		}, 1);

	}

	int mw, mh;

	/**
	 * When paused, the video resumes only if loops remain, so a finished video stays stopped, and
	 * the cue resumes only if pause caught it playing. In any other state only isPlay is set; the
	 * preparation chain reads it when it finishes.
	 */
	public void start() throws Exception {
		if (mPlayState == PlayState.pause) {
			if (mCurrent.mCurrentCount < mCurrent.mMaxCount) {
				mMediaPlayer.start();
			}
			mPlayState = PlayState.start;
			isPlay=true;
			if (isAudioPaused) {
				mPlayAudio.start();
			}
		} else {
			isPlay=true;
		}
	}
	/**
	 * Records whether pause interrupted a playing cue, so start resumes only that cue.
	 */
	boolean isAudioPaused=false;
	/**
	 * Players are paused only from start. During prepare it just clears isPlay, so
	 * startMediaplayer leaves the video paused.
	 */
	public void pause() throws Exception {
		if (mPlayState == PlayState.start) {
			mPlayState = PlayState.pause;
			mMediaPlayer.pause();
			isPlay=false;
			if (mPlayAudio.isPlaying()) {
				isAudioPaused=true;
				mPlayAudio.pause();
			}else {
				isAudioPaused=false;
			}
		} else {
			isPlay=false;
		}
	}

	/**
	 * Loads mCurrent's video asset into the reset player and prepares it synchronously. openFd
	 * needs the asset stored uncompressed. I/O failures are only printed.
	 */
	public void setPlayAct() {
		mMediaPlayer.reset();
		try {
			AssetFileDescriptor fd = mContext.getAssets().openFd(
					mCurrent.getPlayFileName());
			mMediaPlayer.setDataSource(fd.getFileDescriptor(),
					fd.getStartOffset(), fd.getLength());
			// The player keeps its own reference, so the descriptor can be closed once
			// setDataSource returns.
			fd.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		mMediaPlayer.setDisplay(mSurfaceView.getHolder());
		try {
			mMediaPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {

	}

	/**
	 * Both players are released and all handler messages are dropped; no method here creates the
	 * players again.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		mMediaPlayer.release();
		mPlayAudio.release();
		mHandler.removeMessages(1);
		mHandler.removeMessages(0);
	}

	/**
	 * Each finished pass counts one loop. With mMaxCount 3, passes 1 and 2 restart the video; the
	 * third leaves it stopped with count 3, which makes videoEnd true. playEnd runs after every
	 * pass.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mCurrent.mCurrentCount++;
		if (mCurrent.mCurrentCount < mCurrent.mMaxCount) {
			mp.start();
		}
		playEnd();
		System.out.println("mCurrent.mCurrentCount=" + mCurrent.mCurrentCount
				+ "mCurrent.mMaxCount=" + mCurrent.mMaxCount);
	}

	/**
	 * The surface's parent must be a FrameLayout. A white TextView inserted at index 0, under the
	 * surface, fills the parent and calls fixVidoSize with its size minus 4 whenever that size
	 * changes.
	 */
	public SessionPlayer(SurfaceView surfaceVidio, View view, Context context) {
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(this);
		mView = view;
		mContext = context;
		mSurfaceView = surfaceVidio;
		mSurfaceView.setVisibility(View.VISIBLE);
		SurfaceHolder holder = surfaceVidio.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		FrameLayout layout = (FrameLayout) mSurfaceView.getParent();
		TextView textView = new TextView(layout.getContext()) {
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				super.onSizeChanged(w, h, oldw, oldh);
				fixVidoSize(w - 4, h - 4);
			};
		};
		textView.setBackgroundColor(Color.WHITE);
		layout.addView(textView, 0, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		acts = new ArrayList<Act>();
		mPlayAudio = new MediaPlayer();
	}

	/**
	 * Appends the Act elements of an XML asset to acts. count marks the list size before parsing,
	 * so a failed parse can be rolled back. Exceptions from the second parse reach the caller.
	 */
	public void loadRes(String fileName) throws IOException,
			IllegalBlockSizeException, BadPaddingException,
			IllegalArgumentException, XmlPullParserException,
			NoSuchFieldException, IllegalAccessException {
		Log.d("pkg", mContext.getPackageName());
		InputStream input = mContext.getResources().getAssets().open(fileName);
		int count = acts.size();
		try {
			XmlPullParser xmlpul = Xml.newPullParser();
			xmlpul.setInput(input, "utf-8");
			initActParameter(xmlpul);
			input.close();
		} catch (Exception e) {

			input.close();
			// On any parse failure the acts this parse added are dropped, and the asset is read
			// fully into memory and parsed again from that copy.
			acts.subList(count, acts.size()).clear();
			input = mContext.getResources().getAssets().open(fileName);
			byte[] data = new byte[input.available()];
			input.read(data);
			input.close();

			ByteArrayInputStream input2 = new ByteArrayInputStream(data);
			XmlPullParser xmlpul = Xml.newPullParser();
			xmlpul.setInput(input2, "utf-8");
			initActParameter(xmlpul);
			input.close();
			input2.close();
			System.gc();
		}
	}

	/**
	 * The String fields from id to playFile hold raw attribute values set by reflection; the int
	 * and long fields are playback state rebuilt by reset.
	 */
	public class Act {
		public int mPlayCount = 0;
		public int mMaxCount = 0;
		public int mCurrentCount = 0;
		public long maxPlayTimes;
		public long currentPosition;
		public String id, score, playCount, playTime, playT, icon, titleString,
				playFile;
		public HashMap<String, Audio> audios = new HashMap<String, Audio>();
		public int playAudioIndex;

		public Act() {

		}

		/**
		 * Called by playActIntent before each play. playTime and playCount must be decimal
		 * strings, else parsing throws NumberFormatException.
		 */
		public void reset() {
			maxPlayTimes=getPlayTime();
			mMaxCount = getMaxPlayCount();
			mCurrentCount = 0;
			mPlayCount = 0;
			currentPosition=0;
			playAudioIndex=0;
		}

		public int getMaxPlayCount() {
			return Integer.parseInt(playCount);
		}

		public long getPlayTime() {
			return Long.parseLong(playTime);
		}

		public String getTitle() {
			System.out.println(mContext.getPackageName()
					+ titleString
							.substring(titleString.indexOf("/")));
			return mContext.getResources().getString(
					mContext.getResources().getIdentifier(
							titleString.substring(titleString.indexOf("/") + 1),
							"string", mContext.getPackageName()));
		}

		/**
		 * icon is an asset path with any "@" removed; decodeStream returns null if the data is not
		 * a decodable image.
		 */
		public Bitmap getIconBitmap() throws IOException {
			InputStream stream = mContext.getResources().getAssets()
					.open(icon.replace("@", ""));
			Bitmap bm = BitmapFactory.decodeStream(stream);
			stream.close();
			return bm;
		}

		public String getPlayFileName() {
			return playFile.replace("@", "");
		}

		/**
		 * Locale "fr_FR" becomes "fr", so "ogg/a.ogg" is first tried as "ogg-fr/a.ogg". If that
		 * cannot be opened or prepared, the unlocalized path is used, and any failure there is
		 * ignored.
		 */
		public void playAudio(String name) {
			System.out.println("playAudio=>" + name);
			mPlayAudio.reset();
			String lg = Locale.getDefault().toString();
			int index = lg.indexOf("_");
			if (index != -1) {
				lg = lg.substring(0, index);
			}
			String lgName = name.replace("ogg/", "ogg-" + lg + "/");
			Log.d("playAudio", "lgName=" + lgName);
			try {
				AssetFileDescriptor fd = mContext.getAssets()
						.openFd(lgName);
				mPlayAudio.setDataSource(fd.getFileDescriptor(),
						fd.getStartOffset(), fd.getLength());
				fd.close();
				mPlayAudio.prepare();
			} catch (IOException e1) {
				// No localized track, fall back to the default one
				try {
					AssetFileDescriptor fd = mContext.getAssets().openFd(name);
					mPlayAudio.setDataSource(fd.getFileDescriptor(),
							fd.getStartOffset(), fd.getLength());
					fd.close();
					mPlayAudio.prepare();
				} catch (Exception e) {
				}
			}
			// Uses the shared AudioManage settings: the stored level when enabled, silence
			// otherwise.
			if (getVolumEnble()) {
				mPlayAudio.setVolume(getVolumSize(), getVolumSize());
			} else {
				mPlayAudio.setVolume(0, 0);
			}
			mPlayAudio.start();
			// Stays true until this cue's completion callback, which lets audioEnd wait for the
			// last cue to finish.
			isPlayAudio = true;
			mPlayAudio
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							isPlayAudio = false;
							playEnd();
						}
					});
			// Counts cues started for mCurrent; audioEnd compares it with the number of distinct
			// start times in audios.
			mCurrent.playAudioIndex++;
		}
	}

	boolean isPlayAudio;

	/**
	 * A narration cue. id is its asset path, played with "@" stripped; startTime is the tick
	 * position string that triggers it.
	 */
	public static class Audio {
		public String id;
		public String startTime;
		private int mStartTime = -1;

		/**
		 * Parses startTime once and caches it, using -1 as the marker for not yet parsed.
		 */
		public int getStartTime() {
			if (mStartTime == -1) {
				mStartTime = Integer.parseInt(startTime);
			}
			return mStartTime;
		}
	}

	/**
	 * Walks the pull events. Each Act tag creates an Act appended to acts; each Audio tag attaches
	 * a cue to the most recent Act. Every attribute name must equal a declared field that accepts
	 * a String, else getDeclaredField or set throws. Other tags are ignored.
	 */
	private void initActParameter(XmlPullParser parser)
			throws IllegalArgumentException, XmlPullParserException,
			IOException, NoSuchFieldException, IllegalAccessException {
		int type = parser.getEventType();
		Act current = null;
		Audio currAudio = null;
		while (type != XmlPullParser.END_DOCUMENT) {

			switch (type) {
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				final String ACTNODE = "Act";
				if (tagName.equals(ACTNODE)) {
					current = new Act();
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						Field field = current.getClass().getDeclaredField(
								parser.getAttributeName(i));
						field.set(current, parser.getAttributeValue(i));
					}
					acts.add(current);
				} else {
					final String AUDIONODE = "Audio";
					if (tagName.equals(AUDIONODE)) {
						currAudio = new Audio();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							Field field = currAudio.getClass()
									.getDeclaredField(parser.getAttributeName(i));
							field.set(currAudio, parser.getAttributeValue(i));
						}
						// Cues are keyed by startTime, so a duplicate start time keeps only the
						// later cue. Audio tags must follow an Act tag, because current is null
						// until then.
						current.audios.put(currAudio.startTime, currAudio);
					}
				}
				break;
			}
			type = parser.next();
		}

	}

	public List<Act> getActList() {
		return acts;
	}

	/**
	 * Chain order: showFrontCanvers, resetMediaPlayer, setMediaPlayer, seektoMediaplayer,
	 * pauseMediaPlayer, hideFrontCanvers, startMediaplayer. Each step schedules the next.
	 */
	enum MessgeState {
		showFrontCanvers, resetMediaPlayer, setMediaPlayer, seektoMediaplayer, pauseMediaPlayer, hideFrontCanvers, startMediaplayer,
	}

	Act mCurrent;
	// what 0 steps through the MessgeState preparation chain, what 1 is the 100 ms running tick
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				switch ((MessgeState) msg.obj) {
				// Removes the cover once the primed frame is showing, paints the container white
				// and starts playback 100 ms later.
				case hideFrontCanvers: {
					Message message = mHandler.obtainMessage();
					message.obj = MessgeState.startMediaplayer;
					message.what = 0;
					View parent = (View) mView.getParent();
					parent.setBackgroundColor(Color.WHITE);
					parent.invalidate();
					mView.setVisibility(View.GONE);
					mHandler.sendMessageDelayed(message, 100);
					break;
				}
				// Holds the primed frame for 1.5 s while the cover is still shown.
				case pauseMediaPlayer: {
					Message message = mHandler.obtainMessage();
					message.obj = MessgeState.hideFrontCanvers;
					message.what = 0;
					mMediaPlayer.pause();
					mHandler.sendMessageDelayed(message, 1500);
					break;
				}
				case resetMediaPlayer: {
					Message message = mHandler.obtainMessage();
					message.what = 0;
					mMediaPlayer.setDisplay(null);
					mMediaPlayer.reset();
					message.obj = MessgeState.setMediaPlayer;
					mHandler.sendMessageDelayed(message, 100);
					break;
				}
				// Loads and briefly runs the new clip so the surface gets a frame, then rewinds it
				// 1 s later.
				case setMediaPlayer: {
					Message message = mHandler.obtainMessage();
					message.what = 0;
					setPlayAct();
					mMediaPlayer.start();
					message.obj = MessgeState.seektoMediaplayer;
					mHandler.sendMessageDelayed(message, 1000);
					break;
				}
				// Rewinds to the first frame and pauses 33 ms later.
				case seektoMediaplayer: {

					mMediaPlayer.seekTo(0);
					Message message = mHandler.obtainMessage();
					message.what = 0;
					message.obj = MessgeState.pauseMediaPlayer;
					mHandler.sendMessageDelayed(message, 33);
					break;
				}
				case showFrontCanvers: {
					Message message = mHandler.obtainMessage();
					message.what = 0;
					mView.setVisibility(View.VISIBLE);
					message.obj = MessgeState.resetMediaPlayer;
					mHandler.sendMessageDelayed(message, 100);
					break;
				}
				// Ends preparation. Runs the video only if start was requested meanwhile,
				// otherwise marks it paused, then starts the running tick.
				case startMediaplayer: {
					if (mOnPrepareListner != null) {
						mOnPrepareListner.endPrepare();
					}
					if(isPlay){
						mMediaPlayer.start();
						mPlayState=PlayState.start;
					}else {
						mPlayState=PlayState.pause;
					}
					mHandler.sendEmptyMessage(1);
					break;
				}
				
				}
			}else if (msg.what==1) {
				if (mRunningListner!=null) {
					// Timing the work lets the next tick be scheduled at 100 ms minus its
					// duration, clamped to zero.
					long start=System.currentTimeMillis();
					if (isPlay) {
						// Position -1 marks a finished timer, so nothing more is reported or
						// added.
						if (mCurrent.currentPosition!=-1) {
						mRunningListner.running(mCurrent.maxPlayTimes, mCurrent.currentPosition);
						mCurrent.currentPosition+=100;
						}
						// Example: with maxPlayTimes 3000 the ticks report 0, 100, up to 3000.
						// Position then becomes 3100, exceeds 3000, is set to -1, and the chain
						// ends without rescheduling.
						if (mCurrent.maxPlayTimes<mCurrent.currentPosition) {
							mCurrent.currentPosition=-1;
							playEnd();
							return;
						}else {
							if (mCurrent.currentPosition!=-1) {
								// The lookup uses the position after the increment, so a cue with
								// startTime "500" plays on the tick that reported 400. A start
								// time matches only if it is a multiple of 100 written in plain
								// decimal.
								Audio audio = mCurrent.audios.get(""+mCurrent.currentPosition);
								if (audio!=null) {
									mCurrent.playAudio(audio.id.replace("@", ""));
								}
							}
						}
						
					}
					
					Message msg2=mHandler.obtainMessage();
					msg2.what=1;
					long delayedTime=100-(System.currentTimeMillis()-start);
					if (delayedTime<0) {
						delayedTime=0;
					}
					mHandler.sendMessageDelayed(msg2,delayedTime);
				}
			}
		}
	};

	/**
	 * True once the loop count has reached the act's play count exactly.
	 */
	private boolean videoEnd() {
		return mCurrent.mCurrentCount == mCurrent.mMaxCount;
	}

	/**
	 * True when every cue in audios has been started and none is still playing.
	 */
	private boolean audioEnd() {
		System.out.println("index=" + mCurrent.playAudioIndex
				+ " mCurrent.audios.size()=" + mCurrent.audios.size());
		return mCurrent.playAudioIndex == mCurrent.audios.size()
				&& !isPlayAudio;
	}
	private boolean runningEnd(){
		return mCurrent.currentPosition==-1;
	}
	public void setOnComplate(OnComplate comp) {
		mComplate = comp;
	}

	/**
	 * Called by video completion, cue completion and timer end, in any order. OnComplate fires on
	 * the call that finds all three finished; earlier calls do nothing.
	 */
	public void playEnd() {
		System.out.println("playEnd intent " + " videoEnd=" + videoEnd()
				+ " audioEnd()=" + audioEnd()+ " runningEnd="
						+ runningEnd());
		if (videoEnd() && audioEnd()&&runningEnd()) {
			System.out.println("playEnd");
			if (mComplate != null) {
				mComplate.onComplate();
			}
		}
	}

	boolean isContinuity;

	/**
	 * Applies the level to the current cue at once and stores it in the AudioManage singleton, so
	 * later cues use it.
	 */
	public void setVolumSize(float value) {
		if (mPlayAudio != null) {
			mPlayAudio.setVolume(value, value);
		}
		AudioManage.getAudioManageInstenc().setPlayAudioSize(value);
	}

	public float getVolumSize() {
		return AudioManage.getAudioManageInstenc().getPlayAudioSize();
	}

	/**
	 * Stores the flag. Enabling restores the stored level on the cue player; disabling mutes it
	 * without changing the stored level.
	 */
	public void setVolumEnble(boolean value) {
		AudioManage.getAudioManageInstenc().setPlayAudioEnble(value);
		if (value) {
			if (mPlayAudio != null) {
				mPlayAudio.setVolume(getVolumSize(), getVolumSize());
			}
		} else {
			if (mPlayAudio != null) {
				mPlayAudio.setVolume(0, 0);
			}
		}
	}

	public boolean getVolumEnble() {
		return AudioManage.getAudioManageInstenc().getPlayAudioEnble();
	}

	/**
	 * Reads the string resource named plugName from the app's package.
	 */
	public String getSessionName() {
		return mContext.getResources().getString(mContext.getResources().getIdentifier("plugName","string", mContext.getPackageName()));
	}
}
