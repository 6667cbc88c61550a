/*
 * Static helpers behind an HTTP-based DNS lookup. They validate host names and IPv4 strings,
 * gather the domains to resolve from HostCache and HttpDnsConfig, POST them in batches to the
 * resolver URL with an hdns token header, and load the JSON answer into HostCache or into the
 * server IP list in HttpDnsConfig. sendRequest drives the network path and hands each verified
 * body to answerJsonReslove, which passes errno codes to errorNumberDeal and reports parse
 * failures to listeners. The caches are also persisted through CacheFileStore: fileHandler writes
 * JSON built by buildJsonFromLocal and reads it back through stringResloveFromFile.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpDnsUtils {
	/**
	 * Accepts only 1 to 255 characters, each an ASCII letter, digit, '.' or '-'. Label structure
	 * is not checked, so "a..b" passes, while "a_b" or a host with a space fails.
	 */
	public static boolean isLogicHost(String host) {
		if(host == null)
			return false;
		
		char[] ca = host.toCharArray();
		if(ca.length <= 0 || ca.length > 255)
			return false;
		
		for(int i = 0; i < ca.length; i++) {
			if((ca[i] < 'A' || ca[i] > 'Z') &&
				(ca[i] < 'a' || ca[i] > 'z') &&
				(ca[i] < '0' || ca[i] > '9') &&
				(ca[i] != '.') &&
				(ca[i] != '-'))
				return false;
		}
		
		return true;
	}
	
	/**
	 * Matching uses contains, so any valid host holding one of the three strings anywhere passes,
	 * for example "cdn-a.example.net". A null host or one with invalid characters fails first.
	 */
	public static boolean lawDomain(String host) {
		if(isLogicHost(host) == false)
			return false;

		if(host.contains("cdn-a.example") || host.contains("cdn-b.example") || host.contains("short.example"))
			return true;
		
		return false;
	}

	public static boolean IsLogicIP(String ip) {
		if (ip == null) {
			return false;
		}
		
		Pattern pat = Pattern.compile("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$");  
		Matcher mat = pat.matcher(ip);  
		return mat.matches();
	}
	
	/**
	 * Because the pattern uses *, matches also accepts a string with no characters. Signs and
	 * decimal points fail.
	 */
	public static boolean isNumeric(String str){   
		Pattern pattern = Pattern.compile("[0-9]*");   
		if(null == str)
			return false;
		
		return pattern.matcher(str).matches();   
	}
	
	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * Builds a newline-separated request body from three parts in order: the resolver's own domain
	 * when HttpDnsConfig asks for a server update, then the hosts pending query, then every cached
	 * host for timeout or network-change requests. emptyLine records whether a part was already
	 * written and so needs a separator. For example, server "s" plus pending "a\nb" yields
	 * "s\na\nb".
	 */
	public static String getAllDomainsNeedQuery(DnsRequestType type) {
		String result = "";
		
		HostCache hostCache = HostCache.getInstance();
		if(hostCache == null)
			return null;
		
		boolean emptyLine = false;
		HttpDnsConfig hc = HttpDnsConfig.getInstance();
		
		if(hc != null && hc.isNeedUpdateHttpDnsServer()) {
			result += hc.getHttpDnsServerDomain();
			emptyLine = true;
		}
		
		String neeedQuery = hostCache.getStringAllQueryHost();
		if(neeedQuery != null) {
			if(emptyLine)
				result += "\n";
			result += neeedQuery;	
			emptyLine = true;
		}
		
		if(type == DnsRequestType.HTTPDNSREQUEST_TIMEOUT || type == DnsRequestType.HTTPDNSREQUEST_NETWORKCHANGE) {
			String cache = hostCache.getStringAllCacheHost();
			if(cache != null) {
				if(emptyLine)
					result += "\n";
				result += cache;
				emptyLine = true;
			}
		}
		
		// When nothing was collected, the method returns null rather than an empty string.
		if(result.equals(""))
			result = null;
		
		return result;
	}
	
	/**
	 * Uses the same sources and order as getAllDomainsNeedQuery, with one host per element. The
	 * list is never null; it is empty when HostCache is unavailable.
	 */
	public static ArrayList<String> getAllDomainsNeedQueryList(DnsRequestType type) {
		ArrayList<String> needQueryList = new ArrayList<String>();
		
		HostCache hostCache = HostCache.getInstance();
		if(hostCache == null)
			return needQueryList;
		
		HttpDnsConfig hc = HttpDnsConfig.getInstance();
		
		if(hc != null && hc.isNeedUpdateHttpDnsServer())
			needQueryList.add(hc.getHttpDnsServerDomain());
		
		ArrayList<String> neeedQuery = hostCache.getStringAllQueryHostList();
		if(neeedQuery != null) {
			for(int i = 0 ; i < neeedQuery.size() ; i++)
				needQueryList.add(neeedQuery.get(i));
		}
		
		if(type == DnsRequestType.HTTPDNSREQUEST_TIMEOUT || type == DnsRequestType.HTTPDNSREQUEST_NETWORKCHANGE) {
			ArrayList<String> cache = hostCache.getStringAllCacheHostList();
			if(cache != null) {
				for(int i = 0 ; i < cache.size() ; i++)
					needQueryList.add(cache.get(i));				
			}
		}
		
		return needQueryList;
	}
	
	/**
	 * Resolves every collected host over HTTP. Hosts are split into batches, each batch is POSTed
	 * with an hdns token header, and a verified answer is handed to answerJsonReslove. Failures
	 * increment HttpDnsConfig's fail count and notify listeners with DNSFAIL.
	 */
	public static void sendRequest(DnsRequestType type) {
		String line = null;
		boolean domainUrlFailed = false;
		URL url = null;
		String version_hdp = "2.0";
		
		HttpDnsLog.Loge("httpdns","启动新域名解析线程 \tname " + Thread.currentThread().getName() + " id:" + Thread.currentThread().getId());
	
		// For a newly added host with fewer than two pending, the method waits 10 s before
		// collecting. The list is read afterwards, so hosts queued during the wait join the same
		// request. An interrupt ends the wait early.
		if(type == DnsRequestType.HTTPDNSREQUEST_NEWADD) {
			try{
				int size = HostCache.getInstance().queryHostNumber();
				if(size < 2)
					Thread.sleep(10000);
			}catch (InterruptedException e) {
				if(HttpDnsConfig.enableDebug() == true)
					e.printStackTrace();			
			}
		}
		
		HttpDnsConfig hc = HttpDnsConfig.getInstance();
		HttpDnsListenerManager hlm = HttpDnsListenerManager.getInstance();
		// One event instance is reused for every failure in this call; only its type and user data
		// change before each fire.
		DnsEvent event = new DnsEvent(HttpDnsService.getInstance(), DnsEventType.DNSNONE, 0);
		
		ArrayList<String> cacheArgs = getAllDomainsNeedQueryList(type);
		
		if(cacheArgs == null || cacheArgs.isEmpty() == true)
			return;
		
		// The loop runs size/29 + 2 passes. With 60 hosts that is 4 passes: after successes they
		// start at 0, 29 and 58, and the fourth finds no host, so the method returns. With fewer
		// than 29 hosts begin stays 0, so a failed pass resends the same batch on the next pass,
		// giving one retry, while a success breaks out.
		String args = null;
		
		// domains are sent in batches of at most 29
		for(int i = 0 ; i < (cacheArgs.size() / 29) + 2 ; i++) {
			// This is checked before each pass; when HttpDnsConfig disallows queries, the
			// remaining batches are dropped.
			if(!hc.canHttpDnsQuery()) {
				break;
			}
			
			args = "";
			int begin = 0;
			if(cacheArgs.size() < 29)
				begin = 0;
			else
				begin = i * 29;
			
			// Takes up to 29 hosts starting at begin and joins them with newlines.
			for(int j = 0 ; begin + j < cacheArgs.size() && j < 29; j++) {
				if(j > 0)
					args += "\n";
				
				args += cacheArgs.get(begin + j);
			}

			// An empty batch means the list is used up, and returning here ends the whole request.
			if(args.equals(""))
				return;
			
			HttpDnsLog.Logd("httpdns", "Args is " + args + "----ThreadType--- " + type);
			
			HttpURLConnection connection = null;
			OutputStreamWriter wr = null;
			BufferedReader reader = null;
			try {
				version_hdp = "2.0";
				// domainUrlFailed is set once a pass against the domain URL fails, and is passed
				// here on later passes of this call.
				line =  hc.getUrl(domainUrlFailed);
				url = new URL(line);
				
				HttpDnsLog.Logd("httpdns", "httpdns url : " + url.toString());
				
				connection = (HttpURLConnection)url.openConnection();  
				
				if(connection != null) { 
					connection.setRequestMethod("POST");
					connection.setConnectTimeout(hc.getHttpDnsConnectionTimeout());
					connection.setReadTimeout(hc.getHttpDnsRequestTimeout());
					connection.setRequestProperty("Connection", "close");
					
					// The body's checksum signs the request. Any result that is not 32 characters
					// long drops the protocol to "1.0" with a null checksum, and the answer
					// checksum check below is then skipped for this pass.
					String md5str = SecurityGuardHelper.getInstance().getCheckSum(args);
					
					if(md5str == null || md5str.equals("") || md5str.length() != 32) {
						md5str = null;
						version_hdp = "1.0";
					}
					
					String token_tmp = null;
					token_tmp = hc.getQueryArgsSecurity(args, md5str);
					
					// Without a token no request is sent and the whole call ends; the finally
					// block still releases the connection.
					if(token_tmp == null)
						return ;
					
					connection.setRequestProperty("hdns", token_tmp);
					connection.setDoOutput(true); 
					wr = null;
					wr = new OutputStreamWriter(connection.getOutputStream());
					
					if(wr != null) {
						wr.write(args); 
						wr.flush();
					}
					
					// Lines are joined without their line breaks, and the answer checksum is
					// computed on exactly this joined text.
					StringBuffer answer = new StringBuffer();
					reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					String inputLine;
					while((inputLine = reader.readLine()) != null){
						answer.append(inputLine);
					}
					
					wr.close();
					reader.close();
					
					if(answer == null)
						return;
					
					// HttpURLConnection.getInputStream throws for status 400 and above, so those
					// codes go to the catch block. Only other non-200 codes take the else branch
					// here.
					int res = connection.getResponseCode();
					if(res == HttpURLConnection.HTTP_OK){  	
						String task_token_header = connection.getHeaderField("hdns");
						boolean bfind  = false;
						
						// A 200 answer is used only when its hdns header has at least 32
						// characters. Otherwise continue skips the answer, and the next pass
						// repeats the batch or moves on.
						if(task_token_header != null && task_token_header.length() >= 32) {
							task_token_header.trim();
							
							if(version_hdp.equals("2.0")) {
								// For protocol 2.0 the header is split on '&', and one part must
								// equal "mc=" plus the checksum of the answer body, so
								// "x=1&mc=<checksum>" passes. A mismatch skips parsing and goes to
								// the next pass.
								String [] task_token_array =  task_token_header.split("&");
							
								if(task_token_array.length < 1) {
									continue;
								}
								else {
									if(SecurityGuardHelper.getInstance() == null) {
										HttpDnsLog.Loge("httpdns", "请先初始化httpdns");
										return;
									}
									
									String md5_tt = "mc=" + SecurityGuardHelper.getInstance().getCheckSum(answer.toString());
									for(int mi = 0; mi < task_token_array.length; mi++) {
										if(md5_tt.equals(task_token_array[mi])){
											bfind = true ;
											break;
										}
									}
									if(!bfind) {
										HttpDnsLog.Loge("httpdns", "校验码错误"
												+ "httpdns answer is : " + answer);
										continue;
									}
								}
							}

							// When there are more than 29 hosts, the loop continues with the next
							// batch after parsing. A single batch of 29 or fewer falls through to
							// the break.
							answerJsonReslove(answer.toString());
									
							if(cacheArgs.size() > 29)
								continue;
						}
						else
							continue;
					}
					else {
						// Other response codes are counted as failures and end the loop with no
						// retry.
						hc.failCountInc();
						
						if(HttpDnsConfig.enableDebug() == true)
							HttpDnsLog.Loge("httpdns", "httpdns error with response code :" + res);
					}
					
					// Clears the timeout flag before leaving the loop; the finally block also
					// clears it after every pass of a timeout request.
					if(type == DnsRequestType.HTTPDNSREQUEST_TIMEOUT)
						HttpDnsConfig.getInstance().setDomainTimeoutFlags(false);
					break;
				}
				else {
					// Reached when openConnection yields null. Like the catch block, it marks the
					// domain URL as failed when that URL was the one used, counts a failure and
					// lets the loop retry.
					HttpDnsLog.Loge("httpdns", "httpdns error while request httpdns");

					if(hc.getDomainUrl().equals(line)) {
						domainUrlFailed = true;
					}
					
					hc.failCountInc();
					
					if(hlm != null && hlm.getCountListener() > 0) {
						event.setMessageType(DnsEventType.DNSFAIL);
						event.setUserData("conn_is_null");
						hlm.fireHttpDnsEventListener(event);
					}
				}
			} catch (Exception e) {     

				// Any exception in the pass is handled here, including a malformed URL, I/O errors
				// and 4xx/5xx responses. The exception message goes to listeners, and the loop
				// continues.
				if(HttpDnsConfig.enableDebug() == true)
					e.printStackTrace();  
				
				if(hc.getDomainUrl().equals(line)) {
					domainUrlFailed = true;
				}

				hc.failCountInc();
				
				if(hlm != null && hlm.getCountListener() > 0) {
					event.setMessageType(DnsEventType.DNSFAIL);
					event.setUserData("Exception:" + e.getMessage());
					hlm.fireHttpDnsEventListener(event);
				}
			} finally {
				// Runs after every pass, including continue and return, so streams and the
				// connection are released each time. Close errors are ignored.
				try { if(wr != null) wr.close(); } catch (Exception ce) { }
				try { if(reader != null) reader.close(); } catch (Exception ce) { }
				if(connection != null)
					connection.disconnect();
				if(type == DnsRequestType.HTTPDNSREQUEST_TIMEOUT)
					HttpDnsConfig.getInstance().setDomainTimeoutFlags(false);
			}
		}
		
		return ;
	}
	
	/**
	 * Maps server errno values from an answer: six codes count as failures in HttpDnsConfig, 1201
	 * turns client service off, and any other value is ignored.
	 */
	public static void errorNumberDeal(long errno) {
		HttpDnsConfig hc = HttpDnsConfig.getInstance();
		
		if(errno == 1001 || errno == 1002 || errno == 1003 || errno == 1005 || errno == 1006 || errno == 500) {
			hc.failCountInc();
		}
		else if(errno == 1201) {
			hc.setCanClientService(false);
			HttpDnsLog.Loge("httpdns", "close service!!!!!!!!!!!!!!");
		}
	}
	
	/**
	 * Parses a resolver answer shaped like
	 * {"errno":n,"dns":[{"host","ttl","port","sport","ips":[{"ip","spdy"}]}]}. Entries for the
	 * resolver's own domain refresh HttpDnsConfig's server IP list, and other hosts get their
	 * valid IPs written to HostCache. A top level that is not an object, or any parse error, ends
	 * in a RESLOVERROR event to listeners.
	 */
	public static void answerJsonReslove(String json) {
		HostCache cache = HostCache.getInstance();
		HttpDnsConfig hc = HttpDnsConfig.getInstance();
		HttpDnsListenerManager hlm = HttpDnsListenerManager.getInstance();
		
		JSONTokener jsonTokener = null;
		ArrayList<HttpDnsOrigin> dataList = new ArrayList<HttpDnsOrigin>();
		
		if(json == null)
			return;
		
		if(cache.isNull())
			return;

		long timenow = currentTimeMillis();

		HttpDnsLog.Logd("httpdns", "httpdns answer is : " + json);
		
		try {
			jsonTokener = new JSONTokener(json);
			JSONObject root = (JSONObject)jsonTokener.nextValue();
			
			if (root != null) {
				// -1000000 is the default for a missing errno. A present errno is passed to
				// errorNumberDeal, and the dns array is still processed afterwards.
				long errorNumber = root.optLong("errno", -1000000);
			
				if(errorNumber != -1000000) {
					HttpDnsLog.Logd("httpdns", "错误码" + errorNumber);
					errorNumberDeal(errorNumber);
				}
				
				JSONArray dnsArray = root.optJSONArray("dns");
				
				if(dnsArray == null)
					return;
				
				JSONObject dnsEntry = null;
				JSONArray ipArray = null;
				JSONObject ipEntry = null;
				
				for(int i = 0 ; i < dnsArray.length(); i++) {
					String host = null;
					String ip = null;
					int port = 0;
					int sport = 0;
					boolean spdy = false;
					int ttl = 0;
					long expireTime = 0;
					ArrayList<HttpDnsOrigin> srcList = null;
				
					dnsEntry = dnsArray.optJSONObject(i);
					
					if(dnsEntry == null)
						continue;
					
					host = dnsEntry.optString("host");
					
					if(host == null)
						continue;
					
					ttl = dnsEntry.optInt("ttl");
					
					// ttl is in seconds: ttl 600 at time T gives expireTime T + 600000 ms. A
					// missing or non-positive ttl leaves expireTime at 0.
					if(ttl > 0)
						expireTime = timenow + ttl * 1000;
					
					ArrayList<String> serverIpList = null;
					
					// A missing or zero port becomes 80, while sport stays 0 when absent.
					port = dnsEntry.optInt("port");
					if(port == 0)
						port = 80;
					
					sport = dnsEntry.optInt("sport");
					
					ipArray = dnsEntry.optJSONArray("ips");
					
					// A host without an ips array is passed to removeHostFromQueryToEmpty and gets
					// no cache update from this answer.
					if(ipArray == null) {
						cache.removeHostFromQueryToEmpty(host);
						continue;
					}
					
					int len = ipArray.length();
					
					// The resolver's own domain updates the server IP list through setServerArgs
					// with rand -1 instead of going into HostCache. Only strings passing IsLogicIP
					// are kept, so the list may be empty.
					if(host.equals(hc.getHttpDnsServerDomain())) {
						serverIpList = new ArrayList<String>();
						for(int j = 0 ; j < len ; j++) {
							ipEntry = ipArray.optJSONObject(j);
							if(ipEntry == null)
								continue;
							ip = ipEntry.optString("ip");
							
							if(ip == null)
								continue;
		
							if(IsLogicIP(ip)) {
								serverIpList.add(ip);
							}
						}
						hc.setServerArgs(-1, serverIpList);
					}
					else {
						srcList = new ArrayList<HttpDnsOrigin>();
						for(int j = 0 ; j < len ; j++) {
							ipEntry = ipArray.optJSONObject(j);
							
							if(ipEntry == null)
								continue;
				
							ip = ipEntry.optString("ip");
							if(ip == null)
								continue;
							
							int spdy_isopen = 0;
							// spdy is on only when the field equals 1. A value that getInt cannot
							// read throws, and the rest of the answer is then abandoned in the
							// catch block.
							if(ipEntry.has("spdy"))
								spdy_isopen = ipEntry.getInt("spdy");
							
							spdy = (spdy_isopen == 1? true: false);
							
							if(IsLogicIP(ip))
								srcList.add(new HttpDnsOrigin(ip, port, sport, expireTime, spdy));
						}
						
						// With no valid IP the host goes to removeHostFromQueryToEmpty, and the
						// empty list is still passed to addOriginListToCache below.
						if(srcList.size() == 0)
							cache.removeHostFromQueryToEmpty(host);
						
						// When data collection is enabled, this host's IPs are never cached.
						// Instead a copy plus one marker entry is kept in dataList, which the
						// finally block hands to DataCollector.
						if(HttpDnsConfig.canDataCollection() && host.equals("datacollection.com")) {
							cache.removeHostFromQueryToEmpty(host);
							dataList = (ArrayList<HttpDnsOrigin>) srcList.clone();
							dataList.add(new HttpDnsOrigin("测试使用",1,1));
							continue;
						}
						
						if(srcList.size() >= 0)
							cache.addOriginListToCache(host, srcList, 0); 
					}
				}
			}
			else {
				if(hlm != null && hlm.getCountListener() > 0) {
					DnsEvent event = new DnsEvent(HttpDnsService.getInstance(), DnsEventType.RESLOVERROR, 0);
					event.setUserData(json);
					hlm.fireHttpDnsEventListener(event);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			
			if(hlm != null && hlm.getCountListener() > 0) {
				DnsEvent event = new DnsEvent(HttpDnsService.getInstance(), DnsEventType.RESLOVERROR, 0);
				event.setUserData("ex:" + e.getMessage() + "," + json);
				hlm.fireHttpDnsEventListener(event);
			}
		} finally{
			// Runs even after a parse error, so data gathered before the failure is still
			// reported.
			if(dataList != null && dataList.size() > 0) 
				DataCollector.collectData("datacollection.com", dataList);
		}
	}
	
	/**
	 * Reloads text written by buildJsonFromLocal. Unlike network answers, each dns entry's ips is
	 * a single object holding ip, port, sport and spdy, and the server block carries the
	 * resolver's IP list and rand. Parse errors are swallowed, leaving whatever entries were
	 * already loaded.
	 */
	public static void stringResloveFromFile(String strArgs) {
		if(strArgs == null)
			return ;
		
		HostCache cache = HostCache.getInstance();
		long timenow = 0;
		
		timenow = currentTimeMillis();
		
		String json = strArgs;
		JSONTokener jsonTokener = null;
		JSONObject root = null;
		JSONObject hostEntry = null;
		JSONObject ipEntry = null;
		JSONArray entries = null;
		
		try {
			jsonTokener = new JSONTokener(json);
			root = (JSONObject)jsonTokener.nextValue();
			if(root != null) {
				entries =  root.optJSONArray("dns");
				if(entries != null) {
					int len = entries.length();
						
					for(int j = 0 ; j < len ; j++) {
						hostEntry = entries.optJSONObject(j);
						if(hostEntry != null) {
							ipEntry = hostEntry.optJSONObject("ips");
							String host = hostEntry.optString("host");
							if(host != null && ipEntry != null && !host.equals("")) {
								String ip = ipEntry.optString("ip");
								int port = ipEntry.optInt("port"); 
								if(port == 0)
									port = 80;
								
								int sport = ipEntry.optInt("sport");
								
								boolean spdy = ipEntry.optBoolean("spdy");
								
								int ttl = (int) ipEntry.optLong("ttl");
								long expireTime = 0;
								
								// entries loaded from file expire after 30 seconds
								expireTime = 30 * 1000 + timenow;

								if(ip != null) {
									ArrayList<HttpDnsOrigin> srcList = new ArrayList<HttpDnsOrigin>();
									srcList.add(new HttpDnsOrigin(ip, port, sport, expireTime, spdy));
									// Each host is added on its own as a one-element list with
									// flag 1.
									cache.addOriginListToCache(host, srcList, 1);
								}
							}
						}
					}
				}
				
				hostEntry = root.optJSONObject("server");
				if(hostEntry != null) {
					String host = hostEntry.optString("host");
					// The stored server list is applied only when its host equals the currently
					// configured resolver domain, so a list saved under another domain is ignored.
					if(host != null && !host.equals("") && host.equals(HttpDnsConfig.getInstance().getHttpDnsServerDomain())) {
						entries = hostEntry.optJSONArray("ips");
						int port = hostEntry.optInt("port");
						if(port == 0) {
						}
						
						int rand = hostEntry.optInt("rand");
						
						ArrayList<String> serverIpList = new ArrayList<String>();
						
						if(entries != null) {
							int len = entries.length();
							for(int j = 0 ; j < len ; j++) {
								ipEntry = entries.optJSONObject(j);
								
								if(ipEntry == null)
									continue;
								
								String ip = ipEntry.optString("ip");
								
								if(ip == null)
									continue;
								
								// Unlike the network path, these IPs are not checked with
								// IsLogicIP.
								serverIpList.add(ip);
							}
							
							// setServerArgs is called only when the ips array exists, and it
							// receives the stored rand value.
							HttpDnsConfig.getInstance().setServerArgs(rand, serverIpList);
						}
					}
				}

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Serialises HostCache and the server cache into {"dns":[...],"server":{...}}, leaving out
	 * absent parts. The string is built in finally, so parts added before an exception are still
	 * returned. With no parts it returns an empty string, never null.
	 */
	public static String buildJsonFromLocal() {
		String json = "";
		HttpDnsConfig hc = HttpDnsConfig.getInstance();
		HostCache cache = HostCache.getInstance();
		JSONArray dnsCache = null;
		JSONObject serverCache = null;
		JSONObject jobj = new JSONObject();
		
		try {
			dnsCache = cache.getAllCacheFromTable();
			serverCache = hc.getServerCacheLocal();
			if(dnsCache != null) {
				jobj.put("dns", dnsCache);
			}
			
			if(serverCache != null) {
				jobj.put("server", serverCache);
			}
		}catch(Exception e) {
			HttpDnsLog.Loge("httpdns", "build Json From local failed " + e.getMessage());
		}finally{
			json = jobj.length() > 0? jobj.toString():"";
		}
		return json;
	}
	
	/**
	 * READ loads the stored text into the caches. WRITE is throttled: while getWriteFileCount is
	 * below 3 every write goes through, and after that only when the last write is more than 300 s
	 * old.
	 */
	public static void fileHandler(DnsRequestType type) {
		if(type == DnsRequestType.HTTPDNSFILE_READ) {
			String readResult = CacheFileStore.getInstance().read();
			
			if(readResult != null)
				stringResloveFromFile(readResult);
		}
		else if(type == DnsRequestType.HTTPDNSFILE_WRITE) {
			CacheFileStore cf = CacheFileStore.getInstance();
			if(cf == null)
				return;
			
			// Integer division gives whole seconds, so 300.9 s elapsed yields 300, which is not
			// above 300, and that write is skipped.
			long last = (System.currentTimeMillis() - cf.getLastWriteTime()) / 1000;
			
			if(cf.getWriteFileCount() < 3 || 
				last > 300) {
				String json = HttpDnsUtils.buildJsonFromLocal();
	
				if(json == null)
					return;
				
				cf.write(json);
			}
		}
	}
}
