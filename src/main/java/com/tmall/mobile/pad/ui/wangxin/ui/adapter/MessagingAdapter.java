/*
 * Backs a chat message list: it keeps an ordered list of WXMessage objects and gives each row a
 * view type from its sender and subtype, then builds or recycles the matching row view. The sender
 * test compares each author name with currentUser, so setCurrentUser should be called before the
 * list draws. Text rows go through expression conversion, picture rows load through Picasso, and
 * item-detail links use MerchantMessagingView. Every row type also decides through shouldShowTime
 * whether to show a time header. Clicks and long clicks on a row's content view reach the
 * registered listener with the message and its view type.
 */
package com.tmall.mobile.pad.ui.wangxin.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.TMBaseFileUtil;
import com.tmall.mobile.pad.common.images.CrossImage;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.common.navigator.TMUrlFilter;
import com.tmall.mobile.pad.ui.wangxin.datatype.WXMessage;
import com.tmall.mobile.pad.ui.wangxin.ui.widget.MerchantMessagingView;
import com.tmall.mobile.pad.ui.wangxin.utils.ExpressionUtil;
import com.tmall.mobile.pad.utils.ViewHolderHelper;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import unnamed.Md5Util;

public class MessagingAdapter extends BaseAdapter {


    static final String TAG = MessagingAdapter.class.getSimpleName();

