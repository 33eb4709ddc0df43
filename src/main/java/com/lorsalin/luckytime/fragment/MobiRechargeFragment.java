/*
 * Lets the user request a mobile recharge paid from the wallet. A spinner picks the operator, and
 * tapping the image opens a picker whose result is compressed to PNG and Base64-encoded. The
 * recharge button checks the image, the operator, a 10-digit number and an amount within the
 * displayed balance before posting. Both the initial balance request and the recharge post go
 * through PaytmFragment.post with balanceView passed in. Number and amount are read from the
 * fields at click time, while operator and image come from state that the spinner and picker
 * callbacks set earlier.
 */
package com.lorsalin.luckytime.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.playandwin.game.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import unnamed.NetworkUtils;

public class MobiRechargeFragment extends Fragment
{
	private View rootView;
    TextView balanceView;
    EditText mobileNumberInput;
    EditText amountInput;
    private Button rechargeButton;
    private ImageView qrCodeView;
    Spinner operatorSpinner;
  /**
   * Set by the spinner listener; it stays "" until onItemSelected fires, and the button rejects
   * the value "Select Mobile Operator".
   */
  String selectedOperator="";
    String amount="";
    /**
     * Base64 of the picked image as PNG, filled in onActivityResult; while it is empty the
     * recharge is refused.
     */
    String encodedImage = "";
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    public static int PICK_IMAGE_REQUEST_CODE=11;
   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
    {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_mobi_recharge, container, false);
		balanceView = rootView.findViewById(R.id.bal);
		mobileNumberInput = rootView.findViewById(R.id.etmono);
		amountInput = rootView.findViewById(R.id.etrechargeAmt);
		rechargeButton = rootView.findViewById(R.id.btnrechargeRequest);
		qrCodeView = rootView.findViewById(R.id.ivqrCode);
		operatorSpinner = rootView.findViewById(R.id.spinnerOperator);
        
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
																			 R.array.operator_arrays,R.layout.spinner_item);
		qrCodeView.setVisibility(View.VISIBLE);
		operatorSpinner.setAdapter(adapter);
		operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
													  
													  //get slected value
													  @Override
													  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

														  // Stores the displayed text of the selected item,
														  // which is also the value sent as "operator".
														  selectedOperator=operatorSpinner.getSelectedItem().toString();

														  
													  }

													  @Override
													  public void onNothingSelected(AdapterView<?> parent) {

														
													  }
												  });
		
		qrCodeView.setOnClickListener(new View.OnClickListener() { 
										  @Override
										  public void onClick(View v) {
											  Intent intent = new Intent();
											  intent.setType("image/*");
											  intent.setAction(Intent.ACTION_GET_CONTENT);
											  // Started from the fragment, so the result comes
											  // back to this fragment's onActivityResult with code
											  // 11.
											  startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST_CODE);
										  }
									  });
        
        rechargeButton.setOnClickListener(new View.OnClickListener()
										  {
											  @Override
											  public void onClick(View v){
												  amount=amountInput.getText().toString();
												  // Checks run in the order image, operator, number
												  // length, amount, balance; the first one that fails
												  // shows its toast and stops the click.
												  if (encodedImage.equals(null) ||encodedImage.equals("") || encodedImage.isEmpty() ){
													  Toast.makeText(getActivity(),"Please Upload Image",Toast.LENGTH_LONG).show();
												  }
												  else if (selectedOperator.equals("Select Mobile Operator")){
													  Toast.makeText(getActivity(),"Please Select Operator",Toast.LENGTH_LONG).show();
												  }else if (mobileNumberInput.getText().length()==10) {
													  if (!amount.isEmpty()) {
														  amount = amountInput.getText().toString();
														  // The amount must be a whole number; parseInt throws
														  // NumberFormatException on text such as "10.5".
														  int rechargeAmount = Integer.parseInt(amount);
														  // The balance text is parsed as a float and rounded
														  // down, so 99.5 does not pass a 100 recharge.
														  int walletBalance=(int) Math.floor(Float.parseFloat(balanceView.getText().toString()));
														  Log.e("float value",walletBalance+"float");
														  // Equal values pass: a balance of 100 allows a
														  // recharge of 100.
														  if(walletBalance>=rechargeAmount){
															  if (!NetworkUtils.isNetworkAvailable(getActivity())){
																  Toast.makeText(getActivity(),"Please Check your internet connection",Toast.LENGTH_SHORT).show();
															  }else {
																  // Starts from the shared user parameters and adds
																  // the recharge fields, tagged with type "recharge",
																  // for payRequestPath.
																  HashMap<String, String> params = PaytmFragment.userParams(MobiRechargeFragment.this);
																  params.put("type", "recharge");
																  params.put("mobile", mobileNumberInput.getText().toString());
																  params.put("amount", amount);
																  params.put("operator", selectedOperator);
																  params.put("image", encodedImage);
																  PaytmFragment.post(MobiRechargeFragment.this, balanceView, NetworkUtils.payRequestPath, params);
															  }
															  
														  }else {
															  Toast.makeText(getActivity(), "Not Enough Money in Wallet", Toast.LENGTH_LONG).show();
														  }
													  }
													  else{
														  Toast.makeText(getActivity(),"Please Enter Amount",Toast.LENGTH_LONG).show();
													  }
												  }
												  else{
													  Toast.makeText(getActivity(),"Please Enter 10 Digit Mobile Number",Toast.LENGTH_LONG).show();
												  }
											  }

										  });
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			// The balance is requested only if the network is up when the view is created;
			// otherwise balanceView keeps the text it had before.
			PaytmFragment.post(this, balanceView, NetworkUtils.balancePath, PaytmFragment.userParams(this));
		}
        return rootView;
    }
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other request codes, cancelled picks, and a missing result Intent.
		if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data !=null ){
			try {
				Bitmap bitmap= MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),data.getData());
				qrCodeView.setImageBitmap(bitmap);
				
				ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
				// PNG is lossless, so quality 100 has no effect, and the full-size bitmap is
				// encoded.
				bitmap.compress(Bitmap.CompressFormat.PNG,100, byteArrayOutputStream);
				byte[] bytes=byteArrayOutputStream.toByteArray();
				// Base64.DEFAULT inserts line breaks every 76 characters, and the string goes into
				// the request params in that form.
				encodedImage= Base64.encodeToString(bytes,Base64.DEFAULT);
			} catch (IOException e) {
				// If reading fails, encodedImage keeps its previous value, so an image picked
				// earlier still counts.
				e.printStackTrace();
			}
		}
	}
}
