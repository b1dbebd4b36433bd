/*
 * Listens for package installs and, when the new package's name contains "valnorio.yogaplug",
 * looks the package up and announces its name in a PLUGS_DATE_UPDATE_ACT broadcast. Any other
 * action or package name is ignored.
 */
package valnorio.dailyyoga.back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AddPlugBroadcast extends BroadcastReceiver {
	/**
	 * Action string of the outgoing broadcast; a receiver must match this exact value to get
	 * plugin updates.
	 */
	public  static final String  PLUGS_DATE_UPDATE_ACT="PLUGS_DATE_UPDATE_ACT";
	public  static final String ADD_PLUG_PACKAGE_NAME="ADD_PLUG_PACKAGE_NAME";
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
			// The data string has the form "package:<name>", so dropping the first 8 characters
			// leaves the name, e.g. "package:valnorio.yogaplug.x" gives "valnorio.yogaplug.x".
			String packageName=intent.getDataString().substring(8);
			//判断是否为我们的插件
			if(packageName.contains("valnorio.yogaplug")){
				PackageManager mManager=context.getPackageManager();
				PackageInfo packageInfo;
				try {
					// The lookup checks that the package is still installed; if it has already
					// gone, NameNotFoundException is caught and nothing is broadcast.
					packageInfo = mManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
					savePlugsInfo(context,packageInfo.packageName,packageInfo.versionCode);
					Log.d("Broadcast", packageInfo.packageName);
					Log.d("Broadcast", packageInfo.sharedUserId+"");
					Log.d("Broadcast", packageInfo.versionCode+"");
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Nothing is stored here: only the package name goes out, under the ADD_PLUG_PACKAGE_NAME
	 * extra.
	 */
	private void savePlugsInfo(Context context,String packName,int versionCode){
		Intent datatIntent=new Intent(PLUGS_DATE_UPDATE_ACT);
		datatIntent.putExtra(ADD_PLUG_PACKAGE_NAME,packName);
		context.sendBroadcast(datatIntent);
	}
}
