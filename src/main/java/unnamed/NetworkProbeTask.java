/*
 * When run, sends one asynchronous GET to a fixed external URL and passes the response to
 * ProbeCallback.
 */
package unnamed;

class NetworkProbeTask implements Runnable {

	final DegradeManager2 degradeManager2;

	NetworkProbeTask(DegradeManager2 degradeManager2) {
		this.degradeManager2 = degradeManager2;
	}

	@Override
	public void run() {
		HttpClient.getInstance().asyncGetRequest("http://www.baidu.com", new ProbeCallback(this));
	}

}
