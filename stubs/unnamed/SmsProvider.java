/*
 * Stand-in for the maker's mini-pay SDK, written for this app: reads the SMS inbox (content://sms)
 * for a message from one of the senders since a time, and takes the template's group out of its
 * body.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsProvider {

    private boolean finished;

    public boolean isFinished() {
        return finished;
    }

    public String read(Context context, String[] senders, String template, int group, long since) {
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"address", "body"},
                    "date>=?", new String[]{String.valueOf(since)}, "date DESC");
        } catch (SecurityException e) {
            finished = true;
            return null;
        }
        if (cursor == null) {
            return null;
        }
        try {
            while (cursor.moveToNext()) {
                for (String sender : senders) {
                    if (String.valueOf(cursor.getString(0)).endsWith(sender.trim())) {
                        Matcher matcher = Pattern.compile(template).matcher(String.valueOf(cursor.getString(1)));
                        if (matcher.find()) {
                            return matcher.group(group);
                        }
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return null;
    }
}
