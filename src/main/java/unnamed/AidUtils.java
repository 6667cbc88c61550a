/*
 * Looks up the device identifier from UTDevice and passes it, with the app key and secret, to the
 * AidManager singleton. getAid returns the value directly, and getAidAsync hands the listener over
 * for a later reply.
 */
package unnamed;

import android.content.Context;

import com.ta.utdid2.aid.AidManager;
import com.ta.utdid2.device.UTDevice;

public class AidUtils {
	
	public static String getUtdid(Context context) {
		String utdid = UTDevice.getUtdid(context); 
		return utdid;
	}
	
	
	public static String getAid(String appKey, String secret, Context context) {
		String aid=null;
		
		AidManager manager = AidManager.getInstance(context);
		String utdid = getUtdid(context);
		aid = manager.getValue(appKey, secret, utdid);
		
		return aid;
	}
	

	public static void getAidAsync(String appKey, String secret, Context context, AidEventListener listener) {
		
		AidManager manager = AidManager.getInstance(context);
		String utdid = getUtdid(context);
		manager.requestAid(appKey, secret, utdid, listener);
		
	}
}
