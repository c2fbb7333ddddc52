/*
 * Screen that loads the three contact numbers stored in REGISTER_USER preferences into text fields
 * and writes them back on save. init must run first, since it binds the views, sets the context
 * and fills the two patterns the save handler tests: iregex accepts ten digits beginning with 7, 8
 * or 9, niregex ten digits beginning with 0 to 6. The stored numbers are the ones Notification
 * later texts and calls. edit1 is a layout click handler that enables only the field matching the
 * tapped button.
 */
package mahajan.bros.sahil.demo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Edit_Numbers extends Activity {

    EditText contact1,contact2,contact3;
    String scontact1,scontact2,scontact3;
    String iregex,niregex;
    Button save;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit__numbers);
        init();
        // Same preference file and keys that RegisterActivity writes.
        SharedPreferences settings = context.getSharedPreferences("REGISTER_USER", MODE_PRIVATE);
        // A missing key yields an empty string, so the fields start blank.
        scontact1 = settings.getString("Contact1","");
        scontact2 = settings.getString("Contact2","");
        scontact3 = settings.getString("Contact3","");
        contact1.setText(scontact1);
        contact2.setText(scontact2);
        contact3.setText(scontact3);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences settings = context.getSharedPreferences("REGISTER_USER", MODE_PRIVATE);
                SharedPreferences.Editor  editor = settings.edit();
                String newcontact1 = contact1.getText().toString();
                String newcontact2 = contact2.getText().toString();
                String newcontact3 =contact3.getText().toString();
                Log.e("N1    "+newcontact1+ " N2  "+newcontact2,newcontact3);
                // All three must pass iregex to be stored; e.g. 9000000000 passes, while
                // 5000000000 fails here and falls to the niregex branch.
                if(newcontact1.matches(iregex)&&newcontact2.matches(iregex)&&newcontact3.matches(iregex))
                {
                    editor.putString("Contact1",newcontact1);
                    editor.putString("Contact2",newcontact2);
                    editor.putString("Contact3",newcontact3);
                    // commit writes synchronously, before the toast and the delayed close.
                    editor.commit();
                    Toast.makeText(context,"contacts  updated",Toast.LENGTH_SHORT).show();
                    // The screen closes one second after a successful save.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            finish();
                        }
                    },1000);

                }
                else if(newcontact1.matches(niregex)||newcontact2.matches(niregex)||newcontact3.matches(niregex))
                {
                    // Reached when not all three pass iregex but at least one is ten digits
                    // starting 0 to 6; only those fields turn red and nothing is stored.
                    new CustomAlertDialog(context,config.indianumberMeassage);
                    if(newcontact1.matches(niregex))
                        contact1.setTextColor(Color.RED);
                    contact1.setFocusable(true);
                    if(newcontact2.matches(niregex))
                        contact2.setTextColor(Color.RED);
                    contact2.setFocusable(true);
                    if(newcontact3.matches(niregex))
                        contact3.setTextColor(Color.RED);
                    contact3.setFocusable(true);
                }
                else if(!newcontact1.equals("")&&!newcontact1.equals(null)&&!newcontact2.equals("")&&!newcontact2.equals(null)&&!newcontact3.equals("")&&!newcontact3.equals(null))
                {
                    // Reached when all three are non-empty, none starts 0 to 6 with ten digits,
                    // and at least one fails iregex, e.g. a nine-digit entry; the fields revert to
                    // the values loaded in onCreate.
                    new CustomAlertDialog(context,config.validnumberMeassage);
                    contact1.setText(scontact1);
                    contact2.setText(scontact2);
                    contact3.setText(scontact3);
                }
                else
                {
                    // An empty field with no niregex match ends here, and nothing is saved.
                    new CustomAlertDialog(context,config.mandatoryfieldMeassage);
                }

            }
        });

    }



    /**
     * Each of the three edit buttons enables its own field and disables the other two; any other
     * view id changes nothing.
     */
    public void edit1(View view) {
        if(view.getId()== R.id.edit1)
        {
            contact1.setEnabled(true);
            contact2.setEnabled(false);
            contact3.setEnabled(false);
        }
        if(view.getId()== R.id.edit2)
        {
            contact2.setEnabled(true);
            contact1.setEnabled(false);
            contact3.setEnabled(false);
        }
        if(view.getId()== R.id.edit3)
        {
            contact3.setEnabled(true);
            contact2.setEnabled(false);
            contact1.setEnabled(false);
        }
    }

    public void init()
    {
        // The application context is what the preference lookups, toast and dialogs use here.
        context=getApplicationContext();
       contact1 = findViewById(R.id.contact1);
       contact2 = findViewById(R.id.contact2);
       contact3 = findViewById(R.id.contact3);
       iregex ="^[789]\\d{9}$";
       niregex ="^[0123456]\\d{9}$";
       getActionBar().setTitle("Edit Your Contacts");
       getActionBar().setHomeButtonEnabled(true);
       save = findViewById(R.id.save);
    }

}
