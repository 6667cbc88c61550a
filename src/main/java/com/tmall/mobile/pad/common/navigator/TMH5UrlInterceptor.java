/*
 * Decides whether a URL opened in a web page should go to a native screen, and returns an Intent
 * for it or null to keep the page in the web view. getInterceptIntent runs its checks in a fixed
 * order. First it drops non-hierarchical URIs and URLs matched by a "web" rule. Next it handles
 * download links, then the configured "item", "shop_id" and "user_number_id" rules, then fixed
 * host and path tests for shop home, search, media and the client's own scheme URLs. Last comes a
 * general pass over every configured rule. Each rule lookup reads the shared rule set in
 * TMUrlInterceptorConfig, and its regexes are compiled again on every call.
 */
package com.tmall.mobile.pad.common.navigator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ParamMap;

public class TMH5UrlInterceptor {

  private static final String TAG = "TMH5UrlInterceptor";

  /**
   * Extra key put only on download intents, with INTERCEPT_TYPE_DOWNLOAD as its value, so a
   * receiver can tell a download from a navigation.
   */
  public static final String INTERCEPT_TYPE = "intercept_type";
  public static final String INTERCEPT_TYPE_DOWNLOAD = "intercept_type_download";

  public static TMH5UrlInterceptor getInstance() {
    return TMSingletonHolder.instance;
  }

  /**
   * Gives back the same shared instance as getInstance; no new object is made.
   */
  public static TMH5UrlInterceptor create() {
    return getInstance();
  }

