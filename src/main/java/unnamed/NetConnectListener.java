package unnamed;

/**
 * Notified by NetworkChecker.checkNetConnectReady when neither mobile nor Wi-Fi is connected or
 * connecting.
 */
public interface NetConnectListener {

	void onNetConnectFailed();

}
