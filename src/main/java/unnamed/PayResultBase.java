/*
 * Common state for a payment result: numeric code, raw JSON data, step counter and flags, with
 * window type, display rule and URL left to subclasses.
 */
package unnamed;

public abstract class PayResultBase {
	private int resultCode;
	private JsonObj resultData;

	private boolean oneTime = false;
	private boolean keepPre = false;
	private boolean cancelled = false;
	private int step = -1;
	
	protected PayResultBase() {

	}

	/**
	 * Any value Integer.valueOf rejects, such as null or "abc", sets the code to 0.
	 */
	public void setResultCode(String resultCode) {
		try {
			this.resultCode = Integer.valueOf(resultCode);
		} catch (Exception e) {
			this.resultCode = 0;
		}
	}

	/**
	 * PayResult overrides this and calls it first, so getResultData returns the same object.
	 */
	public void setResultData(JsonObj resultData) {
		this.resultData = resultData;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	public abstract boolean isDisplayed();

	public abstract int getWindowType();

	public void setOneTime(boolean oneTime) {
		this.oneTime = oneTime;
	}

	public abstract String getUrl();
	
	public void setKeepPre(boolean keepPre) {
		this.keepPre = keepPre;
	}

	public JsonObj getResultData() {
		return resultData;
	}
	
	/**
	 * step starts at -1, so the first call yields 0.
	 */
	public void nextStep() {
        step++;
    }

    public int getStep() {
        return step;
    }
    
    public boolean isCancelled() {
        return cancelled;
    }
    
    public boolean isOneTime() {
        return oneTime;
    }

    public boolean isKeepPre() {
        return keepPre;
    }

    public int getResultCode() {
        return resultCode;
    }
}
