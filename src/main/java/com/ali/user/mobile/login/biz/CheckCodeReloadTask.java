package com.ali.user.mobile.login.biz;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the check-code picture the server named and hands it to the screen.
 */
class CheckCodeReloadTask extends AsyncTask<Void, Void, Drawable> {

    private final LoginBusiness business;

    CheckCodeReloadTask(LoginBusiness business) {
        this.business = business;
    }

    @Override
    protected Drawable doInBackground(Void... params) {
        String url = business.mCheckCodeUrl;
        if (business.checkCancel(this) || TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            Drawable drawable = new BitmapDrawable(BitmapFactory.decodeStream(in));
            in.close();
            return drawable;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        if (business.mLoginResultFilter != null && business.mBizNotifyReceiver != null) {
            business.mLoginResultFilter.onCheckCodeRefresh(drawable);
        }
    }
}
