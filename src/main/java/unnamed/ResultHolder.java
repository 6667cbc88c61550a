package unnamed;

public class ResultHolder {

	private static String result;
	public final static Object LOCK = new Object();

	/**
	 * Builds resultStatus={status};memo={memo};result={result}; a null memo or result is written
	 * as "null".
	 */
	public static String formatResult(int resultStatus, String memo,
			String result) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("resultStatus={");
		buffer.append(resultStatus);
		buffer.append("};memo={");
		buffer.append(memo);
		buffer.append("};result={");
		buffer.append(result);
		buffer.append("}");

		return buffer.toString();
	}

	public static void updateResult() {
		result = buildResult();
	}

	public static void setResult(String json) {
		result = json;
	}

	public static String getResult() {
		return result;
	}

	/**
	 * Default result built from code 6001 with an empty result field.
	 */
	public static String buildResult() {
		MemoStatus status = MemoStatus.fromCode(6001);
		return formatResult(status.getStatus(), status.getMemo(), "");
	}
}
