/*
 * Classifies the screen into four size buckets from its dp dimensions, and converts dp values to
 * pixels using the display density.
 */
package valnorio.dailyyoga.back;

import android.content.Context;
import android.util.DisplayMetrics;

public class MultipleScreenTool {
	
	public enum ScreenCategory{
		
		smallScreens,

		normalScreens,

		largeScreens,

		xlargeScreens
	};
	/**
	 * 获取屏幕尺寸，来判定大小屏幕
	 * @param context 安卓程序上下文
	 * @return ScreenCategory  判定出的屏幕类型
	 */
	public static ScreenCategory getScreenCategory(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics(); 
		int screenWidth  = (int)(dm.widthPixels/dm.density + 0.5); 
		int screenHeight = (int)(dm.heightPixels/dm.density + 0.5);
		// Swapping makes width the longer side, so the result is the same in either orientation.
		if(screenWidth<screenHeight){
			int temp = screenHeight;
			screenHeight = screenWidth;
			screenWidth =temp;
		}
		// Example: 1080×1920 px at density 3 is 640×360 dp; 360 is below 480, so the screen is
		// classed as normal.
		if(screenWidth>=960&&screenHeight>=720){
			return ScreenCategory.xlargeScreens;
		}
		else if(screenWidth>=640&&screenHeight>=480){
			return  ScreenCategory.largeScreens;
		}
		else if(screenWidth>=470&&screenHeight>=320){
			return ScreenCategory.normalScreens;
		}else {
			return ScreenCategory.smallScreens;
		}
	}
	/**
	 * 把dp转成像素来适配安卓不同屏下控件与字体的大小
	 * @param dpValue  要转换的dp值
	 * @param context 安卓程序上下文
	 * @return  转换后的像素值
	 */
	public static int dpTopx(float dpValue,Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		System.out.println("dpTopx"+(dm.density*dpValue+0.5));
		// Adding 0.5 before truncating rounds positive values to the nearest pixel.
		return (int)(dm.density*dpValue+0.5);		
	}
}
