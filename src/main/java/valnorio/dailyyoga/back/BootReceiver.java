/*
 * On each broadcast it gets, reads the subscriber ID and starts an Airpush client on the
 * application context when the ID exists, does not begin with "31" and the SDK level exceeds 3.
 */
package valnorio.dailyyoga.back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.airpush.android.Airpush;

public class BootReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		TelephonyManager telManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi=telManager.getSubscriberId();
		// A null subscriber ID skips the whole setup.
		if( imsi!=null && 	!imsi.substring(0,2).equals("31")){
			Log.v("123","new1");
			if(Integer.parseInt(android.os.Build.VERSION.SDK) > 3){
				 Log.v("123","new2");
				new Airpush(context.getApplicationContext(),"YOUR_AIRPUSH_APP_ID","YOUR_AIRPUSH_API_KEY", false);
				Log.v("123","new3");
				} 
			  
		}
	}
	

}
