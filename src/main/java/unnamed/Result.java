package unnamed;

/**
 * The "ret" of a core-net (Ya) answer: its code (0 is success, as NetBusUtils.isCorenetRequestSuccuss
 * reads it) and message. The setters return the result, so one can be built in a line.
 */
public class Result {
	private String retCod;
	private String retMsg;

	public String getRetCod() {
		return retCod;
	}

	public Result setRetCod(String retCod) {
		this.retCod = retCod;
		return this;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public Result setRetMsg(String retMsg) {
		this.retMsg = retMsg;
		return this;
	}

	@Override
	public String toString() {
		return "Result{retCod='" + retCod + "', retMsg='" + retMsg + "'}";
	}
}
