/*
 * Builds the Paytm withdraw form: it prefills the mobile number from preferences and, when online,
 * loads the balance into balanceView. The button checks its inputs in a fixed order and then posts
 * a pay request. Both calls go through the static post helper, which reads the reply, saves the
 * session token and chains a balance reload after an accepted payout. userParams and post take the
 * fragment as an argument, so they can also serve other fragments in the package.
 */
package com.lorsalin.luckytime.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lorsalin.luckytime.SlideMenuActivity;
import com.playandwin.game.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import unnamed.JsonPostRequest;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.SessionStore;

/**
 * Paytm payout form (first withdraw tab): shows the balance and requests a payout of an amount
 * within it to a 10-digit Paytm number.
 */
public class PaytmFragment extends Fragment {
    private View rootView;
    TextView balanceView;
    EditText mobileNumberInput;
    EditText amountInput;
    private Button requestButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_paytm, container, false);
        balanceView = rootView.findViewById(R.id.paytmbal);
        mobileNumberInput = rootView.findViewById(R.id.etpaytmNo);
        amountInput = rootView.findViewById(R.id.etpaytmAmt);
        requestButton = rootView.findViewById(R.id.btnpaytmRequest);
        mobileNumberInput.setText(PrefsHelper.getStringPref(getActivity(), PrefsHelper.mobileNoKey, ""));

        requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = amountInput.getText().toString();
                // Checks run in order and stop at the first failure: a length of exactly 10
                // characters, then a non-empty amount, then the balance, then the network.
                if (mobileNumberInput.getText().length() != 10) {
                    Toast.makeText(getActivity(), "Please Enter 10 Digit Paytm Number", Toast.LENGTH_LONG).show();
                } else if (amount.isEmpty()) {
                    Toast.makeText(getActivity(), "Please Enter Amount", Toast.LENGTH_LONG).show();
                } else if (Math.round(Float.parseFloat(balanceView.getText().toString())) < Integer.parseInt(amount)) {
                    Toast.makeText(getActivity(), "Not Enough Money in Wallet", Toast.LENGTH_LONG).show();
                } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "Please Check your internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    // Fresh ids from preferences, plus type, mobile and the amount as typed, form
                    // the request body.
                    HashMap<String, String> params = userParams(PaytmFragment.this);
                    params.put("type", "paytm");
                    params.put("mobile", mobileNumberInput.getText().toString());
                    params.put("amount", amount);
                    post(PaytmFragment.this, balanceView, NetworkUtils.payRequestPath, params);
                }
            }
        });

        // Otherwise balanceView keeps its layout text until a later balance post succeeds.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            post(this, balanceView, NetworkUtils.balancePath, userParams(this));
        }
        return rootView;
    }

    /**
     * Both ids are read through the fragment's activity on each call, so they reflect the latest
     * saved values.
     */
    static HashMap<String, String> userParams(Fragment fragment) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", PrefsHelper.getStringPref(fragment.getActivity(), PrefsHelper.userIdKey, ""));
        params.put("unique_id", PrefsHelper.getStringPref(fragment.getActivity(), PrefsHelper.uniqueIdKey, ""));
        return params;
    }

    /**
     * Posts balancePath or payRequestPath over the pinned stack; the "rendom" header is saved and
     * status "9" resends. A balance reply fills balanceView; a pay reply shows its message, and
     * "1" (request taken) reloads the balance.
     */
    static void post(final Fragment fragment, final TextView balanceView, final String path,
                     final HashMap<String, String> params) {
        // The URL is baseUrl plus path, and the same path, compared with balancePath, decides how
        // the reply is read.
        Request<JSONObject> request = new JsonPostRequest(Request.Method.POST, NetworkUtils.baseUrl + path, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject dataObject = response.getJSONObject("data");
                            // The token is saved before the status check, so a resend on "9"
                            // carries it.
                            SessionStore.setSessionToken(response.getJSONObject("headers").getString("rendom"));
                            String status = dataObject.getString("status");
                            // A "9" resends the same path and params; for a pay request, that
                            // posts the same payout again.
                            if (status.equals("9")) {
                                post(fragment, balanceView, path, params);
                            } else if (path.equals(NetworkUtils.balancePath)) {
                                // The nested data.balance string is shown unchanged; it is the
                                // text the amount check later parses.
                                balanceView.setText(dataObject.getJSONObject("data").getString("balance"));
                            } else {
                                // The message is toasted for any pay reply status; only "1" then
                                // fetches the new balance.
                                Toast.makeText(fragment.getActivity(), dataObject.getString("message"), Toast.LENGTH_LONG).show();
                                if (status.equals("1")) {
                                    post(fragment, balanceView, NetworkUtils.balancePath, userParams(fragment));
                                }
                            }
                        } catch (JSONException e) {
                            // A reply missing a key is only printed, with no toast, so the view
                            // stays as it was.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error gives the same toast, including the ParseError that
                // JsonPostRequest returns for a non-JSON body.
                Toast.makeText(fragment.getActivity(), "Please Check your internet connection", Toast.LENGTH_SHORT).show();
            }
        });
        request.setShouldCache(false);
        // The stack comes from SlideMenuActivity, so these calls follow the same certificate
        // rules, and a new queue is made per call.
        Volley.newRequestQueue(fragment.getActivity(), SlideMenuActivity.createHttpStack(fragment.getActivity())).add(request);
    }
}
