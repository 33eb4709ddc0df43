/*
 * Binds a JSONArray of user objects to list rows, showing each user's name, mobile and referral
 * count as text. It loads the "profile" picture into a circular image with Picasso. Row views are
 * cached in a UserLevelViewHolder.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorsalin.luckytime.AppUtils.HomeCustomTextView;
import com.playandwin.game.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserLevelAdapter extends BaseAdapter {
    private Context context;
    private JSONArray users;

    public UserLevelAdapter(Context context, JSONArray users) {
        this.context = context;
        this.users = users;
    }

    public final int getCount() {
        return users.length();
    }

    /**
     * Returns the position rather than the JSON object.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * A UserLevelViewHolder is kept as the row's tag, so the lookups run only on
     * first inflation.
     */
    public final View getView(int position, View view, ViewGroup parent) {
        UserLevelViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.userlevel_item, null);
            viewHolder = new UserLevelViewHolder();
            viewHolder.countText = view.findViewById(R.id.lblcount);
            viewHolder.mobileText = view.findViewById(R.id.lblmobile);
            viewHolder.usernameText = view.findViewById(R.id.lblusername);
            viewHolder.userPic = view.findViewById(R.id.userpic);
            view.setTag(viewHolder);
        } else {
            viewHolder = (UserLevelViewHolder) view.getTag();
        }
        // A missing key or a non-object entry stops binding at that point. The exception is logged
        // and the remaining views keep their old content.
        try {
            JSONObject user = users.getJSONObject(position);
            viewHolder.usernameText.setText("" + user.getString("username"));
            viewHolder.mobileText.setText("" + user.getString("mobile"));
            viewHolder.countText.setText("" + user.getString("referral_count"));
            // The shared Picasso instance is looked up on every bind.
            Picasso imageLoader = Picasso.with(context);
            String imageUri = user.getString("profile");
            RequestCreator request;
            // A null address is also sent to Picasso as a null Uri.
            if (imageUri == null) {
                request = imageLoader.load((Uri) null);
            } else {
                // A blank "profile" loads no picture, as a missing one does.
                if (imageUri.trim().length() == 0) {
                    request = imageLoader.load((Uri) null);
                } else {
                    request = imageLoader.load(Uri.parse(imageUri));
                }
            }
            // Passing null as the callback means load success or failure is not reported back.
            request.into(viewHolder.userPic, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Caches the three text views and the picture view of one row.
     */
    public final class UserLevelViewHolder {
        HomeCustomTextView usernameText, mobileText, countText;
        CircleImageView userPic;
    }
}
