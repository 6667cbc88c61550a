/*
 * Builds uppercase hex MD5 signatures. getSignature drops any "sign" entry from the caller's map
 * and hashes secret, then the sorted key-value pairs, then secret again. getSignatureSimple hashes
 * secret, a given string and secret. Empty inputs and exceptions yield null instead of throwing.
 */
package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

	public static String md5Signature(Map<String, String> params, String secret) {
		String sign = null;

		StringBuffer sb = new StringBuffer(secret);
		// A null map makes appendSortedParams return null; no digest is then computed and null is
		// returned.
		sb = appendSortedParams(params, sb);
		if (sb != null) {
			sb.append(secret);
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				byte[] md5 = md.digest(sb.toString().getBytes("UTF-8"));
				sign = bytesToHex(md5);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sign;
	}

	/**
	 * Each byte is mapped to 0..255 and left-padded to two digits; e.g. byte -1 becomes 255, then
	 * "ff", then "FF" after uppercasing.
	 */
	private static String bytesToHex(byte[] bytes) {
		StringBuffer md5str = new StringBuffer();
		int digital = 0;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];
			if (digital < 0) {
				digital += 256;
			}
			if (digital < 16) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital));
		}
		return md5str.toString().toUpperCase();
	}

	private static StringBuffer appendSortedParams(Map<String, String> params,
			StringBuffer sb) {
		if (params == null) {
			return null;
		}
		// TreeMap sorts keys in natural String order, so the same map always yields the same
		// string; e.g. {b=2, a=1} appends "a1b2".
		Map<String, String> treeMap = new TreeMap<String, String>();
		treeMap.putAll(params);
		Iterator<String> iter = treeMap.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			String value = params.get(key);
			sb.append(key).append(value);
		}
		return sb;
	}

	public static String getSignature(Map<String, String> params, String secret) {
		String sign = null;
		try {
			if (params.isEmpty() || secret == null || secret.equals("")) {
				return null;
			}

			// Removes "sign" from the caller's own map, so the signature never covers an earlier
			// sign value.
			params.remove("sign");
			// The secret is trimmed only after the empty check, so a whitespace-only secret is
			// signed as an empty string.
			sign = md5Signature(params, secret.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sign;
	}

	public static String getSignatureSimple(String oldsign, String secret) {
		String sign = null;
		try {
			if (TextUtils.isEmpty(oldsign) || secret == null
					|| secret.equals("")) {
				return null;
			}

			StringBuffer sb = new StringBuffer(secret);
			sb.append(oldsign).append(secret);

			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] md5 = md.digest(sb.toString().getBytes("UTF-8"));
			sign = bytesToHex(md5);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sign;
	}
}
