package actionmodle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

import valnorio.dailyyoga.back.FileTool;
import valnorio.dailyyoga.back.FomartTool;

/**
 * One act of the routine, read from "My Yoga/actions/<name>.xml": its start and end audio and
 * its frames, which share the running time equally. The views change only through the handler;
 * when the time is used up the act sends BroadCast_Finish_Command once.
 */
public class Act {
	public static final String FINISH_COMMAND = "BroadCast_Finish_Command";

	private final Context mContext;
	private final ImageView mCanvas;
	private final Handler mHandler;
	private final TextView mTimer;
	private final ProgressBar mProgressBar;
	private final int mRunningTime;
	private long mUsedTime;
	private String mStartAudio, mEndAudio;
	private Vector<String> mFrames = new Vector<String>();
	private int mFrameIndex = -1;
	private boolean isFinish;
	private boolean isRelease;

	public Act(String actName, Context context, ImageView canvas, Handler handler,
			TextView timer, ProgressBar progressBar, int runningTime) {
		mContext = context;
		mCanvas = canvas;
		mHandler = handler;
		mTimer = timer;
		mProgressBar = progressBar;
		mRunningTime = runningTime;
		InputStream is = FileTool.getActFile(actName, context);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				if ("act".equals(parser.getName())) {
					mStartAudio = parser.getAttributeValue(null, "start");
					mEndAudio = parser.getAttributeValue(null, "end");
				} else if ("image".equals(parser.getName())) {
					mFrames.add(parser.getAttributeValue(null, "name"));
				}
			}
			is.close();
		} catch (Exception e) {
			Log.e("Act", "cannot read act " + actName, e);
		}
	}

	public String getStartAudioPath() {
		return mStartAudio;
	}

	public String getEndAudioPath() {
		return mEndAudio;
	}

	/**
	 * Advances the act by time milliseconds; a released or finished act stays as it is.
	 */
	public void run(long time) {
		if (isRelease || isFinish) {
			return;
		}
		mUsedTime = Math.min(mUsedTime + time, mRunningTime);
		updateRun();
		updateImageView();
		if (mUsedTime >= mRunningTime) {
			isFinish = true;
			mContext.sendBroadcast(new Intent(FINISH_COMMAND));
		}
	}

	/** Shows the time left and the progress. */
	public void updateRun() {
		final long usedTime = mUsedTime;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mTimer.setText(FomartTool.formatMMSS(mRunningTime - usedTime));
				mProgressBar.setMax(mRunningTime);
				mProgressBar.setProgress((int) usedTime);
			}
		});
	}

	/** Shows the frame that the used time falls in, when it is not shown yet. */
	public void updateImageView() {
		if (mFrames.isEmpty()) {
			return;
		}
		int index = (int) Math.min(mUsedTime * mFrames.size() / Math.max(mRunningTime, 1), mFrames.size() - 1);
		if (index == mFrameIndex) {
			return;
		}
		mFrameIndex = index;
		final Bitmap frame = FileTool.getBitmap(mFrames.elementAt(index), ".jpg");
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mCanvas.setImageBitmap(frame);
			}
		});
	}

	/** Drops the frames and the pending view changes; a released act no longer runs. */
	public void release() {
		isRelease = true;
		mHandler.removeCallbacksAndMessages(null);
		mFrames = new Vector<String>();
	}
}
