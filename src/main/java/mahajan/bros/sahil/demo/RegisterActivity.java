/*
 * First-run screen that collects a name and three contact numbers, checks them against the same
 * two patterns as Edit_Numbers, and on success stores them in REGISTER_USER preferences and opens
 * MainActivity. On create it also has CheckLocationEnable check location, and it shows a toast
 * when ConnectionDetector reports no internet. A touch outside the window bounds closes the
 * screen, and Back asks for confirmation first.
 */
package mahajan.bros.sahil.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

public class RegisterActivity extends Activity {
	//fields
	EditText name,contact1,contact2,contact3;
	Button mRegister;
	ScrollView scrollView;
	LocationManager lm;
	boolean gps_enabled,network_enabled;
	String iregex,niregex;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		init();
		CheckLocationEnable cle = new CheckLocationEnable(this);
		cle.locationService();
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet(); //check for internet connection
		// Only a warning: registration still proceeds, since the values are stored locally.
		if(!isInternetPresent)
		{
			Toast.makeText(context,"Please Check your internet connection",Toast.LENGTH_LONG).show();
			
		}
		Log.d("isInternetPresent", "" + isInternetPresent);

		mRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String sname = name.getText().toString();
				String scontact1 = contact1.getText().toString();
				String scontact2 = contact2.getText().toString();
				String scontact3 = contact3.getText().toString();
				// Emptiness is checked first, so a blank field shows the mandatory message before
				// any pattern check.
				if(!sname.equals("")&&!sname.equals(null)&&!scontact1.equals("")&&!scontact1.equals(null)&&!scontact2.equals("")&&!scontact2.equals(null)&&!scontact3.equals("")&&!scontact3.equals(null))
				{
				// Unlike Edit_Numbers, a number starting 0 to 6 shows the valid-number message
				// rather than the Indian-number one, and only those fields turn red.
				if(scontact1.matches(niregex)||scontact2.matches(niregex)||scontact3.matches(niregex))
				{
					new CustomAlertDialog(context,config.validnumberMeassage);
					if(scontact1.matches(niregex))
						contact1.setTextColor(Color.RED);
					if(scontact2.matches(niregex))
						contact2.setTextColor(Color.RED);
					if(scontact3.matches(niregex))
						contact3.setTextColor(Color.RED);

				}
				else if(scontact1.matches(iregex)&&scontact2.matches(iregex)&&scontact3.matches(iregex))
				{
					// Reached only when all three match iregex; addUser starts MainActivity and
					// this screen closes one second later.
					addUser(sname,scontact1,scontact2,scontact3);
					Handler handler = new Handler();
					handler.postDelayed(new Runnable(){
						@Override
						public void run() {
							finish();
						}
					},1000);

				}
				else
				{
					// Reached when no field is ten digits starting 0 to 6 but at least one fails
					// iregex, e.g. nine digits or letters.
					new CustomAlertDialog(context,config.validnumberMeassage);

				}

				}
				else
				{
					new CustomAlertDialog(context,config.mandatoryfieldMeassage);
				}

			}
		});

	}
	/**
	 * commit stores synchronously before MainActivity starts; once Name is non-empty,
	 * SplashActivity routes to MainActivity on later launches.
	 */
	public void addUser(String sname,String scontact1,String scontact2,String scontact3){
		SharedPreferences settings = getSharedPreferences("REGISTER_USER", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("Name",sname);
		editor.putString("Contact1",scontact1);
		editor.putString("Contact2",scontact2);
		editor.putString("Contact3",scontact3);
		editor.commit();	   	   
		Intent i = new Intent(context,MainActivity.class);
		startActivity(i);
	}

	/**
	 * Compares the touch point with the decor view's hit rect; the event is still passed on after
	 * finish is requested.
	 */
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		Rect dialogBounds = new Rect();
		getWindow().getDecorView().getHitRect(dialogBounds);
		if (!dialogBounds.contains((int) event.getX(), (int) event.getY()))
		{
			finish();
		}
		return super.dispatchTouchEvent(event);
	}@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setTitle("Really Exit?")
				.setMessage("Are you really want to exit?")
				.setNegativeButton(android.R.string.no, null)
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {
						// Calls the superclass back handling directly, bypassing this override so
						// the dialog is not shown again.
						RegisterActivity.super.onBackPressed();
					}
				}).create().show();
	}

	public void init(){
		name = findViewById(R.id.name);
		contact1 = findViewById(R.id.contact1);
		contact2 = findViewById(R.id.contact2);
		contact3 = findViewById(R.id.contact3);
		mRegister = findViewById(R.id.register);
		scrollView = findViewById(R.id.scrl);
		getActionBar().setTitle("Register your Identity");
		iregex ="^[789]\\d{9}$";
		niregex ="^[0123456]\\d{9}$";
		// The activity itself is the context for the dialogs and toasts on this screen.
		context=this;
	}
}
