/*
 * Binds a JSONArray of notification objects to list rows, reading each object's "msg" and "date"
 * strings into two text views. A NotificationViewHolder cached on the row's tag holds those views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorsalin.luckytime.AppUtils.HomeCustomTextView;
import com.playandwin.game.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Adapter for notification data
public final class NotificationAdapter extends BaseAdapter {

    private Context context;
    private JSONArray notifications;

    public NotificationAdapter(Context context, JSONArray notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    public final int getCount() {
        return notifications.length();
    }

    /**
     * Returns the position, not the JSON object.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        NotificationViewHolder viewHolder;
        // Inflated rows get a new holder, and recycled rows reuse the one in their tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.notification_item, null);
            viewHolder = new NotificationViewHolder();
            viewHolder.dataText = view.findViewById(R.id.lbldata);
            viewHolder.dateText = view.findViewById(R.id.lbldate);
            view.setTag(viewHolder);
        } else {
            viewHolder = (NotificationViewHolder) view.getTag();
        }
        // If the entry is not an object or lacks a key, the JSONException is logged. The row then
        // keeps whatever text it had, which for a recycled row is the previous entry's text.
        try {
            JSONObject notification = notifications.getJSONObject(position);
            viewHolder.dataText.setText("" + notification.getString("msg"));
            viewHolder.dateText.setText("" + notification.getString("date"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    public final class NotificationViewHolder {
        HomeCustomTextView dataText, dateText;
    }
}
