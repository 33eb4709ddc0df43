/*
 * Binds a JSONArray of withdrawal records to list rows, showing the mobile number, the amount with
 * a currency sign, the payment date and a status icon picked from the status code. A
 * WithdrawViewHolder on each row's tag caches the four views, so recycled rows skip the lookups.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorsalin.luckytime.AppUtils.HomeCustomTextView;
import com.playandwin.game.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Adapter for withdraw histroy
public final class WithdrawAdapter extends BaseAdapter {

    private Context context;
    private JSONArray withdraws;

    public WithdrawAdapter(Context context, JSONArray withdraws) {
        this.context = context;
        this.withdraws = withdraws;
    }

    public final int getCount() {
        return withdraws.length();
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
        WithdrawViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.withdraw_item, null);
            viewHolder = new WithdrawViewHolder();
            viewHolder.amountText = view.findViewById(R.id.lblamount);
            viewHolder.dateText = view.findViewById(R.id.lbldate);
            viewHolder.mobileText = view.findViewById(R.id.lblmobile);
            viewHolder.statusImage = view.findViewById(R.id.imgstatus);
            view.setTag(viewHolder);
        } else {
            viewHolder = (WithdrawViewHolder) view.getTag();
        }
        try {
            JSONObject withdrawal = withdraws.getJSONObject(position);
            viewHolder.mobileText.setText("" + withdrawal.getString("mobile"));
            // The amount string is shown as given, followed by a space and the rupee sign.
            viewHolder.amountText.setText(withdrawal.getString("amount") + " \u20B9");
            viewHolder.dateText.setText("" + withdrawal.getString("pay_datetime"));
            // Status "1" shows the accept icon, "0" the close icon and "2" the pending icon. Any
            // other code sets nothing, so a recycled row keeps the icon of the entry it showed
            // before.
            String status = withdrawal.getString("status");
            if (status.equals("1")) {
                viewHolder.statusImage.setBackgroundResource(R.drawable.accept);
            } else if (status.equals("0")) {
                viewHolder.statusImage.setBackgroundResource(R.drawable.closeicon);
            } else if (status.equals("2")) {
                viewHolder.statusImage.setBackgroundResource(R.drawable.pending);
            }
        } catch (JSONException e) {
            // A JSON error is only logged, which leaves the row partly bound.
            e.printStackTrace();
        }
        return view;
    }

    public final class WithdrawViewHolder {
        HomeCustomTextView mobileText, dateText, amountText;
        ImageView statusImage;
    }
}
