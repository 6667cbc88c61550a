package com.tmall.mobile.pad.host;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Method;

/**
 * The host's search service (Android's Searchables), which Robolectric leaves out: an activity's
 * searchable configuration is its "android.app.searchable" meta-data, else that of the activity
 * its "android.app.default_searchable" meta-data names. Use with @Config(shadows = ...).
 */
@Implements(SearchManager.class)
public class ShadowSearchables extends ShadowSearchManager {

    @Implementation
    @Override
    protected SearchableInfo getSearchableInfo(ComponentName component) {
        try {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            ActivityInfo info = pm.getActivityInfo(component, PackageManager.GET_META_DATA);
            SearchableInfo searchable = read(pm, info, component);
            String target = info.metaData != null ? info.metaData.getString("android.app.default_searchable") : null;
            if (searchable == null && target != null) {
                String name = target.startsWith(".") ? component.getPackageName() + target : target;
                ComponentName other = new ComponentName(component.getPackageName(), name);
                searchable = read(pm, pm.getActivityInfo(other, PackageManager.GET_META_DATA), other);
            }
            return searchable;
        } catch (Exception e) {
            throw new IllegalStateException("searchable configuration of " + component, e);
        }
    }

    private static SearchableInfo read(PackageManager pm, ActivityInfo info, ComponentName component) throws Exception {
        XmlResourceParser xml = info.loadXmlMetaData(pm, "android.app.searchable");
        if (xml == null) {
            return null;
        }
        Method parse = SearchableInfo.class.getDeclaredMethod("getActivityMetaData",
                Context.class, XmlPullParser.class, ComponentName.class);
        parse.setAccessible(true);
        return (SearchableInfo) parse.invoke(null, RuntimeEnvironment.getApplication(), xml, component);
    }
}
