/*
 * Holds a tid, key and timestamp, with one shared instance that getInstance builds from stored
 * data. Values still in shared preferences are read and removed, the tid is decrypted with the app
 * signature, and the values are moved into TidDatabase. Otherwise the database row for this app's
 * ID and key is read, and a row whose tid is not hexadecimal is deleted. clear() wipes both the
 * instance and the row, save() writes a valid object to both, and objects from create() join the
 * cache only through save().
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.android.app.encrypt.Des;

import java.util.List;

public class TidCache {
	
	private String tid;
	private String key;
	private long timestamp;
	
	private static TidCache instance;
	
	private TidCache() {
	}
	
	/**
	 * Returns null when tid or key is empty. The object returned is not the shared instance.
	 */
	public static TidCache create(String tid, String key, long time) {
		TidCache newTidCache = null;
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(tid)) {
			newTidCache = new TidCache();
			newTidCache.tid = tid;
			newTidCache.key = key;
			newTidCache.timestamp = time;
		}
		return newTidCache;
	}
	
	/**
	 * Null or empty input gives false. "0aF9" passes, while "0x1" fails on the 'x'.
	 */
	public static boolean isHexString(String hexStr) {
		
		if(!TextUtils.isEmpty(hexStr)) {
			for (int i = 0; i < hexStr.length(); i++) {
				char c = hexStr.charAt(i);
				
				if ((c >= '0' && c <= '9') 
					|| (c >= 'a' && c <= 'f')
					|| (c >= 'A' && c <= 'F')) {
				} else {
					return false;
				}
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Rebuilds whenever there is no instance or its tid is not hexadecimal, so a null or invalid
	 * tid causes a reload on every call.
	 */
	public static synchronized TidCache getInstance() {
		if (instance == null || !isHexString(instance.tid)){
			Context cxt = AppContext.getInstance().getContext();
			TidDatabase tdb = new TidDatabase(cxt);
	        String tid = null;
	        String key = null;
	        long timestamp = 0;
			try {
				// values left in the shared preferences are moved into the database
				SharedPreferences sp = cxt.getSharedPreferences("SharedPref", Context.MODE_PRIVATE);
				try {
					SharedPreferences.Editor edit = sp.edit();
					tid = sp.getString("sharedtid", "");
					edit.remove("sharedtid");
					key = sp.getString("sharedkey", "");
					edit.remove("sharedkey");
					try {
						// A missing stamp reads as "0" and gives 0; unparsable text gives the
						// current time instead.
						String str = sp.getString("sharedtidTimeStamp", "0");
						timestamp = Long.valueOf(str);
					} catch (Exception e) {
						timestamp = System.currentTimeMillis();
					}
					edit.remove("sharedtidTimeStamp");
					
					edit.commit();
				} catch (Exception e) {
					ErrorLogger.logException(e);
				} finally {
					if (!TextUtils.isEmpty(tid)) {
						tid = Des.decrypt(tid, AppInfoUtil.getSignature(cxt));
	            	}
					
					// Legacy values are discarded unless the decrypted tid is hexadecimal. A
					// missing tid reads as "" and so clears all three values.
					if (!isHexString(tid)) {
						tid = null;
						key = null;
						timestamp = 0;
					}
				}
				
				String appId = AppInfoUtil.getInstance(cxt).getAppId();
				String appKey = AppInfoUtil.getInstance(cxt).getAppKey();
				// When legacy values survive, tid and key are saved to the database, without the
				// timestamp. Otherwise the database row is read.
				if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(key)) {
					
					tdb.save(appId, 
							appKey,
							tid, 
							key);
				} else {
		            tid = tdb.getTid(appId, 
							appKey);

					if (isHexString(tid)) {
						 key = tdb.getKey(appId, 
                         	    appKey);
						 timestamp = tdb.getTimestamp(appId,
                         		appKey);
					} else {
						tdb.delete(appId,
								appKey);
						tid = null;
						key = null;
						timestamp = 0;
					}
				}
				
            } catch (Exception e) {
    			// ignored, the cached instance is still updated below
    		} finally {
    			tdb.close();
		        
    			// The finally block runs even after an exception, so an instance always exists on
    			// return. A found key replaces the cached key. With no key found, an existing
    			// cached key is kept, and an empty one becomes currentHexTime().
    			ensureInstance();
		        if (TextUtils.isEmpty(key) && TextUtils.isEmpty(instance.key)) {
		        	instance.key = currentHexTime();
		        } 
		        else if (!TextUtils.isEmpty(key) || TextUtils.isEmpty(instance.key)) {
		        	instance.key = key;
		        }
		        
		        // Tid and timestamp are always overwritten, and the tid may become null.
		        instance.timestamp = timestamp;
		        instance.tid = tid;
    		}
		}
		
		return instance;
	}
	
	/**
	 * When an instance exists, its fields are reset before the reference is dropped, so
	 * holders of the old object see a null tid and a new key.
	 */
	public static synchronized void clear() {
		
		if (instance != null) {
	    	instance.tid = null;
	    	instance.key = currentHexTime();
	    	instance.timestamp = 0;
	    	instance = null;
		}
    	
		// The database row is deleted even when no instance existed.
		Context cxt = AppContext.getInstance().getContext();

    	TidDatabase tdb = new TidDatabase(cxt);
    	tdb.delete(AppInfoUtil.getInstance(cxt).getAppId(), 
    			AppInfoUtil.getInstance(cxt).getAppKey());
    	tdb.close();
	}
	
	/**
	 * Returns null on any exception; the database is closed either way.
	 */
	public static List loadAll() {
		Context cxt = AppContext.getInstance().getContext();
		TidDatabase tdb = new TidDatabase(cxt);
		List l = null;
		
		try {
			l = tdb.loadAll();
		} catch (Exception e) {
			l = null;
		} finally {
			tdb.close();
		}
		
		return l;
	}
	/**
	 * Keeps at most the last 10 hex digits, so "18bcfe56800" becomes "8bcfe56800".
	 */
	public static String currentHexTime() {
		String time = Long.toHexString(System.currentTimeMillis()); 
		if (time.length() > 10) {
			time = time.substring(time.length() - 10);
		}
		
		return time;
	}
	
	/**
	 * Callers already hold the class lock, so re-entering this synchronized method does not block.
	 */
	private static synchronized void ensureInstance() {
		if (instance == null) {
			instance = new TidCache();
		}
	}
	
	public String getTid() {
	    return tid;
    }

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
    }
	
	/**
	 * Acts only when this object's tid is hexadecimal. It copies the object's values into the
	 * shared instance, creating one if needed, then stores tid and key in the database. Database
	 * errors are logged after the shared instance has already changed.
	 */
	public synchronized void save(Context context) {
		
		synchronized (TidCache.class) {
			if (isHexString(tid)) {
				ensureInstance();
			
				instance.tid = tid;
				instance.key = key;
				instance.timestamp = timestamp;
			
				TidDatabase tdb = new TidDatabase(context);


	            try {
		            tdb.save(AppInfoUtil.getInstance(context).getAppId(), 
		            			AppInfoUtil.getInstance(context).getAppKey(),
		            			instance.tid,
		            			instance.key);
	            } catch (Exception e) {
	    			ErrorLogger.logException(e);
	            } finally {
	            	tdb.close();
	            }
			}
		}
		
        
    }
	
	public void setTid(String tid) {
	    this.tid = tid;
    }
	
	public String getKey() {
	    return key;
    }
	

	public void setKey(String key) {
	    this.key = key;
    }
	
	public long getTimestamp() {
	    return timestamp;
    }

	/**
	 * Replaces only this object's key, so the database keeps the old key until save().
	 */
	public void refreshKey() {
	    key = currentHexTime();
    }
	
	public boolean isTidEmpty() {
		return TextUtils.isEmpty(tid);
	}
	
	/**
	 * Reads the shared instance, not this object, so an instance must exist.
	 */
	public boolean isCachedTidEmpty() {
		return TextUtils.isEmpty(instance.tid);
	}
}
