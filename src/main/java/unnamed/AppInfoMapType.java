/*
 * Captures the generic type Hashtable<String, AppInfo> as a fastjson TypeReference, so parsing can
 * produce a typed map.
 */
package unnamed;

import android.taobao.windvane.packageapp.zipapp.data.AppInfo;

import com.alibaba.fastjson.TypeReference;

import java.util.Hashtable;

public final class AppInfoMapType extends TypeReference<Hashtable<String, AppInfo>> {
}
