/*
 * Keeps style definitions in memory as a process-wide singleton. On the first getInstance() call,
 * the constructor makes sure three JSON files exist, copying a bundled raw resource when one is
 * missing. It then parses each file into the shared cssMap and records a hash of each file's text.
 * getCss and getFormCss resolve an ID by first rewriting its two-character prefix through
 * cssAliasMap, which loadCssAliases fills. loadFormKeys copies the entries of the styles named in
 * a form's form_key into formMap, which getCss uses as a fallback. updateCss replaces file
 * contents and hashes, and getHash joins the three hashes.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alipay.android.app.encrypt.MD5;
import com.alipay.android.app.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CssCache {
	/**
	 * Guards singleton creation and the bodies of getCss, getFormCss, updateCss and getHash.
	 */
	private static Object lock = new Object();
	private static CssCache instance = null;
	/**
	 * All three files feed this single map, so a key found in more than one file keeps the value
	 * parsed last. At startup that is formcss; after that it is whatever text updateCss parses.
	 */
	private static Map cssMap = new HashMap();
	/**
	 * Filled only by loadFormKeys, and read by getFormCss and as getCss's fallback.
	 */
	private static Map formMap = new HashMap();
	/**
	 * Maps a two-character prefix, taken from a value in a "cssmap" entry, to the prefix that
	 * replaces it, taken from that entry's key.
	 */
	private static Map cssAliasMap = new HashMap();
	
	private boolean initialized = false;
	/**
	 * Each hash stays empty until its file parses; getHash concatenates all three.
	 */
	private String androidCssHash = "";
	private String commonCssHash = "";
	private String formCssHash = "";
	
	/**
	 * These external-storage paths are used only when AppContext has no Context; otherwise the
	 * constructor replaces all three with paths in the app's files directory.
	 */
	private static String androidCssPath = Environment.getExternalStorageDirectory() + "/mspjson/androidcss.json";
	private static String commonCssPath = Environment.getExternalStorageDirectory() + "/mspjson/commoncss.json";
	private static String formCssPath = Environment.getExternalStorageDirectory() + "/mspjson/formcss.json";
	
	

	/**
	 * Each base name serves both as the raw resource name and as the file name "<name>.json".
	 */
	private static final String[] CSS_NAMES =  {
	    "androidcss",
	    "commoncss",
	    "formcss"
	};

	/**
	 * Files load in the order androidcss (type 2), commoncss (type 1), formcss (type 3). The type
	 * number only selects which hash field loadCss fills.
	 */
	private CssCache() {
		if (!initialized) {
			Context cxt = AppContext.getInstance().getContext();
			
			if (cxt != null) {
				androidCssPath = cxt.getFilesDir().getAbsolutePath() + File.separator + CSS_NAMES[0] + ".json";
				commonCssPath = cxt.getFilesDir().getAbsolutePath() + File.separator + CSS_NAMES[1] + ".json";
				formCssPath = cxt.getFilesDir().getAbsolutePath() + File.separator + CSS_NAMES[2] + ".json";
			}
			
			File f = new File(androidCssPath);
			
			// An existing file is never replaced by the bundled copy, so text written earlier by
			// updateCss survives a restart.
			if (!f.exists()) {
				copyRawResource(CSS_NAMES[0], androidCssPath);
			}
            loadCss(androidCssPath, 2);
            
            f = new File(commonCssPath);
			
			if (!f.exists()) {
				copyRawResource(CSS_NAMES[1], commonCssPath);
			}
            loadCss(commonCssPath, 1);
            
            f = new File(formCssPath);
			
			if (!f.exists()) {
				copyRawResource(CSS_NAMES[2], formCssPath);
			}
            loadCss(formCssPath, 3);
            
        	initialized = true;
		}
	}

	/**
	 * Creation happens under the lock, so two threads cannot both build an instance and load the
	 * files twice.
	 */
	public static CssCache getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new CssCache();
			}
		}
		
		return instance;
	}
	private void copyRawResource(String resourceName, String filePath) {
		InputStream CssInputBuffer = null;
		FileOutputStream fout = null;
		try {
			// Copies in 1024-byte chunks until read returns -1. On IOException the partly written
			// file is left in place, and loadCss then parses whatever it holds.
			int resourceID = ResourceUtils.getRawResourceId(resourceName);
			CssInputBuffer = AppContext.getInstance().getContext().getResources().openRawResource(resourceID);
			fout = new FileOutputStream(filePath);
			byte[] bytes=new byte[1024];
			int len = 0;
			while ((len = CssInputBuffer.read(bytes)) != -1)
			{
				fout.write(bytes, 0, len);
			}
			// Closing and nulling fout here means the finally block only closes it when an
			// exception struck before this point.
			fout.close();
			fout = null;
		} catch (IOException ioex) {
			onLoadError();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
				}
			}
			if (CssInputBuffer != null) {
				try {
					CssInputBuffer.close();
				} catch (IOException e) {
				}
			}
		}
    }
	
	/**
	 * Returns true only when readFile's text parses, and sets the chosen hash only in that case.
	 * Any exception, for example a missing file, leaves the hash unchanged and returns false.
	 */
	private boolean loadCss(String path, int type) {
		boolean normal = false;
		
		try {
			String cssJson = FormHelper.readFile(path);
			normal = parseCssJson(cssJson);
			
			if (normal) {
				switch (type) {
				case 1:
					commonCssHash = md5Hash(cssJson);
					break;
				case 2:
					androidCssHash = md5Hash(cssJson);
					break;
				case 3:
					formCssHash = md5Hash(cssJson);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			onLoadError();
			normal = false;
		}
		
		return normal;
	}
	
	/**
	 * Deleting and recreating the file stops old, longer contents from remaining past the end of
	 * the new text. Bytes use the platform default charset, and all exceptions are swallowed, so
	 * updateCss still records the new hash after a failed write.
	 */
	private static void writeFile(String content, String path) {
		try {
			File f = new File(path);
			
			if (f.exists()) {
				f.delete();
			}
			
			f.createNewFile();
			RandomAccessFile file = new RandomAccessFile(f, "rw");
			byte[] bytes = content.getBytes();
			file.write(bytes);
			file.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Merges every top-level key into cssMap as a string. Null text or a JSONException gives
	 * false.
	 */
	private boolean parseCssJson(String json) {
		boolean normal = false;
		
		if (json != null) {
			try {
				JsonObj tmp = new JsonObj(json);
				Iterator<String> itrator = tmp.keys();
				String key;
				String value;
				
				if (itrator != null) {
					while ((itrator.hasNext())) {
						key = itrator.next();
						
						if (key == null) {
						    break;
						}
						
						value = tmp.getString(key);
						
						cssMap.put(key, value);
					}
				}			
				
				normal = true;
			} catch (JSONException jex) {
				normal = false;
			}
		} else {
			normal = false;
		}
		
		return normal;
	}
	
	/**
	 * Returns an empty string for null input or when MD5.encryptMd5_32_byte throws.
	 */
	private String md5Hash(String input) {
		String out = "";
		
		try {
			if (input == null) {
				out = "";
			} else {
				byte[] msgBytes = input.getBytes();
				out = MD5.encryptMd5_32_byte(msgBytes);
			}
		} catch (Exception e) {
			out = "";
		}
		
		return out;
		
	}
	
	private void onLoadError() {
	}
	
	public String getCss(String cssID) {
		synchronized (lock) {
			// With the alias "ab" mapped to "xy", the ID "ab12" becomes "xy12". A null ID or one
			// shorter than two characters skips the rewrite. The lookup tries cssMap first and
			// formMap only when cssMap has no entry.
			if (cssID != null && cssID.length() > 1) {
				String cssType = cssID.substring(0, 2);
				String tmpCssID = cssID.substring(2);
				if (cssAliasMap.containsKey(cssType)) {
					cssID = (String)cssAliasMap.get(cssType) + tmpCssID;
				}
			}
			
			if (cssMap.get(cssID) == null) {
				return (String)formMap.get(cssID);
			}
			return (String)cssMap.get(cssID);
		}
		
	}
	
	/**
	 * Each "cssmap" entry is stored reversed (value to key), so the prefix found in style IDs is
	 * the JSON value. Returns null when jo is null or lacks "cssmap", and otherwise returns jo
	 * itself.
	 */
	public JsonObj loadCssAliases(JsonObj jo) {
		if (jo == null) {
			return null;
		} else {
			if (jo.has("cssmap")) {
				Iterator<String> itrator = jo.getJsonObject("cssmap").keys();
				String key;
				String value;
				
				if (itrator != null) {
					while ((itrator.hasNext())) {
						key = itrator.next();
						
						if (key == null) {
						    break;
						}
						
						value = jo.getJsonObject("cssmap").getString(key);
						
						cssAliasMap.put(value, key);
					}
				}
			} else {
				return null;
			}
		}
		
		return jo;
	}
	
	/**
	 * Each argument is handled on its own. Only text that parses is written and hashed, and
	 * parsing merges its keys into cssMap at once. Three null arguments return without any work.
	 */
	public void updateCss(String commoncss, String androidcss, String formcss) {
		synchronized (lock) {
			if (commoncss == null && androidcss == null && formcss == null) {
				return;
			}
			
			if (commoncss != null && parseCssJson(commoncss)) {
				writeFile(commoncss, commonCssPath);
				commonCssHash = md5Hash(commoncss);
			}
			
			if (androidcss != null && parseCssJson(androidcss)) {
				writeFile(androidcss, androidCssPath);
				androidCssHash = md5Hash(androidcss);
			}
			
			if (formcss != null && parseCssJson(formcss)) {
				writeFile(formcss, formCssPath);
				formCssHash = md5Hash(formcss);
			}
			
			return;
		}
	}
	
	/**
	 * Applies the same prefix rewrite as getCss, but consults only formMap.
	 */
	public String getFormCss(String cssID) {
		synchronized (lock) {
			if (cssID != null && cssID.length() > 1) {
				String cssType = cssID.substring(0, 2);
				String tmpCssID = cssID.substring(2);
				if (cssAliasMap.containsKey(cssType)) {
					cssID = (String)cssAliasMap.get(cssType) + tmpCssID;
				}
			}
			
			return (String)formMap.get(cssID);
		}
		
	}
	
	/**
	 * form_key is a space-separated list of style IDs, for example "ab1 ab2". Each ID is resolved
	 * through getCss, aliases included, and the resulting JSON object's entries are copied into
	 * formMap. Text that fails to parse is logged and skipped. Returns jo, or null when jo is
	 * null.
	 */
	public JsonObj loadFormKeys(JsonObj jo) {
		if (jo == null) {
			return null;
		} else {
			String jsonStr = jo.getString("form_key");
			
			if (!TextUtils.isEmpty(jsonStr)) {
				JsonObj subObj = null;
				String[] cssIdArray = null;
				String tmpValue = null;
				Iterator tmpItr = null;
				String key;
				cssIdArray = jsonStr.split(" ");
				if (cssIdArray != null) {
					int len = cssIdArray.length;
					for (int i = 0; i < len; i++) {
						tmpValue = CssCache.getInstance().getCss(cssIdArray[i]);
						subObj = null;
						try {
							subObj = new JsonObj(tmpValue);
						} catch (Exception e) {
							ErrorLogger.logException(e);
						}
						if (subObj != null) {
							tmpItr = subObj.keys();
							
							while (tmpItr != null && tmpItr.hasNext()) {
								key = (String)tmpItr.next();
								try {
									formMap.put(key, subObj.getString(key));
								} catch (Exception e) {
								}
							}
						}
					}
				}
			}
		}
		
		return jo;
	}
	
	public void reset() {
		
	}
	
	public void release() {
		
	}
	
	/**
	 * A file that never parsed contributes an empty part to the joined string.
	 */
	public String getHash() {
		synchronized (lock) {
			return androidCssHash + commonCssHash + formCssHash;
		}
	}
}