  /**
   * Returns null when the URL should stay in the web view or no rule yields an intent. Only the
   * first branch that applies is used. For example, a URL found by the "item" rule never reaches
   * the shop or search checks, even when no intent is built.
   */
  public Intent getInterceptIntent(Context context, String url) {
    Intent intent = null;
    final Uri uri = Uri.parse(url);
    // An opaque URI such as a "mailto:" address is not hierarchical, so it is never intercepted.
    if (uri == null || !uri.isHierarchical()) {
      return null;
    }
    // 在webview中展示
    if (isStayInWebMatch(context, url)) {
      // A "web" rule is checked before the download test, so it wins even over a URL ending in
      // ".apk".
      return null;
    }

    if (isDownloadUrl(url)) {
      intent = new Intent();
      intent.putExtra(INTERCEPT_TYPE, INTERCEPT_TYPE_DOWNLOAD);
      intent.setAction(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      intent.setFlags(Intent.FLAG_FROM_BACKGROUND);
    } else {
      // Group 1 of the first configured "item" pattern that matches is the item id; null means no
      // item rule applied.
      String itemIdString = findInterceptId(url, "item");

      if (itemIdString != null) {
        Log.d(TAG, "intercept as detail[" + itemIdString + "]:" + url);
        // For an excluded id, the page is shown in the web view at its degrade URL. If there is no
        // degrade URL, intent stays null and the later checks are skipped.
        if (!TMUrlFilter.isExcluded(itemIdString)) {
          intent = NavigatorUtils.createIntent(context, "itemDetail", ParamMap.of(
              "itemId", itemIdString));
        } else {
          //使用webview展示
          String degradeUrl = TMUrlFilter.getDegradeUrl(itemIdString);
          if (degradeUrl != null) {
            intent = NavigatorUtils.createIntent(context, "webview", ParamMap.of(
                "url", degradeUrl));
          }
        }
      } else {
        String shopIdString = findInterceptId(url, "shop_id");
        if (shopIdString != null) {
          intent = NavigatorUtils.createIntent(context, "shop", ParamMap.of(
              "shopId", shopIdString));
        } else {
          String userIdString = findInterceptId(url, "user_number_id");
          if (userIdString != null) {
            // This match only logs, so intent stays null and the URL stays in the web view.
            Log.d(TAG, "intercept as shop by user id[" + userIdString + "]:" + url);
          } else if (isShopHomeUrl(url)) {
            long shopId = 0L;
            if (shopId > 0) {
              Log.d(TAG, "intercept as shop by shop id[" + shopId + "]:" + url);
              intent = NavigatorUtils.createIntent(context, "shop", ParamMap.of(
                  "shopId", Long.toString(shopId)));
            }
          } else if (isSearchUrl(url)) {
            intent = createSearchIntent(context, url);
          } else if (isMediaUrl(url)) {
            // Media links only log and return null, so the web view keeps them.
            Log.d(TAG, "intercept as multimedia:" + url);
          } else if (!isClientSchemeUrl(url)) {
            // The client's own scheme URLs are left out of the config pass and get null.
            intent = createIntentFromConfig(context, url);
          }
        }
      }
    }

    return intent;
  }

  /**
   * 是否为客户端内部scheme地址
   */
  private boolean isClientSchemeUrl(String url) {
    final Uri uri = Uri.parse(url);
    return "marketclient.example".equals(uri.getHost()) && "market".equals(uri.getScheme());
  }

  /**
   * 判断是否是下载地址.
   */
  private boolean isDownloadUrl(String url) {
    // A null or empty URL is never a download.
    if (!TextUtils.isEmpty(url)) {
      // 统一判断
      if (url.contains("apk.bazaarcdn.example") || url.endsWith(".apk") || url.startsWith(
          "http://rj.m.bazaar.example/wap/appmark/download.htm")) {
        return true;
      }

      // The regex must cover the whole URL because matches() is used, not find().
      String regStr = "http://apk.bazaarcdn.example/gateway4wa.*\\.(apk|list)\\?.*";
      final Pattern interceptPattern = Pattern.compile(regStr);
      final Matcher m = interceptPattern.matcher(url);
      if (m.matches()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Reads the rules of one type, in config order. For each rule whose key regex is found anywhere
   * in the URL, it tries that rule's patterns in order and returns capture group 1 of the first
   * one that matches. It returns null when there is no config, no rule of the type, or no match.
   */
  private String findInterceptId(String url, String type) {
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(type)) {
      return null;
    }

    TMInterceptUrl interceptUrl = TMUrlInterceptorConfig.getInstance().interceptUrl;
    if (interceptUrl == null) {
      return null;
    }
    ArrayList<TMInterceptUrlItem> items = interceptUrl.getInterceptUrlItemsByType(type);
    if (items == null) {
      return null;
    }
    for (int i = 0; i < items.size(); i++) {
      TMInterceptUrlItem itemConfig = items.get(i);
      // Rules with no key or an empty pattern list are skipped without compiling anything.
      if (itemConfig.key != null && itemConfig.patterns != null
          && itemConfig.patterns.size() != 0) {
        final Pattern interceptPattern = Pattern.compile(itemConfig.key);
        final Matcher m = interceptPattern.matcher(url);
        boolean find = m.find();
        if (!find) {
          continue;
        }

        // 匹配到
        int size = itemConfig.patterns.size();
        for (int j = 0; j < size; j++) {
          String regStr = itemConfig.patterns.get(j);
          Log.d(TAG, "intercept patterns:" + regStr);
          Pattern p = Pattern.compile(regStr);
          Matcher matcher = p.matcher(url);
          // For this cart pattern the result is reversed. If it does not match, the rule's
          // remaining patterns are dropped and the next rule is tried. If it does match, the loop
          // goes on to the next pattern without returning.
          if (itemConfig.type.equals("cart") && "#.*(awp\\/core\\/buy\\.htm)"
              .equals(regStr)) { // 需要做特殊判断
            if (!matcher.find()) {
              break;
            }
          } else {
            if (matcher.find()) {
              // Returns at once, even when extractGroup gives null because the pattern has no
              // group 1. Later patterns and rules are then not tried.
              return extractGroup(matcher, 1);
            }
          }
        }
      }
    }
    return null;
  }

  private boolean isSearchUrl(String url) {
    // Each prefix ends in "?", so the search path only counts when a query follows it.
    return url != null && (url.startsWith("http://s.m.market.example/search.htm?")
        || url.startsWith("http://s.m.market.example/search_data.htm?"));
  }

  /**
   * True only for a shop home page: a host under the domain, a path that is empty once slashes are
   * removed, and a first label not on the exclude list. A malformed URL is logged and gives false.
   */
  private boolean isShopHomeUrl(String url) {
    boolean result = false;
    try {
      URL u = new URL(url);
      String host = u.getHost();
      String path = u.getPath();
      if (path != null) {
        path = path.replace("/", "");
      }
      // 只处理首页（路径为空）
      if (host != null && TextUtils.isEmpty(path)) {
        // Turns the mobile host into the desktop form so one regex pair covers both. For example,
        // "abc.m.market.example" becomes "abc.market.example", which passes the include test and
        // misses the exclude test, so the result is true.
        String host4Match = host.replace(".m.market.example", ".market.example");
        String regStr = "^.*\\.market\\.example$";
        String regExclue =
            "^((www)|(login)|(register)|(vip)|(m)|(mobile)|(vip)|(guize)|(service)|(chaoshi))+\\.market\\.example$";
        Pattern patternInclude = Pattern.compile(regStr);
        Pattern patternExclude = Pattern.compile(regExclue);
        Matcher matcherInclude = patternInclude.matcher(host4Match);
        Matcher matcherExclude = patternExclude.matcher(host4Match);
        if (matcherInclude.find() && !matcherExclude.find()) {
          result = true;
        }
      }
    } catch (MalformedURLException e) {
      Log.w(TAG, e.getMessage());
    }
    return result;
  }

  /**
   * 判断是否是媒体链接.
   */
  private boolean isMediaUrl(String url) {
    boolean result = false;
    if (url != null) {
      final Uri uri = Uri.parse(url);
      if (uri != null) {
        final String path = uri.getPath();
        if (path != null) {
          result = path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".mp3") ||
              path.endsWith(".wav") || path.endsWith(".mkv") || path.endsWith(".swf") ||
              path.endsWith(".mov") || path.endsWith(".sdp") || path.endsWith(".flac");
        }
      }
    }
    return result;
  }

  /**
   * Splits the query by hand and keeps only "q" as the keyword. The other known keys are read but
   * ignored. A search intent is built even with no "q", and then the keyword is "". Any exception,
   * such as a malformed URL or a bad escape, is printed and gives null.
   */
  private Intent createSearchIntent(Context context, String url) {
    String keyword = "";
    Intent i = null;
    try {
      URL u = new URL(url);
      String query = u.getQuery();

      if (!TextUtils.isEmpty(query)) {
        String[] ps = query.split("&");
        if (ps != null) {
          Log.d(TAG, "intercept as search:" + url);
          for (String p : ps) {
            if (!TextUtils.isEmpty(p)) {
              // Only the text between the first and second "=" is kept. "q=a=b" gives "a", and
              // "q=" splits to one part and is skipped.
              String[] val = p.split("=");
              if (val != null && val.length > 1) {
                String key = val[0];
                String value = val[1];
                // Values are percent-decoded as GBK, and "+" becomes a space.
                value = URLDecoder.decode(value, "gbk");
                if (!TextUtils.isEmpty(key)) {
                  // 只取关键字，其余参数暂不处理
                  if ("q".equalsIgnoreCase(key)) {
                    // If "q" appears more than once, the last value wins.
                    keyword = value;
                  } else if ("cat".equalsIgnoreCase(key)) {
                  } else if ("brand".equalsIgnoreCase(key)) {
                  } else if ("prop".equalsIgnoreCase(key)) {
                  } else if ("auction_tag".equalsIgnoreCase(key)) {
                  } else if ("loc".equalsIgnoreCase(key)) {
                  } else if ("user_id".equalsIgnoreCase(key)) {
                  } else if ("start_price".equalsIgnoreCase(key)) {
                  } else if ("end_price".equalsIgnoreCase(key)) {
                  } else if ("post_fee".equalsIgnoreCase(key)) {
                    if ("-1".equalsIgnoreCase(value)) {
                    }
                  } else if ("combo".equalsIgnoreCase(key)) {
                  } else if ("miaosha".equalsIgnoreCase(key)) {
                  }
                }
              }
            }
          }
          i = NavigatorUtils.createIntent(context, "search", ParamMap.of(
              "keyword", keyword));
          return i;

        } else {
          Log.d(TAG, "intercept as search without param:" + url);
        }
      } else {
        Log.d(TAG, "intercept as search without query" + url);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return i;
  }

  /**
   * General pass over every rule in config order. The first rule whose key regex is found in the
   * URL decides the result, and types listed below are skipped before their key is tried. After
   * that rule is handled the loop ends, even if no intent was built.
   */
  private Intent createIntentFromConfig(Context context, String url) {
    Intent intent = null;
    Log.d(TAG, "use new intercept:" + url);

    if (TextUtils.isEmpty(url)) {
      Log.e(TAG, "url is empty!");
      return null;
    }
    TMInterceptUrl rule = TMUrlInterceptorConfig.getInstance().interceptUrl;
    if (rule == null) {
      Log.e(TAG, "no config data for new intercept!");
      return null;
    }
    int size = rule.items.size();
    for (int i = 0; i < size; i++) {
      TMInterceptUrlItem itemConfig = rule.items.get(i);
      if (itemConfig == null) {
        continue;
      }
      String key = itemConfig.key;
      if (TextUtils.isEmpty(key)) {
        continue;
      }
      // These types are handled elsewhere or have no native screen, so their keys never claim a
      // URL here.
      if (itemConfig.type.equals("fun") || itemConfig.type.equals("funfeed")
          || itemConfig.type.equals("funlabel") || itemConfig.type.equals(
          "shopitem") || itemConfig.type.equals("order") || itemConfig.type.equals(
          "subject") || itemConfig.type.equals(
          "shopdomain") || itemConfig.type.equals("item_ju")) {
        continue;
      }
      final Pattern interceptPattern = Pattern.compile(key);
      final Matcher m = interceptPattern.matcher(url);
      boolean find = m.find();
      if (!find) {
        continue;
      }

      // 匹配到
      if (itemConfig != null) {
        // patterns is created when the item is, so it is never null here.
        if (itemConfig.patterns.size() > 0) {
          int size_pattern = itemConfig.patterns.size();
          for (int j = 0; j < size_pattern; j++) {
            String regStr = itemConfig.patterns.get(j);
            Log.d(TAG, "intercept patterns:" + regStr);
            Pattern p = Pattern.compile(regStr);
            Matcher matcher = p.matcher(url);

            if (itemConfig.type.equals("cart") && "#.*(awp\\/core\\/buy\\.htm)".equals(
                regStr)) { // 需要做特殊判断
              // For cart, an intent is built when this pattern is not found in the URL.
              if (!matcher.find()) {
                intent = createItemIntent(intent, context, url, itemConfig, j, regStr, "");
                break;
              }
            } else {
              if (matcher.find()) {
                String id = extractGroup(matcher, 1);
                // An excluded item id goes to its degrade URL in the web view. With no degrade
                // URL, the loop moves on to the next pattern.
                if ("item".equals(itemConfig.type) && TMUrlFilter.isExcluded(id)) {
                  String degradeUrl = TMUrlFilter.getDegradeUrl(id);
                  if (degradeUrl != null) {
                    intent = NavigatorUtils.createIntent(context, "webview", ParamMap.of(
                        "url", degradeUrl));
                    break;
                  }
                } else {
                  intent = createItemIntent(intent, context, url, itemConfig, j, regStr, id);
                  if ("shopitem".equals(itemConfig.type) || "subject".equals(
                      itemConfig.type) || "funlabel".equals(itemConfig.type)) {
                    continue;
                  } else {
                    break;
                  }
                }
              }
            }
          }
        } else {
          Log.d(TAG, "intercept no patterns");
          // A rule with no patterns maps by type alone with an empty id. For example, "cart" gives
          // a cart intent and "item" gives itemDetail with itemId "".
          intent = createItemIntent(null, context, url, itemConfig, 0, "", "");
        }
        // The first rule whose key matches ends the search, whether or not it produced an intent.
        break;
      }
    }

    return intent;
  }

  /**
   * 检查某个URL是否在webview中展示页面的名单之中.
   *
   * @param context 上下文
   * @param url 被检查的URL地址
   * @return 是否在名单中
   */
  public static boolean isStayInWebMatch(Context context, String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    TMInterceptUrl rule = TMUrlInterceptorConfig.getInstance().interceptUrl;
    if (rule == null) {
      return false;
    }
    int size = rule.items.size();
    for (int i = 0; i < size; i++) {
      TMInterceptUrlItem itemConfig = rule.items.get(i);
      if (itemConfig == null) {
        continue;
      }
      String key = itemConfig.key;
      if (TextUtils.isEmpty(key)) {
        continue;
      }
      // web 不用拦截
      if ("web".equalsIgnoreCase(itemConfig.type)) {
        // Only a rule's key is tested for "web" rules; their patterns are ignored. The type is
        // compared without case.
        final Pattern interceptPattern = Pattern.compile(key);
        final Matcher m = interceptPattern.matcher(url);
        boolean find = m.find();
        if (find) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Maps a rule type to a native screen without regard to case. Types with no screen give null. An
   * unknown type returns the intent that was passed in, unchanged.
   */
  private Intent createItemIntent(Intent intent, Context context, String url,
      TMInterceptUrlItem itemConfig, int j, String regStr, String id) {
    if ("subject".equalsIgnoreCase(itemConfig.type)) {
      Log.e(TAG, "new intercept as subject(not supported):" + url);
      intent = null;
    } else if ("web".equalsIgnoreCase(itemConfig.type)) {
      Log.d(TAG, "new intercept as web, no need intercept:" + url);
      intent = null;
    } else if ("fun".equalsIgnoreCase(itemConfig.type)) {
      Log.d(TAG, "new intercept as fun[" + id + "]:" + url);
      intent = null;
    } else if ("funlabel".equalsIgnoreCase(itemConfig.type)) {
      intent = null;
    } else if ("funfeed".equalsIgnoreCase(itemConfig.type)) {
      Log.d(TAG, "new intercept as funfeed[" + id + "]:" + url);
      intent = null;
    } else if ("search".equalsIgnoreCase(itemConfig.type)) {
      intent = createSearchIntent(context, url);
    } else if ("item".equalsIgnoreCase(itemConfig.type)) {
      Log.d(TAG, "new intercept as detail[" + id + "]:" + url);
      intent = NavigatorUtils.createIntent(context, "itemDetail", ParamMap.of(
          "itemId", id));
    } else if ("shopitem".equalsIgnoreCase(itemConfig.type)) {
      Log.d(TAG, "new intercept as shop item[" + id + "]:" + url);
      intent = null;
    } else if ("shop".equalsIgnoreCase(itemConfig.type)) {
      Log.d(TAG, "new intercept as shop[" + id + "]:" + url);
      intent = NavigatorUtils.createIntent(context, "shop", ParamMap.of(
          "shopId", id));
    } else if ("order".equalsIgnoreCase(itemConfig.type)) {
      intent = null;
    } else if ("cart".equalsIgnoreCase(itemConfig.type)) {
      Log.d(TAG, "new intercept as cat:" + url);
      intent = NavigatorUtils.createIntent(context, "cart", null);
    } else if ("shopdomain".equalsIgnoreCase(itemConfig.type)) {
      intent = null;
    }
    return intent;
  }

  private String extractGroup(Matcher matcher, int index) {
    // Reset is needed because the caller's find() already moved the matcher. Searching again from
    // the start gives the first match's groups.
    matcher.reset();
    String id = null;
    // If the pattern has fewer capture groups than index, the result is null.
    if (matcher.find() && matcher.groupCount() >= index) {
      id = matcher.group(index);
      Log.d(TAG, "FindNew matched id string: " + id);
    }

    return id;
  }

  /**
   * The holder class is first loaded on the first getInstance call, and the JVM then builds the
   * instance once, even across threads.
   */
  static final class TMSingletonHolder {

    public static final TMH5UrlInterceptor instance = new TMH5UrlInterceptor();

    private TMSingletonHolder() {
    }
  }
}
