/*
 * Text helpers for a "#@...@#" tag marker and for argument lists written as name(a, b, c).
 * extractTag and replaceTag read or substitute the marked span. parseArgs splits the parenthesised
 * arguments; parseRequestArgs and handleTag build on it, and handleTag saves a tid/key pair to
 * TidCache.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class TagUtils {

	private static String startMarker = "#@";
	private static String endMarker = "@#";

	public static String replaceTag(String value, String tagValue) {

		int startIndex = value.indexOf(startMarker);
		if (startIndex >= 0) {
			StringBuilder strBuilder = new StringBuilder();
			int endIndex = value.lastIndexOf(endMarker);
			String part = value.substring(0, startIndex);
			if (!TextUtils.isEmpty(part))
				strBuilder.append(part);

			strBuilder.append(" " + tagValue);

			// Nothing is appended when "@#" is missing or ends the string.
			if (endIndex > 0 && value.length() > endIndex + endMarker.length()) {
				part = value.substring(endIndex + endMarker.length());
				strBuilder.append(part);
			}

			value = strBuilder.toString();
		}

		return value;
	}

	/**
	 * Takes the text between the first '(' and the last ')', splits it on commas, trims each piece
	 * and strips single and double quotes. For example, f('a', "b") gives ["a", "b"], and f()
	 * gives a single empty string. The result is null unless both parentheses are present.
	 */
	public static String[] parseArgs(String text) {
		String[] method = null;
		String args = null;

		int methodStartIndex = text.indexOf('(') + 1;
		int methodEndIndex = text.lastIndexOf(')');
		if (methodStartIndex != 0 && methodEndIndex != -1) {
			args = text.substring(methodStartIndex, methodEndIndex);
			method = args.split(",");
			if (method != null) {
				for (int i = 0; i < method.length; i++) {
					if (!TextUtils.isEmpty(method[i])) {
						method[i] = method[i].trim();
						method[i] = method[i].replaceAll("'", "");
						method[i] = method[i].replaceAll("\"", "");
					}

				}
			}
		}

		return method;
	}

	/**
	 * Parses the arguments of the request's action name. Any exception is logged and yields null.
	 */
	public static String[] parseRequestArgs(ParamResolver request) {
		String[] args = null;
		try {
			String submitUrl = request.getRequest().getActionName();
			args = parseArgs(submitUrl);
		} catch (Exception e) {
			LogUtil.printException(e);
		}
		return args;
	}
	
	/**
	 * Acts only on exactly three arguments whose first is "tid", as in set('tid','abc','xyz'). If
	 * the second and third are non-empty, they are stored as tid and key and saved.
	 */
	public static void handleTag(String value) {
		
		String[] args = null;
		args = TagUtils.parseArgs(value);
		if (args != null && args.length == 3 && TextUtils.equals("tid", args[0])) {
			Context context  = AppContext.getInstance().getContext();
			TidCache config = TidCache.getInstance();
			if (!TextUtils.isEmpty(args[1]) && !TextUtils.isEmpty(args[2])) {
				config.setTid(args[1]);
				config.setKey(args[2]);
				config.save(context);
			}

		}
	}

	public static String extractTag(String value) {

		String tagValue = null;
		if (!TextUtils.isEmpty(value)
				&& (value.contains(startMarker) || value.contains(endMarker))) {

			int startIndex = value.indexOf(startMarker);
			startIndex += startMarker.length();
			int endIndex = value.lastIndexOf(endMarker);
			if (startIndex >= startMarker.length() && endIndex >= startIndex)
				tagValue = value.substring(startIndex, endIndex);
		}
		return tagValue;
	}

}
