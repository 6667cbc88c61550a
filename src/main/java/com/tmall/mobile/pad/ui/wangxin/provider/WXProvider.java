/*
 * Serves chat data through a ContentProvider backed by one SQLite database per user: the last path
 * segment of every URI picks the database, and the leading segments pick the table, with a numeric
 * middle segment narrowing the call to a single _id. Query, insert, update, delete and bulkInsert
 * each get a helper from getHelper, map the UriMatcher code to a table, run the statement and
 * notify observers through the ContentResolver. Helpers are cached in a shared map and closed
 * together in shutdown. DatabaseHelper creates either the full chat schema or, for the database
 * named allaccounts, only the accounts table, and on a version change adds missing columns before
 * re-running creation. SQLite errors are rethrown only when IMChannel.DEBUG is set; otherwise the
 * public methods return null or 0.
 */
package com.tmall.mobile.pad.ui.wangxin.provider;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger3;

/**
 * Odd match codes are whole-table URIs and even codes are single-row URIs for the same table,
 * except 19 and 20, which only have a table form. Every switch below relies on this numbering, so
 * adding a table means adding matching cases to queryTable, getType, insertRow, deleteRows,
 * updateRows and bulkInsertRows.
 */
public class WXProvider extends ContentProvider {

    private static final String TAG = WXProvider.class.getSimpleName();
    /**
     * Built once in the static block and only read afterwards. match returns NO_MATCH (-1) for
     * anything unregistered, which every switch sends to its default branch as an
     * IllegalArgumentException.
     */
    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // In UriMatcher, "*" matches any one segment and "#" matches one all-digit segment. So
        // message/alice gives code 1 and message/42/alice gives code 2, and in both the trailing
        // segment is the user id that getHelper uses. message/alice/42 matches neither pattern.
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "message/*", 1);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "message/#/*", 2);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "conversation/*", 3);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "conversation/#/*", 4);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "user/*", 5);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "user/#/*", 6);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "wwGroup/*", 7);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "wwGroup/#/*", 8);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "wwTribe/*", 9);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "wwTribe/#/*", 10);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "wwTribeUser/*", 11);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "wwTribeUser/#/*", 12);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "plugin/*", 13);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "plugin/#/*", 14);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "pluginNotify/*", 15);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "pluginNotify/#/*", 16);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "accounts/*", 17);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "accounts/#/*", 18);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "phoneContacts/*", 19);
        uriMatcher.addURI("com.tmall.mobile.pad.ui.wangxin.provider", "cloudMsgTimeLine/*", 20);
    }

    /**
     * Cache from user id (the last path segment) to its open helper, so each database file is
     * opened once per provider instance. getHelper reads and fills it under its own lock, and
     * shutdown closes every helper it holds.
     */
    private Map<String, SQLiteOpenHelper> helpers = new HashMap<String, SQLiteOpenHelper>();

    /**
     * Nothing is opened here. Databases are created lazily on the first call that names a user,
     * inside getHelper.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Only SQLiteException is caught. In non-debug builds it turns into a null cursor, while the
     * IllegalArgumentException for an unknown URI or a bad user id still reaches the caller.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor c = null;
        try {
            c = queryTable(uri, projection, selection, selectionArgs, sortOrder);
        } catch (SQLiteException e) {
            if (IMChannel.DEBUG) {
                throw e;
            }
        }
        return c;
    }

    /**
     * Builds the FROM and WHERE parts from the match code and leaves projection, selection,
     * arguments and sort order to the caller. A null uri yields a null cursor without touching any
     * database.
     */
    private Cursor queryTable(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor result = null;
        if (uri != null) {
            // Resolved before matching, so a URI with no path segments fails with "userid invalid"
            // rather than "Unknown URI".
            SQLiteOpenHelper helper = getHelper(uri);
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            int matchCode = uriMatcher.match(uri);
            switch (matchCode) {
            case 1:
                qb.setTables(DatabaseHelper.TABLE_MESSAGE);
                break;

            case 2:
                qb.setTables(DatabaseHelper.TABLE_MESSAGE);
                // Segment 1 is the numeric id matched by "#", so message/42/alice restricts rows
                // to _id=42. appendWhere is combined with the caller's selection by AND.
                qb.appendWhere(("_id=" + uri.getPathSegments().get(1)));
                break;

            case 3:
                qb.setTables(DatabaseHelper.TABLE_CONVERSATION);
                break;

            case 4:
                qb.setTables(DatabaseHelper.TABLE_CONVERSATION);
                qb.appendWhere(("_id=" + uri.getPathSegments().get(1)));
                break;

            case 5:
                qb.setTables(DatabaseHelper.TABLE_USER);
                break;

            case 6:
                qb.setTables(DatabaseHelper.TABLE_USER);
                qb.appendWhere(("_id=" + uri.getPathSegments().get(1)));
                break;

            case 7:
                qb.setTables(DatabaseHelper.TABLE_GROUP);
                break;

            case 8:
                qb.setTables(DatabaseHelper.TABLE_GROUP);
                qb.appendWhere(("_id=" + uri.getPathSegments().get(1)));
                break;

            case 9:
                qb.setTables(DatabaseHelper.TABLE_TRIBE);
                break;

            case 10:
                qb.setTables(DatabaseHelper.TABLE_TRIBE);
                qb.appendWhere(("_id=" + uri.getPathSegments().get(1)));
                break;

            case 11:
                // tribe members joined with their user rows
                qb.setTables(DatabaseHelper.TABLE_TRIBEUSER + ","
                        + DatabaseHelper.TABLE_USER);
                // Join condition between wwTribeUser.user_id and user.userId, so each result row
                // is one tribe member with its user profile columns. Caller selections on this URI
                // may need to qualify shared column names such as _id.
                qb.appendWhere("user_id = userId");
                break;

            // The single-row form reads wwTribeUser alone and does not join the user table the way
            // code 11 does.
            case 12:
                qb.setTables(DatabaseHelper.TABLE_TRIBEUSER);
                qb.appendWhere(("_id=" + uri.getPathSegments().get(1)));
                break;

            case 13:
                qb.setTables(DatabaseHelper.TABLE_PLUGIN);
                break;

            case 14:
                qb.setTables(DatabaseHelper.TABLE_PLUGIN);
                qb.appendWhere(("_id=" + uri.getPathSegments().get(1)));
                break;

            case 15:
                qb.setTables(DatabaseHelper.TABLE_PLUGIN_NOTIFICATION);
                break;

            case 16:
                qb.setTables(DatabaseHelper.TABLE_PLUGIN_NOTIFICATION);
                qb.appendWhere(("_id=" + uri
                        .getPathSegments().get(1)));
                break;
            case 17:
                qb.setTables(DatabaseHelper.TABLE_ACCOUNTS);
                break;
            case 18:
                qb.setTables(DatabaseHelper.TABLE_ACCOUNTS);
                qb.appendWhere(("_id=" + uri
                        .getPathSegments().get(1)));
                break;
            // phoneContacts and cloudMsgTimeLine are registered only without an id segment, so
            // there is no item lookup for them.
            case 19:
                qb.setTables(DatabaseHelper.TABLE_PHONECONTACTS);
                break;
            case 20:
                qb.setTables(DatabaseHelper.TABLE_CLOUD_MSG_TIME_LINE);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
            }

            // The database is opened only after the URI has been validated, so an unknown URI
            // never creates a database file.
            SQLiteDatabase db = helper.getReadableDatabase();
            result = qb.query(db, projection, selection, selectionArgs, null,
                    null, sortOrder);
            // Registers the cursor to reload when notifyChange is called on this URI or a
            // descendant of it. A NullPointerException here is rethrown only in debug builds;
            // otherwise it is logged and the cursor is still returned.
            try {
                result.setNotificationUri(getContext().getContentResolver(),
                        uri);
            } catch (NullPointerException e) {
                if (IMChannel.DEBUG) {
                    throw e;
                } else {
                    Logger3.w(TAG, e);
                }
            }
        }
        return result;
    }

    /**
     * Produces "vnd.android.cursor.dir/<table>" for odd codes and
     * "vnd.android.cursor.item/<table>" for even codes, for example message/42/alice gives
     * vnd.android.cursor.item/message. It does not open any database.
     */
    @Override
    public String getType(Uri uri) {
        String dirPre = "vnd.android.cursor.dir/";
        String itemPre = "vnd.android.cursor.item/";
        String result = null;
        switch (uriMatcher.match(uri)) {
        case 1:
            result = dirPre + DatabaseHelper.TABLE_MESSAGE;
            break;

        case 2:
            result = itemPre + DatabaseHelper.TABLE_MESSAGE;
            break;

        case 3:
            result = dirPre + DatabaseHelper.TABLE_CONVERSATION;
            break;

        case 4:
            result = itemPre + DatabaseHelper.TABLE_CONVERSATION;
            break;

        case 5:
            result = dirPre + DatabaseHelper.TABLE_USER;
            break;

        case 6:
            result = itemPre + DatabaseHelper.TABLE_USER;
            break;

        case 7:
            result = dirPre + DatabaseHelper.TABLE_GROUP;
            break;

        case 8:
            result = itemPre + DatabaseHelper.TABLE_GROUP;
            break;

        case 9:
            result = dirPre + DatabaseHelper.TABLE_TRIBE;
            break;

        case 10:
            result = itemPre + DatabaseHelper.TABLE_TRIBE;
            break;

        case 11:
            result = dirPre + DatabaseHelper.TABLE_TRIBEUSER;
            break;

        case 12:
            result = itemPre + DatabaseHelper.TABLE_TRIBEUSER;
            break;

        case 13:
            result = dirPre + DatabaseHelper.TABLE_PLUGIN;
            break;

        case 14:
            result = itemPre + DatabaseHelper.TABLE_PLUGIN;
            break;

        case 15:
            result = dirPre + DatabaseHelper.TABLE_PLUGIN_NOTIFICATION;
            break;

        case 16:
            result = itemPre + DatabaseHelper.TABLE_PLUGIN_NOTIFICATION;
            break;

        case 17:
            result = dirPre + DatabaseHelper.TABLE_ACCOUNTS;
            break;
        case 18:
            result = itemPre + DatabaseHelper.TABLE_ACCOUNTS;
            break;
        case 19:
            result = dirPre + DatabaseHelper.TABLE_PHONECONTACTS;
            break;
        case 20:
            result = dirPre + DatabaseHelper.TABLE_CLOUD_MSG_TIME_LINE;
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return result;
    }

    /**
     * Returns null when the insert is skipped because of a constraint conflict, or when a SQLite
     * error is swallowed in non-debug builds.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        try {
            result = insertRow(uri, values);
        } catch (SQLiteException e) {
            if (IMChannel.DEBUG) {
                throw e;
            }
        }
        return result;
    }

    /**
     * Only whole-table URIs are accepted, because an insert needs no row id. Item URIs such as
     * message/42/alice reach the default branch and are rejected.
     */
    private Uri insertRow(Uri uri, ContentValues values) {
        Uri result = null;
        // Checked before the URI is looked at, so null values fail even for an unknown URI.
        if (values == null) {
            throw new IllegalArgumentException("invalid contentvalues");
        }
        SQLiteOpenHelper helper = getHelper(uri);
        SQLiteDatabase db;
        long rowId;

        String tableName;
        Uri tableUri;
        // Each case pairs the table with the contract URI used to build the new row's URI. Those
        // contract URIs are not derived from the request, so the notified URI carries no user
        // segment.
        int matchCode = uriMatcher.match(uri);
        switch (matchCode) {
        case 1:
            tableName = DatabaseHelper.TABLE_MESSAGE;
            tableUri = WXMessagesConstract.Messages.messagesUri;
            break;

        case 3:
            tableName = DatabaseHelper.TABLE_CONVERSATION;
            tableUri = WXConversationsConstract.Conversations.conversationsUri;
            break;

        case 5:
            tableName = DatabaseHelper.TABLE_USER;
            tableUri = WXContactsConstract.WXContacts.contactsUri;
            break;

        case 7:
            tableName = DatabaseHelper.TABLE_GROUP;
            tableUri = WXContactsConstract.Groups.groupsUri;
            break;

        case 9:
            tableName = DatabaseHelper.TABLE_TRIBE;
            tableUri = WXTribesConstract.Tribes.tribesUri;
            break;

        case 11:
            tableName = DatabaseHelper.TABLE_TRIBEUSER;
            tableUri = WXTribesConstract.TribeUsers.tribeUsersUri;
            break;

        case 13:
            tableName = DatabaseHelper.TABLE_PLUGIN;
            tableUri = WXPluginsConstract.Plugins.pluginsUri;
            break;

        case 15:
            tableName = DatabaseHelper.TABLE_PLUGIN_NOTIFICATION;
            tableUri = WXPluginsConstract.PluginNotifys.pluginNotifysUri;
            break;

        // Accounts rows can only be inserted when the URI's last segment is allaccounts, because
        // only that database creates the accounts table. Any other user database raises a
        // SQLiteException here.
        case 17:
            tableName = DatabaseHelper.TABLE_ACCOUNTS;
            tableUri = WXAccountsConstrat.Accounts.accountsUri;
            break;

        case 19:
            tableName = DatabaseHelper.TABLE_PHONECONTACTS;
            tableUri = WXContactsConstract.PhoneContacts.phoneContactsUri;
            break;
        case 20:
            tableName = DatabaseHelper.TABLE_CLOUD_MSG_TIME_LINE;
            tableUri = WXContactsConstract.CloudMsgTimeLine.cloudMsgTimeLineUri;
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri
                    + " match code : " + matchCode);
        }
        // Opened after the switch so an unknown URI never creates or opens a database.
        db = helper.getWritableDatabase();

        // callers may ask for an insert-or-replace through this pseudo column
        boolean replace = false;
        String sqlReplace = "_sqlReplace";
        // The pseudo column must be removed before the insert, otherwise SQLite would try to write
        // a column named _sqlReplace. The caller's ContentValues object is changed by this
        // removal.
        if (values.containsKey(sqlReplace)) {
            replace = values.getAsBoolean(sqlReplace);
            values.remove(sqlReplace);
        }
        // replace maps to INSERT OR REPLACE, so a row clashing on a unique column is deleted and
        // re-inserted under a new _id.
        if (replace) {
            rowId = db.replace(tableName, null, values);
        } else {
            rowId = -1;
            try {
                // A plain insert that breaks a unique or not-null constraint leaves rowId at -1
                // and the method returns null. Tables whose schema declares "on conflict replace"
                // (user, conversation, message) still replace clashing rows at this step.
                rowId = db.insertOrThrow(tableName, null, values);
            } catch (SQLiteConstraintException e) {
                if (IMChannel.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        // A new row gets an _id of at least 1, so rowId > 0 separates success from the -1 of a
        // failed or skipped insert. Observers are notified only when a row was written.
        if (rowId > 0) {
            // For example, rowId 7 appended to the message contract URI yields that URI with "/7"
            // added. This is both what is notified and what is returned.
            Uri newRowUri = ContentUris.withAppendedId(tableUri, rowId);
            getContext().getContentResolver()
                    .notifyChange(newRowUri, null);
            result = newRowUri;
        }
        return result;
    }

    /**
     * Returns 0 when a SQLite error is swallowed in non-debug builds. Unknown URIs still throw.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            count = deleteRows(uri, selection, selectionArgs);
        } catch (SQLiteException e) {
            if (IMChannel.DEBUG) {
                throw e;
            }
        }
        return count;
    }

    /**
     * Unlike insert, item URIs are accepted: getItem marks the even codes whose id segment must be
     * added to the selection.
     */
    private int deleteRows(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        String tableName;
        boolean getItem = false;
        SQLiteOpenHelper helper = getHelper(uri);
        int matchCode = uriMatcher.match(uri);
        switch (matchCode) {
        case 1:
            tableName = DatabaseHelper.TABLE_MESSAGE;
            break;

        case 2:
            tableName = DatabaseHelper.TABLE_MESSAGE;
            getItem = true;
            break;

        case 3:
            tableName = DatabaseHelper.TABLE_CONVERSATION;
            break;

        case 4:
            tableName = DatabaseHelper.TABLE_CONVERSATION;
            getItem = true;
            break;
        case 5:
            tableName = DatabaseHelper.TABLE_USER;
            break;

        case 6:
            tableName = DatabaseHelper.TABLE_USER;
            getItem = true;
            break;
        case 7:
            tableName = DatabaseHelper.TABLE_GROUP;
            break;

        case 8:
            tableName = DatabaseHelper.TABLE_GROUP;
            getItem = true;
            break;
        case 9:
            tableName = DatabaseHelper.TABLE_TRIBE;
            break;

        case 10:
            tableName = DatabaseHelper.TABLE_TRIBE;
            getItem = true;
            break;
        case 11:
            tableName = DatabaseHelper.TABLE_TRIBEUSER;
            break;

        case 12:
            tableName = DatabaseHelper.TABLE_TRIBEUSER;
            getItem = true;
            break;

        case 13:
            tableName = DatabaseHelper.TABLE_PLUGIN;
            break;
        case 14:
            tableName = DatabaseHelper.TABLE_PLUGIN;
            getItem = true;
            break;
        case 15:
            tableName = DatabaseHelper.TABLE_PLUGIN_NOTIFICATION;
            break;
        case 16:
            tableName = DatabaseHelper.TABLE_PLUGIN_NOTIFICATION;
            getItem = true;
            break;
        case 17:
            tableName = DatabaseHelper.TABLE_ACCOUNTS;
            break;
        case 18:
            tableName = DatabaseHelper.TABLE_ACCOUNTS;
            getItem = true;
            break;
        case 19:
            tableName = DatabaseHelper.TABLE_PHONECONTACTS;
            break;

        case 20:
            tableName = DatabaseHelper.TABLE_CLOUD_MSG_TIME_LINE;
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteDatabase db = helper.getWritableDatabase();

        // Segment 1 is the digit segment matched by "#", so it is always numeric when getItem is
        // true.
        if (getItem) {
            String id = uri.getPathSegments().get(1);
            // Example: uri message/42/alice with selection "hasRead=0" becomes "_id=42 AND
            // (hasRead=0)". With a null or empty selection it becomes "_id=42". The parentheses
            // keep an OR inside the caller's clause from escaping the id restriction.
            selection = "_id"
                    + "="
                    + id
                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")"
                            : "");
        }
        // A null selection deletes every row of the table, as SQLiteDatabase.delete does.
        count = db.delete(tableName, selection, selectionArgs);
        // Observers of the request URI are notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Returns 0 when a SQLite error is swallowed in non-debug builds. Unknown URIs still throw.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int count = 0;
        try {
            count = updateRows(uri, values, selection, selectionArgs);
        } catch (SQLiteException e) {
            if (IMChannel.DEBUG) {
                throw e;
            }
        }
        return count;
    }

    /**
     * Uses the same URI-to-table mapping and the same id-plus-selection rule as deleteRows. Code
     * 11 here updates wwTribeUser alone, without the join that queryTable uses.
     */
    private int updateRows(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        SQLiteOpenHelper helper = getHelper(uri);
        String tableName;
        boolean getItem = false;
        int matchCode = uriMatcher.match(uri);
        switch (matchCode) {
        case 1:
            tableName = DatabaseHelper.TABLE_MESSAGE;
            break;

        case 2:
            tableName = DatabaseHelper.TABLE_MESSAGE;
            getItem = true;
            break;

        case 3:
            tableName = DatabaseHelper.TABLE_CONVERSATION;
            break;

        case 4:
            tableName = DatabaseHelper.TABLE_CONVERSATION;
            getItem = true;
            break;
        case 5:
            tableName = DatabaseHelper.TABLE_USER;
            break;

        case 6:
            tableName = DatabaseHelper.TABLE_USER;
            getItem = true;
            break;

        case 7:
            tableName = DatabaseHelper.TABLE_GROUP;
            break;

        case 8:
            tableName = DatabaseHelper.TABLE_GROUP;
            getItem = true;
            break;

        case 9:
            tableName = DatabaseHelper.TABLE_TRIBE;
            break;

        case 10:
            tableName = DatabaseHelper.TABLE_TRIBE;
            getItem = true;
            break;

        case 11:
            tableName = DatabaseHelper.TABLE_TRIBEUSER;
            break;

        case 12:
            tableName = DatabaseHelper.TABLE_TRIBEUSER;
            getItem = true;
            break;

        case 13:
            tableName = DatabaseHelper.TABLE_PLUGIN;
            break;
        case 14:
            tableName = DatabaseHelper.TABLE_PLUGIN;
            getItem = true;
            break;
        case 15:
            tableName = DatabaseHelper.TABLE_PLUGIN_NOTIFICATION;
            break;
        case 16:
            tableName = DatabaseHelper.TABLE_PLUGIN_NOTIFICATION;
            getItem = true;
            break;
        case 17:
            tableName = DatabaseHelper.TABLE_ACCOUNTS;
            break;
        case 18:
            tableName = DatabaseHelper.TABLE_ACCOUNTS;
            getItem = true;
            break;

        case 19:
            tableName = DatabaseHelper.TABLE_PHONECONTACTS;
            break;

        case 20:
            tableName = DatabaseHelper.TABLE_CLOUD_MSG_TIME_LINE;
            break;

        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteDatabase db = helper.getWritableDatabase();

        // Example: uri user/3/alice with selection "sex=1" becomes "_id=3 AND (sex=1)", so only
        // row 3 can change.
        if (getItem) {
            String id = uri.getPathSegments().get(1);
            selection = "_id"
                    + "="
                    + id
                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")"
                            : "");
        }
        // values are written as given. Unlike insert, there is no handling of the _sqlReplace key
        // here.
        int count = db.update(tableName, values, selection, selectionArgs);
        // The notification goes to the request URI whether or not any row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    // one database per user, named by the last path segment of the uri
    private SQLiteOpenHelper getHelper(Uri uri) {
        // The helper's database name is the user id itself, so each distinct trailing segment gets
        // its own database file.
        SQLiteOpenHelper helper;
        List<String> segs = uri.getPathSegments();
        String userId;
        // The user id is always the final segment, whatever the pattern. For message/42/alice the
        // id segment is 42 and the database is alice.
        if (segs.size() > 0) {
            userId = segs.get(segs.size() - 1);
        } else {
            throw new IllegalArgumentException("userid invalid");
        }
        // A separator in the name would make the database name a path rather than a plain file
        // name, so such ids are rejected before any file is opened.
        if (userId == null || userId.indexOf(File.separatorChar) != -1) {
            throw new IllegalArgumentException("userid invalid");
        }
        // Locks the shared map so two threads asking for a new user at once create and store only
        // one helper.
        synchronized (helpers) {
            helper = helpers.get(userId);
            if (helper == null) {
                // Version is always 1, so onUpgrade and onDowngrade run only when an existing file
                // records a different user_version.
                helper = new DatabaseHelper(getContext(), userId, null,
                        1);
                helpers.put(userId, helper);
            }
        }
        return helper;
    }

    /**
     * Returns 0 if a SQLite error aborts the batch in non-debug builds. In that case the
     * transaction is rolled back, so none of the rows from that call remain.
     */
    @Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
        int result = 0;
        try {
            result = bulkInsertRows(uri, values);
        } catch (SQLiteException e) {
            if (IMChannel.DEBUG) {
                throw e;
            }
        }
        return result;
    }

    /**
     * Returns the number of rows actually written, which can be less than values.length when
     * constraint conflicts are skipped, or -1 for an empty array.
     */
    private int bulkInsertRows(Uri uri, ContentValues[] values) {
        int result = 0;

        if (values == null) {
            throw new IllegalArgumentException("invalid values");
        }
        // Returns before getHelper and the URI match, so an empty array is answered with -1 even
        // for an invalid URI and no database is opened.
        if (values.length == 0) {
            return -1;
        }
        boolean replace = false;
        String sqlReplace = "_sqlReplace";
        // One flag governs the whole batch. If several entries carry _sqlReplace, the value from
        // the last of them wins, and the key is stripped from every entry before anything is
        // written.
        for (ContentValues contentValues : values) {
            if (contentValues.containsKey(sqlReplace)) {
                replace = contentValues.getAsBoolean(sqlReplace);
                contentValues.remove(sqlReplace);
            }
        }
        // Resolved after the flag scan, so an invalid user id is only reported once the entries
        // have already had _sqlReplace removed.
        SQLiteOpenHelper helper = getHelper(uri);

        String tableName;
        Uri tableUri;
        long rowId;
        // Accounts (code 17) has no case here, so bulk inserts into accounts are rejected with
        // "Unknown URI".
        int matchCode = uriMatcher.match(uri);
        switch (matchCode) {
        case 1:
            tableName = DatabaseHelper.TABLE_MESSAGE;
            tableUri = WXMessagesConstract.Messages.messagesUri;
            break;

        case 3:
            tableName = DatabaseHelper.TABLE_CONVERSATION;
            tableUri = WXConversationsConstract.Conversations.conversationsUri;
            break;

        case 5:
            tableName = DatabaseHelper.TABLE_USER;
            tableUri = WXContactsConstract.WXContacts.contactsUri;
            break;

        case 7:
            tableName = DatabaseHelper.TABLE_GROUP;
            tableUri = WXContactsConstract.Groups.groupsUri;
            break;

        case 9:
            tableName = DatabaseHelper.TABLE_TRIBE;
            tableUri = WXTribesConstract.Tribes.tribesUri;
            break;

        case 11:
            tableName = DatabaseHelper.TABLE_TRIBEUSER;
            tableUri = WXTribesConstract.TribeUsers.tribeUsersUri;
            break;

        case 13:
            tableName = DatabaseHelper.TABLE_PLUGIN;
            tableUri = WXPluginsConstract.Plugins.pluginsUri;
            break;

        case 15:
            tableName = DatabaseHelper.TABLE_PLUGIN_NOTIFICATION;
            tableUri = WXPluginsConstract.PluginNotifys.pluginNotifysUri;
            break;

        case 19:
            tableName = DatabaseHelper.TABLE_PHONECONTACTS;
            tableUri = WXContactsConstract.PhoneContacts.phoneContactsUri;
            break;

        case 20:
            tableName = DatabaseHelper.TABLE_CLOUD_MSG_TIME_LINE;
            tableUri = WXContactsConstract.CloudMsgTimeLine.cloudMsgTimeLineUri;
            break;

        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentResolver resolver = getContext().getContentResolver();
        // All rows share one transaction, so they are committed together. A SQLiteException other
        // than a constraint conflict skips setTransactionSuccessful and rolls back the whole
        // batch.
        db.beginTransaction();
        try {
        // Constraint conflicts are caught per row, so one clashing entry is skipped and the loop
        // continues with the next.
        for (ContentValues value : values) {
            if (replace) {
                rowId = db.replace(tableName, null, value);
            } else {
                rowId = -1;
                try {
                    rowId = db.insertOrThrow(tableName, null, value);
                } catch (SQLiteConstraintException e) {
                    if (IMChannel.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
            // Only rows with an id of 1 or more are counted and notified. Notifications are sent
            // while the transaction is still open, so an observer that re-queries at once may not
            // yet see the rows.
            if (rowId > 0) {
                Uri newRowUri = ContentUris.withAppendedId(
                        tableUri, rowId);
                resolver.notifyChange(newRowUri, null);
                result++;
            }

        }
        // Marks the batch for commit; endTransaction in the finally block then commits or rolls
        // back.
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Indexes on message for lookups by conversation and by message, sender and conversation. "if
     * not exists" lets onCreate run again from onUpgrade without failing.
     */
    private static final String[] indexSqls = new String[] {
            "create index if not exists index_cvsId on message(conversationId)",
            "create index if not exists index_cloud_single on message(messageId,sendId,conversationId)" };

    /**
     * Each instance owns one database file named after a user id. The table names double as the
     * names in the URI paths and MIME types.
     */
    static final class DatabaseHelper extends SQLiteOpenHelper {

        public static final String TABLE_MESSAGE = "message";
        public static final String TABLE_CONVERSATION = "conversation";
        public static final String TABLE_USER = "user";
        public static final String TABLE_GROUP = "wwGroup";
        public static final String TABLE_TRIBE = "wwTribe";
        public static final String TABLE_TRIBEUSER = "wwTribeUser";
        public static final String TABLE_PLUGIN = "plugin";
        public static final String TABLE_PLUGIN_NOTIFICATION = "pluginNotify";
        public static final String TABLE_ACCOUNTS = "accounts";

        public static final String TABLE_PHONECONTACTS = "phoneContacts";
        public static final String TABLE_CLOUD_MSG_TIME_LINE = "cloudMsgTimeLine";

        // false for the shared accounts database, which only holds the accounts table
        private boolean useFullSchema = true;

        /**
         * The name given to super is the database file name. Constructed only from getHelper, so
         * one instance exists per cached user id.
         */
        private DatabaseHelper(Context context, String username,
                SQLiteDatabase.CursorFactory factory, int version) {
            super(context, username, factory, version);
            // Only the literal name allaccounts gets the accounts-only schema. Every other user id
            // gets the full chat schema and no accounts table.
            if (TextUtils.equals(username, "allaccounts")) {
                useFullSchema = false;
            } else {
                useFullSchema = true;
            }
        }

        /**
         * Every statement uses "create table if not exists", so this method can be called again
         * from onUpgrade to add tables missing from an older file without touching existing ones.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Logger3.d(TAG, "oncreate");
            if (useFullSchema) {
                db.execSQL("create table if not exists user (_id integer primary key autoincrement,userId text not null unique on conflict replace,nickName text,headPath text,selfDesc text,fullName text,shortName text,hadHead integer,sex integer,contactName text,md5Phone text,region text,type integer,userIdentity integer,ext text,shopName text,groupId long,wxflag integer default 0,lastUpdateProfile long default 0,pcwwProfileName text,profileCardBg text);");
                db.execSQL("create table if not exists conversation (_id integer primary key autoincrement,conversationId text not null unique on conflict replace,conversationName text,content text,userIds text,memberTime long,messageTime long,timestamp long,unReadSenders text,extendData text,readTimestamp long,unReadCount integer not null,extendInt1 integer,pubUnReadCount integer,top long default 0);");
                // The unique key (messageId, time, conversationId) with "on conflict replace"
                // means a repeated message replaces the earlier row instead of failing the insert.
                db.execSQL("create table if not exists message (_id integer primary key autoincrement,messageId long not null,conversationId text not null,sendId text,content text,duration integer,mimeType integer,mediamimetype text,mediaSize integer,imagePreUrl text,hasRead integer,hasSend integer,hasDownLoad integer,time long,imageWidth integer,imageHeight integer,intData1 integer,stringData1 text,stringData2 text,stringData3 text,isCloudMsg integer,longitude double,latitude double,deleted integer default 0,block blob,CONSTRAINT uq UNIQUE (messageId,time,conversationId)  on conflict replace );");
                db.execSQL("create table if not exists plugin (_id integer primary key autoincrement,pluginid long not null unique,priority integer default 0,modifytime long default 0,isnew integer default 1,logobig text,logosmall text,title text,content text,isinstalled integer default 0,pending integer default 0,plugintype integer default 0,canuninstall integer default 1,positionflag integer default 6,maintabpos integer default 0,taoworldpos integer default 0,clicktype integer default 0,clickparam text,abandoned integer default 0);");

                db.execSQL("create table if not exists pluginNotify (_id integer primary key autoincrement,pluginid long not null,msgid text not null unique,title text,content text,logourl text,recvtime long default 0,expiretime long default 0,notifytype int default 0,readed int default 0,msgtype int default 0,clickparam text,clicktype int default 0,detailContent text,detailurl text);");

                // wwGroup has no unique column, so inserting the same groupId twice keeps both
                // rows.
                db.execSQL("create table if not exists wwGroup (_id integer primary key autoincrement,groupId long, groupName text, parentId long );");
                db.execSQL("create table if not exists wwTribe (_id integer primary key autoincrement,tribeid long not null unique, tribeName text, tribeBulletin text, tribeDesc text, tribeIcon text, recType integer, type integer, master text,bulletin_last_modified integer,member_last_modified integer,info_last_modified integer);");
                // The unique key on (tribe_id, user_id) uses the default conflict action, so a
                // duplicate plain insert is rejected and skipped by insertRow instead of replacing
                // the existing row.
                db.execSQL("create table if not exists wwTribeUser (_id integer primary key autoincrement,tribe_id long, tribe_role integer, user_tribe_nick text, user_id text, CONSTRAINT uq UNIQUE (tribe_id,user_id));");

                db.execSQL("create table if not exists phoneContacts (_id integer primary key autoincrement,contactId text, phoneContactsNumber text not null unique,phoneContactsShortName text,phoneContactsFullName text,phoneContactsName text not null );");
                db.execSQL("create table if not exists cloudMsgTimeLine (_id integer primary key autoincrement,conversationid  text not null , messageTimeLine text);");
                createIndexes(db);
            } else {
                // Only this table exists in the allaccounts database. ww_account is unique without
                // a replace clause, so re-adding an account needs the _sqlReplace flag.
                db.execSQL("create table if not exists accounts (_id integer primary key autoincrement,user_id text not null,ww_account text not null unique,user_name text,avatar text,signature text,token text,web_token text,gender integer,phone text,province text,city text,identity integer,shop_name text,shop_url text,buyer_rank integer,buyer_rank_pic text,seller_rank integer,seller_rank_pic text,adv_last_time long default 0, verify_flag integer,contact_timestamp integer,group_timestamp integer,tribe_timestamp integer,last_update_time long default 0,extra_info text,profile_card_bg text,online_state integer default 1,receive_msg_pconline_flag integer);");
            }
        }

        /**
         * Upgrading only adds columns and tables: nothing is dropped or renamed, and the same path
         * runs for downgrades. Each existing table is compared with its create statement, and the
         * missing column definitions are added with ALTER TABLE.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger3.d(TAG, "onUpgrade");
            // Each create statement here must match the one in onCreate. Otherwise the columns
            // added on upgrade differ from those a fresh database gets.
            if (db != null) {
                if (useFullSchema) {
                    addColumns(
                            db,
                            TABLE_MESSAGE,
                            getNewColumns(
                                    db,
                                    TABLE_MESSAGE,
                                    "create table if not exists message (_id integer primary key autoincrement,messageId long not null,conversationId text not null,sendId text,content text,duration integer,mimeType integer,mediamimetype text,mediaSize integer,imagePreUrl text,hasRead integer,hasSend integer,hasDownLoad integer,time long,imageWidth integer,imageHeight integer,intData1 integer,stringData1 text,stringData2 text,stringData3 text,isCloudMsg integer,longitude double,latitude double,deleted integer default 0,block blob,CONSTRAINT uq UNIQUE (messageId,time,conversationId)  on conflict replace );"));
                    addColumns(
                            db,
                            TABLE_USER,
                            getNewColumns(
                                    db,
                                    TABLE_USER,
                                    "create table if not exists user (_id integer primary key autoincrement,userId text not null unique on conflict replace,nickName text,headPath text,selfDesc text,fullName text,shortName text,hadHead integer,sex integer,contactName text,md5Phone text,region text,type integer,userIdentity integer,ext text,shopName text,groupId long,wxflag integer default 0,lastUpdateProfile long default 0,pcwwProfileName text,profileCardBg text);"));
                    addColumns(
                            db,
                            TABLE_CONVERSATION,
                            getNewColumns(
                                    db,
                                    TABLE_CONVERSATION,
                                    "create table if not exists conversation (_id integer primary key autoincrement,conversationId text not null unique on conflict replace,conversationName text,content text,userIds text,memberTime long,messageTime long,timestamp long,unReadSenders text,extendData text,readTimestamp long,unReadCount integer not null,extendInt1 integer,pubUnReadCount integer,top long default 0);"
                                    ));
                    addColumns(
                            db,
                            TABLE_PLUGIN,
                            getNewColumns(
                                    db,
                                    TABLE_PLUGIN,
                                    "create table if not exists plugin (_id integer primary key autoincrement,pluginid long not null unique,priority integer default 0,modifytime long default 0,isnew integer default 1,logobig text,logosmall text,title text,content text,isinstalled integer default 0,pending integer default 0,plugintype integer default 0,canuninstall integer default 1,positionflag integer default 6,maintabpos integer default 0,taoworldpos integer default 0,clicktype integer default 0,clickparam text,abandoned integer default 0);"
                                    ));
                    addColumns(
                            db,
                            TABLE_PLUGIN_NOTIFICATION,
                            getNewColumns(
                                    db,
                                    TABLE_PLUGIN_NOTIFICATION,
                                    "create table if not exists pluginNotify (_id integer primary key autoincrement,pluginid long not null,msgid text not null unique,title text,content text,logourl text,recvtime long default 0,expiretime long default 0,notifytype int default 0,readed int default 0,msgtype int default 0,clickparam text,clicktype int default 0,detailContent text,detailurl text);"
                                    ));
                    addColumns(
                            db,
                            TABLE_GROUP,
                            getNewColumns(
                                    db,
                                    TABLE_GROUP,
                                    "create table if not exists wwGroup (_id integer primary key autoincrement,groupId long, groupName text, parentId long );"));
                    addColumns(
                            db,
                            TABLE_TRIBE,
                            getNewColumns(
                                    db,
                                    TABLE_TRIBE,
                                    "create table if not exists wwTribe (_id integer primary key autoincrement,tribeid long not null unique, tribeName text, tribeBulletin text, tribeDesc text, tribeIcon text, recType integer, type integer, master text,bulletin_last_modified integer,member_last_modified integer,info_last_modified integer);"));
                    addColumns(
                            db,
                            TABLE_TRIBEUSER,
                            getNewColumns(
                                    db,
                                    TABLE_TRIBEUSER,
                                    "create table if not exists wwTribeUser (_id integer primary key autoincrement,tribe_id long, tribe_role integer, user_tribe_nick text, user_id text, CONSTRAINT uq UNIQUE (tribe_id,user_id));"));
                    addColumns(
                            db,
                            TABLE_PHONECONTACTS,
                            getNewColumns(
                                    db,
                                    TABLE_PHONECONTACTS,
                                    "create table if not exists phoneContacts (_id integer primary key autoincrement,contactId text, phoneContactsNumber text not null unique,phoneContactsShortName text,phoneContactsFullName text,phoneContactsName text not null );"));
                    addColumns(
                            db,
                            TABLE_CLOUD_MSG_TIME_LINE,
                            getNewColumns(
                                    db,
                                    TABLE_CLOUD_MSG_TIME_LINE,
                                    "create table if not exists cloudMsgTimeLine (_id integer primary key autoincrement,conversationid  text not null , messageTimeLine text);"));
                } else {
                    addColumns(
                            db,
                            TABLE_ACCOUNTS,
                            getNewColumns(
                                    db,
                                    TABLE_ACCOUNTS,
                                    "create table if not exists accounts (_id integer primary key autoincrement,user_id text not null,ww_account text not null unique,user_name text,avatar text,signature text,token text,web_token text,gender integer,phone text,province text,city text,identity integer,shop_name text,shop_url text,buyer_rank integer,buyer_rank_pic text,seller_rank integer,seller_rank_pic text,adv_last_time long default 0, verify_flag integer,contact_timestamp integer,group_timestamp integer,tribe_timestamp integer,last_update_time long default 0,extra_info text,profile_card_bg text,online_state integer default 1,receive_msg_pconline_flag integer);"));
                }

                // Runs after the column additions so tables absent from the old file are created
                // whole and the indexes are ensured. Existing tables are skipped by "if not
                // exists".
                onCreate(db);
            }
        }

        /**
         * Treats a lower requested version the same as a higher one, keeping the file and only
         * adding what is missing instead of failing to open.
         */
        @SuppressLint("Override")
		@Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger3.d(TAG, "onDowngrade");
            onUpgrade(db, oldVersion, newVersion);
        }

        /**
         * Runs one ALTER TABLE per fragment returned by getNewColumns, for example "ALTER TABLE
         * wwGroup ADD  parentId long ". A null or empty list, which getNewColumns returns when the
         * table does not exist, adds nothing.
         */
        private void addColumns(SQLiteDatabase db, String table,
                List<String> columns) {
            if (db != null && !TextUtils.isEmpty(table) && columns != null
                    && columns.size() > 0) {
                for (String column : columns) {
                    // Each fragment keeps its type and any default, for example "wxflag integer
                    // default 0". A fragment with "not null" and no default would be refused by
                    // SQLite for a table that already has rows.
                    String sql = "ALTER TABLE " + table + " ADD " + column;
                    db.execSQL(sql);
                }
            }
        }

        /**
         * Finds the column definitions in createSql whose names are not columns of the existing
         * table, keeping each definition text as it appears in the statement. Returns null when
         * the table is missing or the inputs are empty, and an empty list when nothing is new.
         */
        private List<String> getNewColumns(SQLiteDatabase db, String table,
                String createSql) {
            List<String> newColumns = null;
            if (!TextUtils.isEmpty(table) && !TextUtils.isEmpty(createSql)) {
                if (db != null && db.isOpen()) {
                    // No row has _id 0 because autoincrement ids start at 1, so the query reads
                    // only the column names without loading data.
                    String sql = "select * from " + table + " where _id=0";
                    Cursor cursor = null;
                    try {
                        // A missing table makes rawQuery throw, cursor stays null, and the method
                        // returns null, leaving table creation to onCreate.
                        cursor = db.rawQuery(sql, null);
                    } catch (SQLiteException e) {
                        if (null != cursor) {
                            cursor.close();
                            cursor = null;
                        }
                    }
                    if (cursor != null) {
                        // get all columns in existing table.
                        String[] oldCols = cursor.getColumnNames();

                        // get the new columns from 'createSql'
                        String[] nColumns = createSql.split(",");
                        // The first fragment holds the "create table ... (" prefix. Cutting after
                        // the first "(" leaves the first column, for example "_id integer primary
                        // key autoincrement".
                        String firstColumn = nColumns[0];
                        if (!TextUtils.isEmpty(firstColumn)) {
                            int idx = firstColumn.indexOf("(");
                            if (idx != -1 && (idx + 1) < firstColumn.length()) {
                                nColumns[0] = firstColumn.substring(idx + 1);
                            }
                        }
                        // For tables without a constraint, the last fragment ends in ");". Cutting
                        // at the first ")" turns "parentId long );" into "parentId long ".
                        String lastColumn = nColumns[nColumns.length - 1];
                        if (!TextUtils.isEmpty(lastColumn)) {
                            int idx = lastColumn.indexOf(")");
                            if (idx != -1) {
                                nColumns[nColumns.length - 1] = lastColumn.substring(0,
                                        idx);
                            }
                        }
                        newColumns = new ArrayList<String>();
                        for (String nColumn : nColumns) {
                            String nn = nColumn.trim();
                            // Everything from a table constraint onward is not a column, so
                            // scanning stops there. For message and wwTribeUser, the fragments
                            // after "CONSTRAINT uq UNIQUE (" are never treated as columns.
                            if (nColumn.contains("CONSTRAINT ")) {
                                break;
                            }
                            // The column name is the text before the first space, for example
                            // "groupName" from "groupName text".
                            if (nn.indexOf(' ') != -1) {
                                nn = nn.substring(0, nn.indexOf(' '));
                            }
                            boolean oldContains = false;
                            for (String oldCol : oldCols) {
                                if (nn.equals(oldCol.trim())) {
                                    oldContains = true;
                                    break;
                                }
                            }
                            // Names are compared exactly and case-sensitively with the existing
                            // names. The untrimmed fragment is kept, which is fine because ALTER
                            // TABLE ignores the leading space.
                            if (!oldContains) {
                                newColumns.add(nColumn);
                            }
                        }
                        cursor.close();
                    }
                }
            }
            // The cursor is closed only on the path where it was opened; every other path returns
            // null before a cursor exists.
            return newColumns;
        }

        /**
         * Called only for the full schema, since both indexes are on the message table.
         */
        private void createIndexes(SQLiteDatabase db) {
            for (String sql : indexSqls) {
                if (!TextUtils.isEmpty(sql)) {
                    db.execSQL(sql);
                }
            }
        }

    }

    /**
     * Closes each cached helper and its database but leaves the entries in the map, so a later
     * call through getHelper gets a closed helper back. It iterates without taking the lock on
     * helpers.
     */
    @SuppressLint("Override")
	@Override
	public void shutdown() {
		for (Map.Entry<String,SQLiteOpenHelper> entry : helpers.entrySet()) {
			SQLiteOpenHelper helper = entry.getValue();
			if(null!=helper){
				helper.close();
			}
		}
	}

}
