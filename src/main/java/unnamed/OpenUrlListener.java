package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.android.app.ui.quickpay.window.MiniWebActivity;

final class OpenUrlListener implements DialogInterface.OnClickListener {
    final Context context;
    final String[] urls;
    final String[] titles;

    OpenUrlListener(String[] urls, Context context, String[] titles) {
        this.urls = urls;
        this.context = context;
        this.titles = titles;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // position indexes both urls and titles, so both arrays must match the shown list. An
        // empty url does nothing; others open the page with its matching title.
        if (!TextUtils.isEmpty(urls[position])) {
            Intent intent = new Intent(context, MiniWebActivity.class);
            intent.putExtra("url", urls[position]);
            intent.putExtra("title", titles[position]);
            context.startActivity(intent);
        }
    }
}
