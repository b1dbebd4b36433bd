package actionruning;

import android.os.Handler;
import android.os.Looper;

import actionmodle.Act;

/**
 * Runs the current act on the main looper: while started, it advances the act by one second
 * each second.
 */
public class RunningActManege {
	private static final int SECOND = 1000;
	private Act mAct;
	private boolean isRunning;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (mAct != null) {
				mAct.run(SECOND);
			}
			mHandler.postDelayed(this, SECOND);
		}
	};

	public RunningActManege(Act act) {
		mAct = act;
	}

	public void setRunningAct(Act act) {
		mAct = act;
	}

	/** Starting an already started runner changes nothing. */
	public void start() {
		if (!isRunning) {
			isRunning = true;
			mHandler.postDelayed(mTick, SECOND);
		}
	}

	public void stop() {
		isRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public void release() {
		stop();
		mAct = null;
	}
}
