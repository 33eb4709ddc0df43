/*
 * Feeds a ListView with chat rows built from a list of string maps, and each row shows either the
 * user's bubble or the admin's bubble. getView inflates a row once and caches its six views in a
 * ChatViewHolder kept as the row's tag, then reuses them for recycled rows. The "user" entry picks
 * the bubble, and "msg" and "datetime" fill it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.lorsalin.luckytime.AppUtils.HomeCustomTextView;
import com.playandwin.game.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ChatAdapter extends BaseAdapter {

    private ArrayList<HashMap<String, String>> messages;
    private Context context;

    public ChatAdapter(Context context, ArrayList<HashMap<String, String>> messages) {
        this.context = context;
        this.messages = messages;
    }

    public final int getCount() {
        return messages.size();
    }

    /**
     * Returns the position itself, not the message map.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        ChatViewHolder viewHolder;
        // A recycled row already carries its holder as a tag, so findViewById runs only for
        // freshly inflated rows.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_item, null);
            viewHolder = new ChatViewHolder();
            viewHolder.userMsgText = view.findViewById(com.appnext.R.id.text);
            viewHolder.userDateTime = view.findViewById(R.id.datetime);
            viewHolder.adminMsgText = view.findViewById(R.id.text1);
            viewHolder.adminDateTime = view.findViewById(R.id.datetime1);
            viewHolder.userLayout = view.findViewById(R.id.user);
            viewHolder.adminLayout = view.findViewById(R.id.admin);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ChatViewHolder) view.getTag();
        }
        // A "user" value of "1" marks the user's own message, and any other value shows the admin
        // side. Each map needs a "user" entry, since equals is called on it.
        if (messages.get(position).get("user").equals("1")) {
            // Both layouts are set on every bind because a recycled row may still show the other
            // side.
            viewHolder.adminLayout.setVisibility(View.GONE);
            viewHolder.userMsgText.setText(messages.get(position).get("msg"));
            viewHolder.userDateTime.setText(messages.get(position).get("datetime"));
            viewHolder.userLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.userLayout.setVisibility(View.GONE);
            viewHolder.adminMsgText.setText(messages.get(position).get("msg"));
            viewHolder.adminDateTime.setText(messages.get(position).get("datetime"));
            viewHolder.adminLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Holds the row's two text views per side and the two side layouts, so later binds skip the
     * lookups.
     */
    public final class ChatViewHolder {
        HomeCustomTextView userMsgText, userDateTime, adminMsgText, adminDateTime;
        LinearLayout userLayout, adminLayout;
    }
}
