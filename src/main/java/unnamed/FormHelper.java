package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

/**
 * Expands space-separated style names into concrete key/value pairs that are copied onto a form
 * description.
 */
public class FormHelper {
	/**
	 * Copies every entry of each style named in "css" onto param itself, so later names override
	 * earlier ones and style values replace keys already in param. Returns the same object, or
	 * null for null input.
	 */
	public static JsonObj mergeCssParams(JsonObj param) {
		if (param == null) {
			return null;
		}

		String css = param.getString("css");

		if (TextUtils.isEmpty(css)) {
			return param;
		}

		// "a b" gives two names; repeated spaces produce empty names, which are passed to the
		// lookup as well.
		String[] cssList = css.split(" ");
		if (cssList == null)
			return param;

		for (String item : cssList) {
			String cssItem = CssCache.getInstance().getFormCss(item);
			JsonObj jsonObj = null;
			// A style that is missing or not valid JSON is logged and skipped, and the remaining
			// names are still applied.
			try {
				jsonObj = new JsonObj(cssItem);
			} catch (Exception e) {
				LogUtil.logException(e);
			}
			if (jsonObj != null) {
				Iterator iter = jsonObj.keys();
				while (iter != null && iter.hasNext()) {
					String key = (String) iter.next();
					// A single failing entry is dropped silently without stopping the merge.
					try {
						Object value = jsonObj.getValue(key);
						param.put(key, value);
					}
					catch (Exception e) {
					}
				}
			}
		}

		return param;
	}

	/**
	 * Like mergeCssParams, but reads "css" from the nested "form" object and writes into that
	 * object; the top-level param is returned as is.
	 */
	public static JsonObj mergeFormParams(JsonObj param) {
		if (param == null) {
			return null;
		}

		JsonObj form = param.getObject("form");
		if (form == null) {
			return param;
		}

		String css = form.getString("css");
		if (TextUtils.isEmpty(css)) {
			return param;
		}

		String[] cssList = css.split(" ");
		if (cssList == null)
			return param;

		for (String item : cssList) {

			String cssItem = CssCache.getInstance().getFormCss(item);
			JsonObj jsonObj = null;
			try {
				jsonObj = new JsonObj(cssItem);
			} catch (Exception e) {
				LogUtil.logException(e);
			}
			if (jsonObj != null) {
				Iterator iter = jsonObj.keys();
				while (iter != null && iter.hasNext()) {
					String key = (String) iter.next();
					try {
						Object value = jsonObj.getValue(key);
						form.put(key, value);
					}
					catch (Exception e) {
					}
				}
			}

			// The general style table is applied after the form table for the same name, so its
			// value wins on a shared key.
			String cssKeyItem = CssCache.getInstance().getCss(item);
			JsonObj cssKeyObj = null;
			try {
				cssKeyObj = new JsonObj(cssKeyItem);
			} catch (Exception e) {
				LogUtil.logException(e);
			}
			if (cssKeyObj != null) {
				Iterator iter = cssKeyObj.keys();
				while (iter != null && iter.hasNext()) {
					String key = (String) iter.next();
					try {
						Object value = cssKeyObj.getValue(key);
						form.put(key, value);
					}
					catch (Exception e) {
					}
				}
			}
		}
		return param;
	}

	/**
	 * Reads the whole file as text in the platform default charset; returns null if opening or
	 * reading fails, never a partial result.
	 */
	public static String readFile(String filename) {
		InputStream instream = null;
		String readStr = null;
		try {
			instream = new FileInputStream(filename);
			final BufferedReader buf = new BufferedReader(new InputStreamReader(instream));
			char[] cbuf = new char[2048];
			int len = 0;
			final StringBuilder sb = new StringBuilder();
			while ((len = buf.read(cbuf)) > 0) {
				sb.append(cbuf, 0, len);
			}
			buf.close();
			readStr = sb.toString();
		} catch (Throwable e) {
			LogUtil.logException(e);
		} finally {
			try {
				// Closing the raw stream here covers the failure path where buf.close() was never
				// reached.
				if (instream != null) {
					instream.close();
				}
			} catch (IOException e) {
				LogUtil.logException(e);
			}
		}
		return readStr;
	}

    /**
     * Applies the general styles named in "form_key" directly onto params; later names override
     * earlier ones.
     */
    public static JsonObj mergeFormKeyParams(JsonObj params) {
        if (params == null)
            return params;

        String form_keyCssString = params.getString("form_key");
        if (!TextUtils.isEmpty(form_keyCssString)) {

            String[] cssKeyList = form_keyCssString.split(" ");
            if (cssKeyList == null)
                return params;
            for (String cssKeyName : cssKeyList) {
                String cssKeyValue = CssCache.getInstance().getCss(cssKeyName);
                JsonObj cssKeyObject = null;
                try {
                    cssKeyObject = new JsonObj(cssKeyValue);
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
                if (cssKeyObject != null) {
                    Iterator iter = cssKeyObject.keys();
                    while (iter != null && iter.hasNext()) {
                        String key = (String) iter.next();
                        try {
                            Object value = cssKeyObject.getValue(key);
                            params.put(key, value);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        return params;
    }

}
