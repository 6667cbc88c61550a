/*
 * Fetches a text resource from a CDN and returns it as a string, or null when the address is blank
 * or the fetch fails. syncCdnResource turns a path starting with "/" into a full URL on one of
 * four numbered hosts, choosing the production or daily host by the container's mIsPrd flag, and
 * hands it to syncCDN. syncCDN sends the request through the container's global context and
 * decodes a 200 body as GBK. It logs user-track events both for a null response and for a body it
 * keeps.
 */
package com.taobao.wswitch.util;

import com.taobao.wswitch.business.ConfigContainer;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Random;

import unnamed.NetworkProxy;
import unnamed.NetworkRequest;
import unnamed.ResponseData;
import unnamed.DefaultNetworkRequest;
import unnamed.DefaultNetworkProxy;

public class CdnResourceUtil {

  public static String syncCdnResource(String urlCdn, String utPageName) {
    LogUtil.Logd("ConfigContainer", "[CdnResourceUtil] syncCdnResource start ");

    if (StringUtils.isBlank(urlCdn)) {
      return null;
    }

    LogUtil.Loge("ConfigContainer", "[CdnResourceUtil] syncCdnResource url:" + urlCdn);

    // A relative path is served from one of four randomly chosen CDN hosts
    if (urlCdn.startsWith("/")) {
      urlCdn =
          String.format(
              ConfigContainer.getInstance().mIsPrd
                  ? "http://img%d.cdn.example/tfscom"
                  : "http://img%d.daily.cdn.example/tfscom",
              Math.abs(new Random().nextInt()) % 4 + 1)
              + urlCdn;
    }

    String cdnData = syncCDN(urlCdn, utPageName);
    return cdnData;
  }

  private static String syncCDN(String url, String utPageName) {
    LogUtil.Logd("ConfigContainer", "[CdnResourceUtil] syncCDN start ");

    if (StringUtils.isBlank(url)) {
      return null;
    }

    LogUtil.Loge("ConfigContainer", "[CdnResourceUtil] syncCDN url:" + url);

    try {

      NetworkProxy networkProxy =
          new DefaultNetworkProxy(ConfigContainer.getInstance().mGlobalContext);
      NetworkRequest networkRequest = new DefaultNetworkRequest();
      networkRequest.setUri(URI.create(url));
      ResponseData thridPartyResponse = networkProxy.syncSend(networkRequest, null);

      String content = null;
      if (thridPartyResponse == null) {
        LogUtil.Loge("ConfigContainer", "get content by http error,result is null!url:" + url);
        UserTrackUtil.log(
            "Page_ConfigCenter",
            30001,
            utPageName,
            null,
            null,
            "url=" + url);
        return content;
      } else if (thridPartyResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
        if (thridPartyResponse.getBytedata() != null) {
          content = new String(thridPartyResponse.getBytedata(), "GBK");
        } else {
          content = "";
        }

        // A body over 20480 characters is cut to an empty string and no success event is logged.
        // The caller gets an empty string, not null, both here and when the body bytes were null.
        if (content.length() > 20480) {
          content = "";
        } else {
          UserTrackUtil.log(
              "Page_ConfigCenter",
              29005,
              utPageName,
              null,
              null,
              "url=" + url);
        }

      } else {
        String detail = thridPartyResponse.getStatusCode() + "::" + thridPartyResponse.getDesc();

        LogUtil.Loge(
            "ConfigContainer", "get content from cdn failed! url:" + url + ",detail:" + detail);
        return null;
      }
      return content;

    } catch (Exception e) {

      // This also covers a malformed URL rejected by URI.create and an unsupported charset. Any
      // exception yields null.
      LogUtil.Loge(
          "ConfigContainer",
          "get content from cdn exception,url:" + url + ",detail:" + e.getMessage());
      return null;
    }
  }
}
