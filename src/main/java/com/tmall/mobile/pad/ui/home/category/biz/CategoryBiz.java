/*
 * Loads home category data with an async network request and, when that request fails, reads a
 * bundled category.json asset and parses it into the same response type instead.
 */
package com.tmall.mobile.pad.ui.home.category.biz;

import com.tmall.mobile.pad.TMApplication;
import com.tmall.mobile.pad.common.business.YaHttpBiz;
import com.tmall.mobile.pad.ui.home.datatype.HomeCategoryRequest;
import com.tmall.mobile.pad.ui.home.datatype.HomeCategoryResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import de.greenrobot.event.EventBus;

/**
 * 类别Biz 用于网络请求与数据解析
 */
public class CategoryBiz extends YaHttpBiz {

    public CategoryBiz(EventBus yaFutureCallback) {
        super(yaFutureCallback);
    }

    public void loadCategory() {
        HomeCategoryRequest request = new HomeCategoryRequest();
        sendAsyncRequest(request, HomeCategoryResponse.class);
    }

    @Override
    public void onErrorResponse(Exception e) {
        // Any request error falls back to the local asset, so a category response is still parsed
        // when offline.
        String localCategory = loadLocalCategory();
        parseResponse(localCategory, HomeCategoryResponse.class);
    }

    public String loadLocalCategory() {
        BufferedReader in = null;
        StringBuilder result = new StringBuilder();
        try {
            in = new BufferedReader(
                    new InputStreamReader(TMApplication.appContext.getAssets().open("category.json")));
            String line = null;
            // Lines are appended without separators, so newlines from the asset are dropped.
            while ((line = in.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // in stays null when opening the asset failed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // After a read failure this returns whatever was read so far, possibly nothing.
        return result.toString();
    }
}
