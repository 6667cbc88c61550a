/*
 * Turns incoming URLs into in-app navigation intents. rewriteUrl runs a URL through the configured
 * regex rewrite rules in order and expands placeholders in each rule's target through
 * replaceVariables and replaceVarsByFlag, sometimes resolving a shop id with a blocking network
 * lookup. buildIntent then makes an intent that either carries a tmall-scheme URI as is or wraps
 * any other URL in the webview page, and applyMetaFlags can add flags to it or drop it. redirect
 * feeds external intents into rewriteUrl and starts the result, while parseLoginout separately
 * maps URLs to a logout or a login-page intent; lastRefreshTime and the shop-id cache are static
 * state shared by all calls.
 */
package com.tmall.mobile.pad.common.navigator;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginStatus;
import com.tmall.mobile.pad.TMApplication;
import com.tmall.mobile.pad.common.business.HttpBiz;
import com.tmall.mobile.pad.common.business.YaHttpBiz;
import com.tmall.mobile.pad.common.login.TMLoginProxy;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

import unnamed.ParamMap;

public class RewriteEngine {
	private static final String TAG = "RewriteEngine";
	
    /**
     * Compared with the current time in parseLoginout: when a redirect happens within 5000 ms of
     * it, the cookie refresh time is reset to 0 before the login intent is built.
     */
    public static long lastRefreshTime = 0;
	/**
	 * 按登录登出规则处理url：命中登出规则时登出，需要登录时返回登录页intent
	 * @return 返回intent
	 */
	public static Intent parseLoginout(Context context, String originalUrl) {
		Intent intent = null;
		if(!TextUtils.isEmpty(originalUrl)){
			TMLoginoutConfig config = TMLoginoutConfig.getInstance();
			TMLoginoutRule loginoutRule = config.rule;
			TMLoginoutRule.LoginoutRule loginRule = null;
			// The first rule whose host is a prefix of the URL wins, so rule order in the config
			// decides overlaps; a URL matching no rule returns null.
			for(TMLoginoutRule.LoginoutRule rule : loginoutRule.rules){
				if(originalUrl.startsWith(rule.host)){
					loginRule = rule;
					break;
				}
			}
			if(loginRule != null){
				//登出
				if(loginRule.isLogout){
					// A logout rule returns null after logging out; no page is opened.
					Login.logout();	
				}
				else{
					String redirectUrl = null;
					Uri uri = Uri.parse(originalUrl);
					if(loginRule.redirects != null && loginRule.redirects.length > 0){
						// The first listed parameter name that appears anywhere in the URL text
						// picks which query parameter supplies the redirect target.
						for(String param : loginRule.redirects){
							if(originalUrl.contains(param)){
								redirectUrl = uri.getQueryParameter(param);
								break;
							}
						}
					}
					// Without a valid session the login page opens, with redirect_url only when
					// one was found; with a valid session, a login intent asking for a cookie
					// refresh is built only when there is a redirect, otherwise null is returned.
					if(!TMLoginProxy.isSessionValid()){
                        if(redirectUrl != null) {
                            intent = NavigatorUtils.createIntent(context, "login",
                                    ParamMap.of("redirect_url", redirectUrl));
                        }else {
                            intent = NavigatorUtils.createIntent(context, "login",
                                    Collections.<String,String>emptyMap());
                        }
					}
					else if(redirectUrl != null){
						//距上次刷新不足5000ms时重置cookie刷新时间
						if((System.currentTimeMillis() - lastRefreshTime) < 5000){
							LoginStatus.setLastRefreshCookieTime(0);
						}
						intent = NavigatorUtils.createIntent(context, "login",
								ParamMap.of("redirect_url", redirectUrl,
										"refreshCookie", "true"));
					}
				}
			}
		}
		return intent;
	}

    /**
     * Maps a host, after the ".m" label is folded away, to its shop id, keeping at most 200
     * entries; retCod -108 stores 0 so that host is not queried again.
     */
    static final LruCache<String, Long> shopIdCache = new LruCache<String, Long>(200);
    
