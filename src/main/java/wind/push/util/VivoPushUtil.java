/*
 * Wraps the vendor PushClient. init configures it with the privacy statement marked as agreed.
 * isSupportVivoPush first checks the app-wide PushSupportChecker and only then asks the client.
 * register turns push on and, when the state callback reports 0, queries the registration id. That
 * id goes to onNewToken, which logs a shortened form, stores it in PushStore and hands it to
 * PushRegistrar under the same channel code.
 */
package wind.push.util;

import android.content.Context;

import com.selmetix.init.iface.IData;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;

import push.PushRegistrar;
import push.PushStore;
import push.PushSupportChecker;

import wind.push.PushInit;

public class VivoPushUtil implements IData {

    public static void init(Context context) {
    	try {
	        // The privacy agreement is set to true while building the config. Any exception from
	        // setup is printed and swallowed, so callers get no failure signal.
	        PushConfig pushConfig = new PushConfig.Builder().agreePrivacyStatement(true).build();
	        PushClient.getInstance(context).initialize(pushConfig);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public static boolean isSupportVivoPush(Context context) {
    	if(!PushSupportChecker.isPushSupported()) {
    		return false;
    	}
    	// Stays false when the client throws, so a failing check reads as unsupported.
    	boolean result = false;
    	try {
    	    result = PushClient.getInstance(context).isSupport();

    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	PushInit.writeDebugFileLog(" ###VIVO wind.push isSupportVivoPush # result = " + result);
    	return result;
    }
    
    
    private static void onNewToken(Context context, String token)
    {
		PushInit.writeDebugFileLog(" ### VivoPushUtil ### onNewToken = " + PushStore.formatToken(token));
		// The same code 9 is passed to both PushStore.saveToken and PushRegistrar.registerToken.
		PushStore.saveToken((short) 9, token);
		PushInit.getPushReportAction();
		PushInit.writeDebugFileLog(" ### VivoPushUtil ### wind.push register by sky .");
		PushRegistrar.registerToken(context, (short) 9, token);
    }
	
	
	public static void register(final Context context) {
			PushClient.getInstance(context).turnOnPush(new IPushActionListener() {

				@Override
				public void onStateChanged(int state) {
					PushInit.writeDebugFileLog(" ###VIVO wind.push register # state = " + state);
					// Only state 0 goes on to fetch the registration id; any other state is logged
					// and registration stops there.
					if (state == 0) {
						PushClient.getInstance(context).getRegId(new IPushQueryActionListener() {
							
							@Override
							public void onSuccess(String token) {
								onNewToken(context, token);
							}
							
							@Override
							public void onFail(Integer state) {
								PushInit.writeDebugFileLog(" ###VIVO wind.push register failed. ");
							}
						});
					}
				}

			});
	}
}
