/*
 * Payment result that builds the semicolon-joined result strings returned to callers and derives
 * window type, full-screen, one-time and keep-previous flags from the server's JSON. Until
 * setResultData runs, the window type stays 0 and isDisplayed is false. buildResultString combines
 * status, memo and result with an optional call-back URL and open time.
 */
package unnamed;

import android.text.TextUtils;

public class PayResult extends PayResultBase {
	private String resultStatus = "";
	private String result = "";
	private String memo = "";
	private String extra = "";
	private boolean fullscreen = false;
	private int windowType;

	public void reset() {
	}

	/**
	 * Unlike formatResultWithMemo, the result part has no braces: ("1", "x") gives
	 * resultStatus={1};result=x.
	 */
	public static String formatResult(String resultStatus, String response) {
		StringBuilder builder = new StringBuilder();
		builder.append("resultStatus={");
		builder.append(resultStatus);
		builder.append("}");
		builder.append(";");
		builder.append("result=");
		builder.append(response);

		return builder.toString();
	}

	public static String formatResultWithMemo(String memo, String resultStatus,
			String response) {
		StringBuilder builder = new StringBuilder();
		builder.append("resultStatus={");
		builder.append(resultStatus);
		builder.append("}");
		builder.append(";");
		builder.append("memo={");
		builder.append(memo);
		builder.append("}");
		builder.append(";");
		builder.append("result={");
		builder.append(response);
		builder.append("}");

		return builder.toString();
	}

	public String buildResultString() {
		// An empty status yields an empty string, whatever result holds.
		if (TextUtils.isEmpty(resultStatus))
			return "";

		StringBuilder builder = new StringBuilder();
		try {
			builder.append("resultStatus={");
			builder.append(resultStatus);
			builder.append("}");
			builder.append(";");
			builder.append("memo={");
			builder.append(memo);
			builder.append("}");
			builder.append(";");
			builder.append("result={");
			builder.append(result);
			builder.append("}");

			// For a successful result, the first quoted value after call_back_url is copied out:
			// call_back_url="abc" adds ;callBackUrl={abc}.
			if (result.contains("success=\"true\"")) {
				int index_as = result.indexOf("call_back_url");
				if (-1 != index_as) {
					int begin = 0;
					int end = 0;
					begin = result.indexOf("\"", index_as);
					end = result.indexOf("\"", begin + 1);
					// begin > 0 also rejects a missing quote (-1); end > begin rejects a missing
					// closing quote.
					if (begin > 0 && end > begin) {
						String mResultUrl = result.substring(begin + 1, end);
						if (!TextUtils.isEmpty(mResultUrl)) {
							builder.append(";");
							builder.append("callBackUrl={");
							builder.append(mResultUrl);
							builder.append("}");
						}
					}
				}
			}

			// Open time is appended only when ErrorReporter reports a positive value.
			long openTime = ErrorReporter.getOpenTime();
			if (openTime > 0) {
				builder.append(";");
				builder.append("openTime={");
				builder.append(openTime);
				builder.append("}");
			}
		} catch (Exception e) {
			// Fall back to the raw result.
			ErrorLogger.log(e);
			// On any exception the raw result string is returned without status or memo.
			return result;
		}

		return builder.toString();
	}

	/**
	 * The result of leaving the window at this form: status 6001 (cancelled by the user) with its
	 * memo and this form's result.
	 */
	public String buildCancelResult() {
		MemoStatus cancelled = MemoStatus.of(6001);
		return formatResultWithMemo(cancelled.getMemo(), String.valueOf(cancelled.getStatus()), result);
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
	
	public String getExtra() {
		return extra;
	}
	
	public boolean isFullscreen() {
	    return fullscreen;
	}

	/**
	 * False for an empty status and for "0"; true for any other value.
	 */
	public boolean hasResultStatus() {
        return (TextUtils.isEmpty(resultStatus) || TextUtils.equals(resultStatus, "0")) ? false
                : true;
    }

	@Override
	public boolean isDisplayed() {
		return windowType == 4 || windowType == 9;
	}

    @Override
    public int getWindowType() {
        return this.windowType;
    }

    @Override
    public void setResultData(JsonObj resultData) {
        // The base class keeps resultData, so getResultData returns it afterwards.
        super.setResultData(resultData);
        // A form object decides the window type from its type string; oneTime and keepPre accept
        // only the text "true" (any case) as true.
        if (resultData.has("form")) {
            JsonObj formJson = resultData.getJsonObject("form");
            String formType = formJson.getString("type");
            setOneTime(Boolean.parseBoolean(formJson.getString("oneTime")));
            setKeepPre(Boolean.parseBoolean(formJson.getString("keepPre")));
            
            // dialog forces fullscreen off, toast leaves fullscreen unchanged, and any other type
            // sets it only for "fullscreen".
            if (TextUtils.equals("dialog", formType)) {
				windowType = 7;
                fullscreen = false;
			} else if (TextUtils.equals("toast", formType)) {
				windowType = 6;
			} else {
            	fullscreen = TextUtils.equals(formType, "fullscreen");
                windowType = 4;
            }
        } else {
            // Without a form, the status code chooses -10 for POP_TYPE or FORCE_EXIT and 8
            // otherwise.
            ResultStatus result = ResultStatus.fromCode(resultData.getString("status"));
            if (result == ResultStatus.POP_TYPE || result == ResultStatus.FORCE_EXIT) {
                windowType = -10;
            } else {
                windowType = 8;
            }
        }
    }

    @Override
    public String getUrl() {
        return null;
    }
}
