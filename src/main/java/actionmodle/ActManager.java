package actionmodle;

import android.graphics.Bitmap;

import valnorio.dailyyoga.back.FileTool;

public class ActManager {
	/**
	 * 取动作图标, e.g. "icon_act_3" is "My Yoga/images/icons/icon_act_3.png"
	 */
	public static Bitmap getActIcon(String iconName) {
		return FileTool.getIconBitmap(iconName);
	}
}
