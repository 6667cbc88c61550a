/*
 * Captures the generic type Hashtable<String, AppInfo> so fastjson can deserialize into that exact
 * map type.
 */
package unnamed;

import android.taobao.windvane.packageapp.zipapp.data.AppInfo;

import com.alibaba.fastjson.TypeReference;

import java.util.Hashtable;

public final class AppInfoTableReference extends TypeReference<Hashtable<String, AppInfo>> {

}
