/*
 * Holds one shared list of HttpDnsListener objects and relays DnsEvent notifications to them.
 * Listeners are added or removed by reference, and fireHttpDnsEventListener calls each one in
 * turn, in registration order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class HttpDnsListenerManager {
	/**
	 * The JVM runs this nested class's initializer on the first getInstance call, so the single
	 * instance is built lazily.
	 */
	static class Holder {                  
		static HttpDnsListenerManager instance = new HttpDnsListenerManager();   
	} 
	
	private HttpDnsListenerManager() {
		listeners = new ArrayList<HttpDnsListener>();
	}
	
	public static HttpDnsListenerManager getInstance() {
        return Holder.instance;   
	}
	
	public int getCountListener() {
		return listeners != null? listeners.size():0;
	}
	
    public void addHttpDnsEventListener(HttpDnsListener listener) {    
    	listeners.add(listener);  
    }  
      
    /**
     * Removes only the first equal entry. Because add accepts duplicates, a listener added twice
     * keeps getting events until it is removed twice.
     */
    public void deleteHttpDnsEventListener(HttpDnsListener listener) {  
    	listeners.remove(listener);  
    }  
    public void fireHttpDnsEventListener(DnsEvent event) {  
        for (HttpDnsListener listener : listeners) {  
            //notify listener  
        	listener.getMessageFromHttpDns(event);
        }  
    } 
	private List<HttpDnsListener> listeners = null;
}