	public static boolean redirect(Context context, Intent intent) {
        boolean isInnerNav = true;
        Intent innerIntent = null;
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String host = uri.getHost();
                if ("page.tm".equals(host) || "tab.switch".equals(host)){
                    String scheme = uri.getScheme();
                    if ("tmall".equals(scheme)) {
                        innerIntent = new Intent();
                        innerIntent.setData(uri);
                    }
                } else if ("tmallclient".equals(host)) {
                    String scheme = uri.getScheme();
                    if ("tmall".equals(scheme)) {
                        // rewriteUrl can return null (a login requirement), in which case nothing
                        // starts and false is returned.
                        innerIntent = rewriteUrl(context, uri.toString());
                    }
                } else if ("mobile.tmall.com".equals(host)) {
                    String scheme = uri.getScheme();
                    if ("itmall".equals(scheme) || "tmall".equals(scheme)) {
                        innerIntent = rewriteUrl(context, uri.toString());
                    }
                }
            }
        }
        if (innerIntent != null) {
            innerIntent.setAction("com.tmall.wireless.action.navigator.INTERNAL_NAVIGATION");
            innerIntent.addCategory("com.tmall.wireless.category.navigator.INTERNAL_NAVIGATION");
            // NEW_TASK is needed to start an activity from a non-activity context; setFlags
            // replaces any flags set earlier, including CLEAR_TOP from applyMetaFlags.
            innerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
            innerIntent.putExtra("com.tmall.wireless.common.navigator.from.outer", true);
            try {
                context.startActivity(innerIntent);
            } catch (ActivityNotFoundException e) {
            	Log.e(TAG, e.getMessage(), e);
            	// When no activity handles the internal action, the main tab opens instead and
            	// true is still returned.
            	context.startActivity(NavigatorUtils.createIntent(context, "mainTab", null));
            }
        } else {
            isInnerNav = false;
        }
        return isInnerNav;
	}
	
	/**
	 * An empty URL or a missing rule set gives the main-tab intent from buildIntent(""), and
	 * applyMetaFlags can turn any result into null.
	 */
	public static Intent rewriteUrl(Context context, String originalUrl) {
		Intent destIntent = null;

		TMRewriteRule rule = TMRewriteConfig.getInstance().rule;
		if (rule != null && !TextUtils.isEmpty(originalUrl)) {
			String preProcessedUrl = originalUrl;

			// Rules are tried in order against the current URL. A matching rule without the l flag
			// that expands to a non-empty URL replaces that URL, and matching goes on with later
			// rules, so rules chain: rule A can rewrite host x to y, and a later l-flagged rule
			// matching y then builds the intent.
			for (int i = 0, iLen = rule.rules.size(); i < iLen; i++) {
				TMRewriteRule.TMRewriteRuleItem item = rule.rules.get(i);
				// The pattern is compiled on every call; the matcher is kept because its groups
				// feed the $n placeholders.
				Pattern pattern = Pattern.compile(item.origin);
				Matcher matcher = pattern.matcher(preProcessedUrl);

				if (matcher.find()) {
					// An f-flagged rule that matches is skipped as if it had not matched.
					if (item.flag.contains("f")) {
						continue;
					}

					String destUrl;
					// An s-flagged rule needs a shop id for the URL's host, which can block for up
					// to 2000 ms; without a positive id the rule is skipped.
					if (item.flag.contains("s")) {
						long sid = retrieveShopIdByDomain(preProcessedUrl);
						if (sid <= 0) {
							continue;
						}

						destUrl = replaceVariables(matcher,
								preProcessedUrl, item.newUrl, sid);
					} else {
						// -1 stands in as the shop id here, so any $shopid in the target expands
						// to "-1".
						destUrl = replaceVariables(matcher,
								preProcessedUrl, item.newUrl, -1);
					}

					// The l flag ends rewriting: the expanded URL becomes the intent.
					if (item.flag.contains("l")) {
						destIntent = buildIntent(destUrl);

						if (destIntent != null) {
							Uri uri = destIntent.getData();
							String itemId = NavigatorUtils.getQueryParameter(destIntent, "itemId");
							// startsWith("itemDetail", 1) skips the leading slash of the path. An
							// excluded itemId swaps the intent for the webview degrade URL, or,
							// without one, leaves it null so the fallback below builds from the
							// unrewritten URL.
							if (itemId != null && uri != null && uri.getPath() != null && uri.getPath().startsWith("itemDetail", 1) && 
							        TMUrlFilter.isExcluded(itemId)) {
							    String url = TMUrlFilter.getDegradeUrl(itemId);
							    if (url != null) {
							        destIntent = NavigatorUtils.createIntent(context, "webview", ParamMap.of("url", url));
							    } else {
							        destIntent = null;
							    }
							}
						}

					} else {
						// An empty expansion stops the loop with the main-tab intent.
						if (TextUtils.isEmpty(destUrl)) {
							destIntent = buildIntent("");
						} else {
							preProcessedUrl = destUrl;
							continue;
						}
					}

					break;
				} else {
					continue;
				}
			}

			// Reached when no rule produced an intent: tmall page.tm or tab.switch URIs and
			// http(s) URLs go first to the H5 interceptor and then to buildIntent, and anything
			// else opens the main tab.
			if (destIntent == null) {
				if (isNavigableUrl(preProcessedUrl)) {
					TMH5UrlInterceptor interceptor = TMH5UrlInterceptor
							.getInstance();
					Intent interceptIntent = interceptor.getInterceptIntent(
							context, preProcessedUrl);
					if (interceptIntent != null) {
						destIntent = interceptIntent;
					} else {
						destIntent = buildIntent(preProcessedUrl);
					}
				} else {
					destIntent = buildIntent("");
				}
			}
		} else {
			destIntent = buildIntent("");
		}

		if (destIntent != null) {
			if (context != null) {
				// Pinning the package keeps the internal action from resolving to other apps.
				destIntent.setPackage(context.getPackageName());
			}
			destIntent
					.setAction("com.tmall.wireless.action.navigator.INTERNAL_NAVIGATION");
			destIntent
					.addCategory("com.tmall.wireless.category.navigator.INTERNAL_NAVIGATION");

			NavigatorUtils.putOriginUrl(destIntent, originalUrl);
			// The result may become null here, so callers must check it.
			destIntent = applyMetaFlags(destIntent, originalUrl);
		}

		return destIntent;
	}

	private static Intent applyMetaFlags(Intent intent, String originalUrl) {
		Intent rtn = intent;
		try {
			if (!TextUtils.isEmpty(rtn.getDataString())) {
				Uri u = Uri.parse(rtn.getDataString());
				String meta = u.getQueryParameter("__meta__");
				if (!TextUtils.isEmpty(meta)) {
					JSONObject metaJson = new JSONObject(meta);

					if (1 == metaJson.optInt("intentFlag")) {
						// hit dest activity
						rtn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}

					if (1 == metaJson.optInt("needLogin")) {
						rtn = null;
					}
				}

				String fragment = u.getFragment();
				if (!TextUtils.isEmpty(fragment)
						&& "needLogin".equals(fragment)) {
					rtn = null;
				} else {
					fragment = Uri.parse(originalUrl).getFragment();
					if (!TextUtils.isEmpty(fragment)
							&& "needLogin".equals(fragment)) {
						rtn = null;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rtn;
	}

	/**
	 * True for tmall-scheme page.tm or tab.switch URIs and for any http or https URL whatever its
	 * host; parse errors give false.
	 */
	private static boolean isNavigableUrl(String url) {
		boolean rtn = false;

		if (!TextUtils.isEmpty(url)) {
			try {
				Uri uri = Uri.parse(url);
				if (uri != null) {
					String host = uri.getHost();
					String scheme = uri.getScheme();
					if ("page.tm".equals(host) || "tab.switch".equals(host))
					{
						if ("tmall".equals(scheme)) {
							rtn = true;
						}
					}

					if ("http".equalsIgnoreCase(scheme)
							|| "https".equalsIgnoreCase(scheme)) {
						rtn = true;
					}
				}
			} catch (Exception e) {
				// 解析失败视为不可导航
			}
		}

		return rtn;
	}

	// replaceVarsByFlag返回preUrl表示没有可替换的占位符
	private static String replaceVariables(Matcher matcher, String preUrl,
			String destFormat, long shopId) {
		String rtn0 = replaceVarsByFlag(matcher, preUrl, destFormat, 0, shopId);
		String rtn1;
		if (rtn0.equals(preUrl)) {
			rtn1 = replaceVarsByFlag(matcher, preUrl, destFormat, 1, shopId);
		} else {
			rtn1 = replaceVarsByFlag(matcher, preUrl, rtn0, 1, shopId);
		}

		String rtn2;
		if (rtn1.equals(preUrl)) {
			if (rtn0.equals(preUrl)) {
				rtn2 = replaceVarsByFlag(matcher, preUrl, destFormat, 2, shopId);
			} else {
				rtn2 = replaceVarsByFlag(matcher, preUrl, rtn0, 2, shopId);
			}

		} else {
			rtn2 = replaceVarsByFlag(matcher, preUrl, rtn1, 2, shopId);
		}

		String rtn;
		if (rtn2.equals(preUrl)) {
			if (rtn1.equals(preUrl)) {
				if (rtn0.equals(preUrl)) {
					// No pass replaced anything, so the rule's target is used literally.
					rtn = destFormat;
				} else {
					rtn = rtn0;
				}
			} else {
				rtn = rtn1;
			}
		} else {
			rtn = rtn2;
		}

		return rtn;
	}

	private static Intent buildIntent(String preUrl) {
		Intent newIntent = new Intent();
		if (TextUtils.isEmpty(preUrl)) {
			newIntent = NavigatorUtils.createIntent(TMApplication.appContext,
					"mainTab", null);
		} else {
		    preUrl = removeEmptyParams(preUrl);
		    Uri uri1 = Uri.parse(preUrl);
	        if ("tmall".equals(uri1.getScheme())) {
	            newIntent.setData(uri1);
	        } else {
	            StringBuilder builder = new StringBuilder();
	            builder.append("tmall://page.tm/webview?url=").append(
	                    Uri.encode(preUrl));
	            newIntent.setData(Uri.parse(builder.toString()));
	        }
		}

		return newIntent;
	}
	
    private static String removeEmptyParams(String preUrl) {
        String url = preUrl;
        if(!TextUtils.isEmpty(preUrl)){
            List<NameValuePair> query = null;
            try {
                URI uri = new URI(preUrl);
                try {
                    query = URLEncodedUtils.parse(uri, "UTF-8");
                }catch (Exception e) {   
                    Log.e(TAG, e.getMessage(), e);
                }
                if (query != null && query.size() > 0) {
                    List<NameValuePair> removeNameValues = new ArrayList<NameValuePair>();
                    for (NameValuePair param : query) {
                        if (TextUtils.isEmpty(param.getValue())) {
                            removeNameValues.add(param);
                        }
                    }
                    if (removeNameValues.size() > 0) {
                        query.removeAll(removeNameValues);
                    }

                    String newQuery = URLEncodedUtils.format(query, "UTF-8");
                    if (TextUtils.isEmpty(newQuery)) {
                        URI newUri = URIUtils.createURI(uri.getScheme(),
                                uri.getHost(), uri.getPort(), uri.getPath(),
                                null, uri.getFragment());

                        url = newUri.toString();
                    } else {
                        URI newUri = URIUtils.createURI(uri.getScheme(),
                                uri.getHost(), uri.getPort(), uri.getPath(),
                                newQuery, uri.getFragment());
                        url = newUri.toString();
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        return url;
    }

	/**
	 * 替换destUrlFormat中的占位符：varFlag为0时是$，为1时是$$（替换值做URL编码），为2时是$#（替换值做URL解码）
	 * @param matcher 匹配模式
	 * @param preUrl 原始url
	 * @param destUrlFormat 目标url
	 * @return 没有占位符时返回preUrl
	 */
	private static String replaceVarsByFlag(Matcher matcher, String preUrl,
			String destUrlFormat, int varFlag, long shopId) {
		// A varFlag outside 0 to 2 leaves no pattern, and "" is returned.
		String rtn = "";
		URI uri = null;

		try {
			uri = new URI(preUrl);
		} catch (Exception e) {
			// 解析失败时uri为null，uri相关占位符不做替换
		}
		Pattern pattern = null;
		if (0 == varFlag) {
			pattern = Pattern
					.compile("(\\$\\d+|\\$scheme|\\$host|\\$port|\\$path|\\$query|\\$fragment|\\$shopid)");
		} else if (1 == varFlag) {
			pattern = Pattern
					.compile("(\\$\\$\\d+|\\$\\$scheme|\\$\\$host|\\$\\$port|\\$\\$path|\\$\\$query|\\$\\$fragment|\\$\\$shopid)");
		} else if (2 == varFlag) {
			pattern = Pattern
					.compile("(\\$#\\d+|\\$#scheme|\\$#host|\\$#port|\\$#path|\\$#query|\\$#fragment|\\$#shopid)");
		}

		StringBuffer buffer = new StringBuffer();
        if(pattern!=null){
    		Matcher m2 = pattern.matcher(destUrlFormat);
    		if (m2.find()) {
    			do {
    				String gIndex = m2.group(1);
    				if (!TextUtils.isEmpty(gIndex)) {
    					String gName = "";
    					if (varFlag == 0) {
    						// The $ prefix is one character and $$ or $# two, so what remains is
    						// either a group number or a URI part name.
    						gName = gIndex.substring(1);
    					} else {
    						gName = gIndex.substring(2);
    					}
    
    					try {
    						int i = Integer.parseInt(gName);
    						int count = matcher.groupCount();
    						// Group 0 is the whole match of the rule's origin pattern. An index
    						// past the pattern's groups, or an empty or unmatched group, expands
    						// to nothing.
    						if (i >= 0 && i <= count) {
    							String xxx = matcher.group(i);
    
    							if (!TextUtils.isEmpty(xxx)) {
    								// quoteReplacement stops a $ or \ inside the group value from
    								// being read as a group reference by appendReplacement.
    								m2.appendReplacement(buffer, Matcher.quoteReplacement(
    										encodeOrDecode(xxx, varFlag)));
    							} else {
    								// ignore empty string
    								m2.appendReplacement(buffer, "");
    							}
    						} else {
    							//组序号越界
    							m2.appendReplacement(buffer, "");
    							Log.e(TAG,
    									"group index out of bound:" + gIndex + "|" + count);
    						}
    					} catch (NumberFormatException e) {
    						// Non-numeric names take parts of the pre-rewrite URL: port is -1 when
    						// absent, and a missing query or fragment gives an empty string. When
    						// the URL didn't parse or the name is not recognized,
    						// appendReplacement is skipped, so the placeholder text stays as
    						// written when later text is appended.
    						if (uri != null) {
    							if (gName.endsWith("scheme")) {
    								m2.appendReplacement(buffer, encodeOrDecode(
    										uri.getScheme(), varFlag));
    							} else if (gName.endsWith("host")) {
    								m2.appendReplacement(buffer, encodeOrDecode(
    										uri.getHost(), varFlag));
    							} else if (gName.endsWith("port")) {
    								m2.appendReplacement(buffer, encodeOrDecode(
    										String.valueOf(uri.getPort()), varFlag));
    							} else if (gName.endsWith("path")) {
    								m2.appendReplacement(buffer, encodeOrDecode(
    										uri.getPath(), varFlag));
    							} else if (gName.endsWith("query")) {
    								m2.appendReplacement(buffer, encodeOrDecode(
    										uri.getQuery() == null ? "" : uri.getQuery(), varFlag));
    							} else if (gName.endsWith("fragment")) {
    								m2.appendReplacement(buffer, encodeOrDecode(
    										uri.getFragment() == null ? "" : uri.getFragment(), varFlag));
    							} else if (gName.endsWith("shopid")) {
                                    m2.appendReplacement(buffer, encodeOrDecode(
                                            String.valueOf(shopId), varFlag));
                                } else {
    								// 不识别的占位符
    								Log.e(TAG, "shema name err:" + gIndex);
    							}
    						}
    					}
    
    				} else {
    					Log.e(TAG, varFlag + " matched group 1 is empty for:"
    							+ destUrlFormat);
    				}
    
    			} while (m2.find());
    
    			// Copies the text after the last placeholder.
    			m2.appendTail(buffer);
    			rtn = buffer.toString();
    		} else {
    			rtn = preUrl;
    		}
        } else {
            Log.e(TAG, "varFlag err:" + varFlag);
        }

		return rtn;
	}
	

	/**
	 * Flag 1 URL-encodes as UTF-8 form data (a space becomes +), flag 2 decodes, and flag 0
	 * returns the input. A malformed escape makes decode throw IllegalArgumentException, and the
	 * input is then returned unchanged.
	 */
	private static String encodeOrDecode(String s, int varFlag) {
		String rtn = s;

		try {
			if (1 == varFlag) {
				rtn = URLEncoder.encode(s, "UTF-8");
			} else if (2 == varFlag) {
				rtn = URLDecoder.decode(s, "UTF-8");
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return rtn;
	}

	/**
	 * Returns 0 for an unknown or reserved host, a timeout, a failed request or a malformed URL.
	 * The host is normalized by replacing ".m.tmall.com" with ".tmall.com" before the cache
	 * lookup, so both forms share one entry.
	 */
	public static long retrieveShopIdByDomain(String url) {
		URL urlObj;
		Long shopId = 0L;
        try {
            urlObj = new URL(url);
            String host = urlObj.getHost();
            host = host.replace(".m.tmall.com", ".tmall.com");
            Long result = shopIdCache.get(host);
            if (result != null) {
                shopId = result;
            } else {
                // Hosts made only of the listed reserved names (the + allows repeats) get no
                // lookup and are not cached.
                Pattern p = Pattern.compile("^((www)|(login)|(register)|(vip)|(m)|(mobile)|(vip)|(guize)|(service)|(chaoshi))+\\.tmall\\.com$");
                Matcher m = p.matcher(host);
                if (!m.find()) {
                	final String domain = host;
                    // The request runs on the HTTP executor so this thread can bound its wait at
                    // 2000 ms; the caller blocks until then.
                    Future<Long> future = HttpBiz.getExecutor().submit(new Callable<Long>() {                
                    	@Override
                    	public Long call() {   
                    		Long shopId = 0L;
                            YaHttpBiz httpBiz = new YaHttpBiz() {
                                @Override
                                public void onErrorResponse(Exception e) {
                                    Log.w(TAG, e.getMessage(), e);
                                }
                            };
                            GetShopDomainResponse response = httpBiz.sendSyncRequest(new GetShopDomainRequest(domain), GetShopDomainResponse.class);
                            // Only retCod 0 (stores the id) and -108 (stores 0) fill the cache;
                            // other codes return 0 uncached, so the host is queried again next
                            // time.
                            if (response == null) {
                                shopId = 0L;
                            } else if (response.ret.retCod == 0) {
                                shopIdCache.put(domain, response.data.shopId);
                                shopId = response.data.shopId;
                            } else if (response.ret.retCod == -108) {
                                shopIdCache.put(domain, 0L);
                                shopId = 0L;
                            }  
                            return shopId;
                    	}
                    });
                    try {
                        // On timeout or failure, result stays null and 0 is returned. The task is
                        // not cancelled and may still fill the cache afterwards.
                        result = future.get(2000, TimeUnit.MILLISECONDS);
                    } catch (Exception e) {
                        Log.w(TAG, e.getMessage(), e);
                    }
                    if (result != null) {
                        shopId = result;
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
		return shopId;
	}
}
