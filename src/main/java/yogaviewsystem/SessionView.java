package yogaviewsystem;

import android.content.Context;
import android.util.Log;
import android.util.Xml;
import android.widget.GridView;

import java.io.InputStream;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

import valnorio.dailyyoga.back.FileTool;

/**
 * The study screen's grid of extra poses. Its static lists hold the class read by
 * initViewPragrams: the routine in ExercisemActItems and the extras in mActItems.
 */
public class SessionView extends GridView {

	public static class ActItem {
		public String mActname;
		/** milliseconds */
		public int mRunningTime;
		/** index in mActItems, set when an extra is put into the routine */
		public int position;

		public ActItem(String actname, int runningTime) {
			mActname = actname;
			mRunningTime = runningTime;
		}
	}

	/** the extra poses, in the order of g_actnames */
	public static Vector<ActItem> mActItems = new Vector<ActItem>();
	/** the routine, in order; its last item is the closing pose */
	public static Vector<ActItem> ExercisemActItems = new Vector<ActItem>();
	static int mColumns = 1;

	public SessionView(Context context) {
		super(context);
		setNumColumns(mColumns);
	}

	/**
	 * Reads the class file "My Yoga/classes/default/<className>.xml" and fills both lists anew:
	 * its act tags make the routine, its g_act tags the extras. columns is the grid's column
	 * count.
	 */
	public static void initViewPragrams(Context context, String className, int columns) {
		mColumns = columns;
		mActItems = new Vector<ActItem>();
		ExercisemActItems = new Vector<ActItem>();
		InputStream is = FileTool.getDefualtClassStream(className, context);
		if (is == null) {
			return;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				if ("act".equals(tag) || "g_act".equals(tag)) {
					ActItem item = new ActItem(parser.getAttributeValue(null, "name"),
							Integer.parseInt(parser.getAttributeValue(null, "time")));
					("act".equals(tag) ? ExercisemActItems : mActItems).add(item);
				}
			}
			is.close();
		} catch (Exception e) {
			Log.e("SessionView", "cannot read class " + className, e);
		}
	}
}