    /**
     * Lets the view handle the event first and returns its result, so click and long-click still
     * fire. It then shows press feedback by halving the background alpha on ACTION_DOWN and
     * restoring it on up or cancel. mutate() keeps the alpha change from reaching other views that
     * share the same drawable state.
     */
    private static final View.OnTouchListener TOUCH_LISTENER = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean consume = v.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.getBackground().mutate().setAlpha(127);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    v.getBackground().mutate().setAlpha(255);
                    break;
            }

            return consume;
        }
    };

    /**
     * Each binder stores the row's WXMessage as the content view's tag, so the tag is read back
     * here and the view type is computed again for the listener. Any exception is logged and
     * swallowed.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                WXMessage item = (WXMessage) v.getTag();
                if (interactiveListener != null) {
                    interactiveListener.onClick(item, computeViewType(item));
                }
            } catch (Exception e) {
                Log.w(TAG, e.getMessage(), e);
            }
        }
    };

    /**
     * Returns true, consuming the long press, only when a listener is registered; otherwise false
     * lets normal handling continue.
     */
    private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            try {
                WXMessage item = (WXMessage) v.getTag();
                if (interactiveListener != null) {
                    interactiveListener.onLongClick(item, computeViewType(item));
                    return true;
                }
            } catch (Exception e) {
                Log.w(TAG, e.getMessage(), e);
            }

            return false;
        }
    };


    private Context context;
    private LayoutInflater inflater;
    private List<WXMessage> messages;

    /**
     * formatTime depends on this fixed-width pattern: "yyyy-MM-dd " is 11 characters, so
     * substring(11) leaves just "HH:mm".
     */
    private SimpleDateFormat dateFormat;


    /**
     * Compared with each message's author name to choose the sender side; two nulls count as equal
     * under TextUtils.equals.
     */
    private String currentUser;

    OnWxMessageInteractiveListener interactiveListener;


    /**
     * Bounding box in pixels, read from dimension resources, used by cropTransform and by the CDN
     * size suffix for remote images.
     */
    int imageMaxWidth;
    int imageMaxHeight;
    private Transformation cropTransform;

    public void setOnWxMessageInteractiveListener(OnWxMessageInteractiveListener interactiveListener) {
        this.interactiveListener = interactiveListener;
    }

    public MessagingAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.messages = new LinkedList<WXMessage>();
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        imageMaxWidth = context.getResources().getDimensionPixelSize(R.dimen.wangxin_message_img_max_width);
        imageMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.wangxin_message_img_max_height);
        // Scales a bitmap down, keeping its aspect ratio, until it fits inside imageMaxWidth by
        // imageMaxHeight; it never scales up. Example with a 300x400 box: a 600x600 source gives
        // wSP 2.0 and hSP 1.5, so width becomes 300 and height 1.0*300 = 300. A 200x800 source
        // gives wSP 0.67 and hSP 2.0, so height becomes 400 and width 400/4 = 100.
        cropTransform = new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // A zero dimension would make the ratios infinite or NaN, so such bitmaps pass
                // through untouched.
                if (source.getHeight() == 0 || source.getWidth() == 0) {
                    return source;
                }

                double scale = (double) source.getHeight() / (double) source.getWidth();
                double wSP = (double) source.getWidth() / (double) imageMaxWidth;
                double hSP = (double) source.getHeight() / (double) imageMaxHeight;
                int newWidth, newHeight;
                if (wSP <= 1.0 && hSP <= 1.0) {
                    return source;
                }

                if (wSP > hSP) {
                    newWidth = imageMaxWidth;
                    newHeight = (int) (scale * imageMaxWidth);
                } else {
                    newHeight = imageMaxHeight;
                    newWidth = (int) (imageMaxHeight / scale);
                }
                // The last argument, false, turns off filtering. Picasso requires a transformation
                // to recycle its input whenever it returns a different bitmap.
                Bitmap result = Bitmap.createScaledBitmap(source, newWidth, newHeight, false);
                if (result != source) {
                    // Same bitmap is returned if sizes are the same
                    source.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                // Picasso caches transformed results under this key, so including the bounds keeps
                // results from different box sizes apart.
                return "cropPosterTransformation" + imageMaxWidth + "_" + imageMaxHeight;
            }
        };
    }


    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public WXMessage getItem(int position) {
        // Returns null for out-of-range positions; getItemViewType maps that null to type 0.
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the message id, or 0 when the position is out of range.
        return position >= 0 && position < messages.size() ? messages.get(position).getMsgId()
                : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        WXMessage item = getItem(position);
        return item == null ? 0 : computeViewType(item);
    }

    /**
     * Maps a message to a signed type that pairs each kind with the sender side. Subtype 0 becomes
     * -4 or -3 when its content is an item-detail URL and 2 or 1 otherwise. Subtype 1 (picture)
     * becomes 4 or 3, and anything else becomes -2 or -1, the first value in each pair being the
     * current user's. For example, plain text from another user gives 1.
     */
    private int computeViewType(WXMessage item) {
        final boolean isCurrentUser = TextUtils.equals(item.getAuthorName(), currentUser);
        final int msgType = item.getSubType();

        if (isTextType(msgType)) {
            switch (msgType) {
                case 0: { // text
                    String content = item.getContent();
                    // Runs URL parsing and filtering every time a text message's type is
                    // requested, which includes the look-back in shouldShowTime.
                    if (isItemDetailUrl(content)) {
                        // itemId in message
                        return isCurrentUser ? -4 : -3;
                    }
                    return isCurrentUser ? 2 : 1; // YES: current user, NO: others
                }
                case 1: {// pic
                    return isCurrentUser ? 4 : 3; // YES: current user, NO: others
                }
                default:
                    return isCurrentUser ? -2 : -1; // YES: current user, NO: others
            }
        } else {
            // If we don't understand this message, just tell the user it's unsupported.
            return isCurrentUser ? -2 : -1; // YES: current user, NO: others
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final WXMessage item = getItem(position);
        // The side flag chooses the left or right layout when a row is first built; recycled rows
        // keep their layout because the view type already encodes the side.
        final boolean isCurrentUser = TextUtils.equals(item.getAuthorName(), currentUser);
        final int itemViewType = getItemViewType(position);
        // getView dispatches on the view type, and each case pair covers both sides of one kind.
        switch (itemViewType) {
            case 1:
            case 2: {// text
                view = getExpressionView(item, isCurrentUser, position, convertView, parent);
                break;
            }
            case 3:
            case 4: { // pic
                view = getImageView(item, isCurrentUser, position, convertView, parent);
                break;
            }
            case -1:
            case -2: { // unsupported
                view = getUnsupportedView(item, isCurrentUser, position, convertView, parent);
                break;
            }
            case -3:
            case -4: {
                view = getMerchantView(item, isCurrentUser, position, convertView, parent);
                break;
            }
            // Type 0 from a missing item, and any type not listed above, gets a blank placeholder,
            // reusing convertView when one is given.
            case 6:
            default: {
                view = orEmptyView(convertView, parent);
            }
        }

        return view;
    }

    /**
     * The URL constructor throws for text that is not a URL, so plain chat text returns null
     * before reaching the filter. An itemId is returned only when the filtered intent matches the
     * itemDetail page and carries a non-empty itemId parameter; any exception also yields null.
     */
    private String extractItemId(String urlString) {
        try {
            new URL(urlString);
            Intent intent = TMUrlFilter.filter(context, urlString);
            if (NavigatorUtils.isPageUrlMatch(intent, "itemDetail")) {
                String itemId = NavigatorUtils.getQueryParameter(intent, "itemId");
                if (!TextUtils.isEmpty(itemId)) {
                    return itemId;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same check as extractItemId but without requiring the itemId parameter, so a matching link
     * that has no itemId still becomes a merchant row and setItem then receives a null itemId.
     */
    private boolean isItemDetailUrl(String urlString) {
        try {
            new URL(urlString);
            Intent intent = TMUrlFilter.filter(context, urlString);
            if (NavigatorUtils.isPageUrlMatch(intent, "itemDetail")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private View getMerchantView(final WXMessage item, final boolean isCurrentUser, int position,
                                 View convertView, ViewGroup parent) {

        View view;
        ViewHolderHelper holder;
        String itemId = extractItemId(item.getContent());
        if (convertView == null) {
            // Built in code rather than inflated with a parent, which is why list layout params
            // are set explicitly below.
            view = new MerchantMessagingView(context, isCurrentUser);

            holder = new ViewHolderHelper();
            view.setTag(holder);

            // The holder caches child lookups by id and is stored as the row's tag, while the
            // content child's tag carries the message for the click listeners.
            holder.putViewIn(R.id.sent_time, view);
            holder.putViewIn(R.id.msg_content, view);
            View contentView = holder.retrieveView(R.id.msg_content);
            contentView.setOnClickListener(clickListener);
            contentView.setOnLongClickListener(longClickListener);
            view.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        } else {
            view = convertView;
            holder = (ViewHolderHelper) view.getTag();
        }
        ((MerchantMessagingView) view).setItem(item, itemId);

        // The message tag is reset on every bind so a recycled row reports its current message
        // when clicked.
        holder.retrieveView(R.id.msg_content).setTag(item);

        long sentTime = item.getTime();
        TextView timeView = (TextView) holder.retrieveView(R.id.sent_time);
        if (shouldShowTime(position)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(formatTime(sentTime));
        } else {
            timeView.setVisibility(View.GONE);
        }

        return view;
    }

    private View getExpressionView(WXMessage item, boolean isCurrentUser, int position,
                                   View convertView, ViewGroup parent) {
        String text = item.getContent();
        // A null or empty content becomes ""; other content is trimmed before the expression spans
        // are built.
        text = TextUtils.isEmpty(text) ? "" : text.trim();

        // If expression conversion throws, the empty span stays and the row shows blank text
        // instead of failing.
        SpannableString ss = new SpannableString("");
        try {
            ss = ExpressionUtil.getExpressionString(context, text);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            e.printStackTrace();
        }
        return getTextView(item, isCurrentUser, position, convertView, parent, ss);
    }

    private View getImageView(WXMessage item, boolean isCurrentUser, int position,
                              View convertView, ViewGroup parent) {
        View view;
        ViewHolderHelper holder;

        // The progress and failure views are registered only for the current user's layout; the
        // status block below reads them under the same isCurrentUser condition.
        if (convertView == null) {
            view = inflater
                    .inflate(isCurrentUser ? R.layout.wangxin_message_img_right
                            : R.layout.wangxin_message_img_left, parent, false);
            holder = new ViewHolderHelper();
            view.setTag(holder);

            holder.putViewIn(R.id.sent_time, view);
            holder.putViewIn(R.id.msg_content, view);
            View contentView = holder.retrieveView(R.id.msg_content);
            contentView.setOnTouchListener(TOUCH_LISTENER);
            contentView.setOnClickListener(clickListener);
            contentView.setOnLongClickListener(longClickListener);

            if (isCurrentUser) {
                holder.putViewIn(R.id.pb_state, view);
                holder.putViewIn(R.id.fail_indicator, view);
            }
        } else {
            view = convertView;
            holder = (ViewHolderHelper) view.getTag();
        }

        ImageView imageView = (ImageView) holder.retrieveView(R.id.msg_content);
        imageView.setTag(item);

        // a locally saved copy is looked up by the MD5 of the content
        String path = TMBaseFileUtil.getSavePicPath(context) + "/" + Md5Util.getMD5Value(item.getContent());
        File file = new File(path);

        // Sources are tried in order: a local cached copy, then a remote URL, then the content
        // used as a file path, and finally the default photo. Locally loaded files pass through
        // cropTransform, and running out of memory falls back to the default photo.
        if (file.exists()) {
            try {
                Picasso.with(context).load(file).transform(cropTransform).into(imageView);
            } catch (OutOfMemoryError e) {
                imageView.setImageResource(R.drawable.wangxin_default_photo);
            }
        } else if (!TextUtils.isEmpty(item.getContent()) && (item.getContent().toLowerCase().startsWith("http") || item.getContent().startsWith("//"))) {
            String url = item.getContent();
            if (url.startsWith("//")) {
                url = "http:" + url;
            }
            // Remote images are sized by a CDN URL suffix built from the box bounds instead of
            // cropTransform.
            url = CrossImage.aliCDNImageSuffix(context, url, imageMaxWidth, imageMaxHeight);
            Picasso.with(context).load(url).into(imageView);
        } else {
            File externalFile = null;
            try {
                externalFile = new File(item.getContent());
            } catch (Exception e) {

            }

            if (externalFile != null && externalFile.exists()) {
                try {
                    Picasso.with(context).load(externalFile).transform(cropTransform).into(imageView);
                } catch (OutOfMemoryError e) {
                    imageView.setImageResource(R.drawable.wangxin_default_photo);
                }
            } else {
                // Cancels any pending load for this recycled ImageView so a late result cannot
                // overwrite the placeholder.
                Picasso.with(context).cancelRequest(imageView);
                imageView.setImageResource(R.drawable.wangxin_default_photo);
            }
        }
        long sentTime = item.getTime();
        TextView timeView = (TextView) holder.retrieveView(R.id.sent_time);
        if (shouldShowTime(position)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(formatTime(sentTime));
        } else {
            timeView.setVisibility(View.GONE);
        }

        // show sending status if isCurrentUser
        if (isCurrentUser) {
            // hasSend 1 shows the spinner and 3 shows the failure mark; any other value hides
            // both.
            if (item.getHasSend() == 1) { // sending
                holder.retrieveView(R.id.pb_state).setVisibility(View.VISIBLE);
                holder.retrieveView(R.id.fail_indicator).setVisibility(View.GONE);
            } else if (item.getHasSend() == 3) { // send failed
                holder.retrieveView(R.id.pb_state).setVisibility(View.GONE);
                holder.retrieveView(R.id.fail_indicator).setVisibility(View.VISIBLE);
            } else {
                holder.retrieveView(R.id.pb_state).setVisibility(View.GONE);
                holder.retrieveView(R.id.fail_indicator).setVisibility(View.GONE);
            }
        }

        return view;
    }

    private View getUnsupportedView(WXMessage item, boolean isCurrentUser, int position,
                                    View convertView, ViewGroup parent) {
        // Unsupported messages reuse the text layouts with a fixed string resource instead of
        // their content.
        return getTextView(item, isCurrentUser, position, convertView, parent,
                context.getResources().getString(R.string.wangxin_unsupport_msg_text));
    }

    /**
     * Shared binder for text and unsupported rows: it inflates or recycles the side-specific
     * layout, sets the time header and content, and shows send status for the current user.
     */
    private View getTextView(WXMessage item, boolean isCurrentUser, int position, View convertView,
                             ViewGroup parent, CharSequence ss) {
        View view;
        ViewHolderHelper holder;

        if (convertView == null) {
            view = inflater
                    .inflate(isCurrentUser ? R.layout.wangxin_message_text_right
                            : R.layout.wangxin_message_text_left, parent, false);
            holder = new ViewHolderHelper();
            view.setTag(holder);

            holder.putViewIn(R.id.sent_time, view);
            holder.putViewIn(R.id.msg_content, view);
            View contentView = holder.retrieveView(R.id.msg_content);
            contentView.setOnTouchListener(TOUCH_LISTENER);
            contentView.setOnClickListener(clickListener);
            contentView.setOnLongClickListener(longClickListener);

            if (isCurrentUser) {
                holder.putViewIn(R.id.pb_state, view);
                holder.putViewIn(R.id.fail_indicator, view);
            }
        } else {
            view = convertView;
            holder = (ViewHolderHelper) view.getTag();
        }

        long sentTime = item.getTime();
        TextView timeView = (TextView) holder.retrieveView(R.id.sent_time);
        if (shouldShowTime(position)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(formatTime(sentTime));
        } else {
            timeView.setVisibility(View.GONE);
        }

        TextView textView = (TextView) holder.retrieveView(R.id.msg_content);
        textView.setTag(item);
        holder.setText(R.id.msg_content, ss);
        // show sending status if isCurrentUser
        if (isCurrentUser) {
            if (item.getHasSend() == 1) { // sending
                holder.retrieveView(R.id.pb_state).setVisibility(View.VISIBLE);
                holder.retrieveView(R.id.fail_indicator).setVisibility(View.GONE);
            } else if (item.getHasSend() == 3) { // send failed
                holder.retrieveView(R.id.pb_state).setVisibility(View.GONE);
                holder.retrieveView(R.id.fail_indicator).setVisibility(View.VISIBLE);
            } else {
                holder.retrieveView(R.id.pb_state).setVisibility(View.GONE);
                holder.retrieveView(R.id.fail_indicator).setVisibility(View.GONE);
            }
        }
        return view;
    }

    private View orEmptyView(View convertView, ViewGroup parent) {
        return convertView == null ? new View(context) : convertView;
    }

    /**
     * Every mutator changes the list and then calls notifyDataSetChanged so the list view rebinds.
     */
    public void add(WXMessage message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    public void addAll(List<WXMessage> msgList) {
        messages.addAll(msgList);
        notifyDataSetChanged();
    }

    /**
     * indexOf matches with equals; when oldValue is absent it returns -1 and LinkedList.set throws
     * IndexOutOfBoundsException.
     */
    public void set(WXMessage oldValue, WXMessage newValue) {
        set(messages.indexOf(oldValue), newValue);
    }

    public void set(int position, WXMessage msg) {
        messages.set(position, msg);
        notifyDataSetChanged();
    }

    public void remove(WXMessage object) {
        messages.remove(object);
        notifyDataSetChanged();
    }

    /**
     * The int overload removes by index, unlike remove(WXMessage), which removes the first equal
     * element.
     */
    public void remove(int position) {
        messages.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills before a single notification, so observers never see the empty
     * intermediate state.
     */
    public void replaceAll(List<WXMessage> msgList) {
        messages.clear();
        messages.addAll(msgList);
        notifyDataSetChanged();
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * No notification is sent here, so rows that are already bound keep their side until the next
     * data change.
     */
    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    // Shows the time unless the previous supported message is less than five hours older.
    private boolean shouldShowTime(int position) {
        // The first row always shows its time.
        if (position == 0) {
            return true;
        }

        WXMessage currentMsg = getItem(position);
        WXMessage preMsg;

        // Walks back past unsupported rows (types -1 and -2); if only such rows precede this one,
        // the time is shown.
        int viewType = getItemViewType(position - 1);
        int index = position - 1;
        while (index >= 0 && (viewType == -1 || viewType == -2)) {
            index--;
            viewType = getItemViewType(index);
        }

        if (index < 0) {
            return true;
        } else {
            preMsg = getItem(index);
        }

        // The millisecond gap is divided by five hours (18,000,000 ms), with integer division
        // truncating toward zero. A gap of 4h59m gives 0 and hides the time, while exactly 5h
        // gives 1 and shows it; abs covers messages out of time order.
        long diff = (currentMsg.getTime() - preMsg.getTime()) / (1000L * 60 * 60 * 5);
        return Math.abs(diff) >= 1;
    }

    private String formatTime(long timeMillis) {
        String time = dateFormat.format(timeMillis);
        // Messages from today show only "HH:mm", judged by DateUtils.isToday in the device's time
        // zone; older ones show the full date.
        return DateUtils.isToday(timeMillis) ? time.substring(11) : time;
    }

    /**
     * Subtypes 0 and 1 (text and picture in computeViewType) are the only ones rendered;
     * everything else counts as unsupported.
     */
    private static boolean isTextType(int subType) {
        return subType == 0 || subType == 1;
    }

    /**
     * Receives the tapped message with the view type computed for it, so the handler can tell
     * text, picture, merchant and unsupported rows apart, along with the sender side.
     */
    public interface OnWxMessageInteractiveListener {

        public void onClick(WXMessage msg, int viewType);

        public void onLongClick(WXMessage msg, int viewType);

    }
}
