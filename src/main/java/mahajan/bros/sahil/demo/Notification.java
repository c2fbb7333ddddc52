/*
 * Lazily created singleton that raises an alert in three ways, all driven by the name and contacts
 * stored in REGISTER_USER preferences and the coordinates in Coordinates: a JSON push to a topic
 * over Volley, a multipart SMS to each of the three contacts, and a phone call to the first
 * contact. setContext must be called before any of them, since each reads preferences through
 * context, and the latest caller's context replaces the previous one.
 */
package mahajan.bros.sahil.demo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mahajan.android.volley.AuthFailureError;
import mahajan.android.volley.Request;
import mahajan.android.volley.RequestQueue;
import mahajan.android.volley.Response;
import mahajan.android.volley.VolleyError;
import mahajan.android.volley.toolbox.JsonObjectRequest;
import mahajan.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification{
    static Notification notification;
    Context context;
    /**
     * Creates the instance on the first call and returns that same one afterwards; the check is
     * not synchronized.
     */
    public static Notification getInstance(){
        if(notification==null){
            notification = new Notification();
        }
        return notification;
    }
    /**
     * Returns this so calls can be chained, as PowerReceiver does.
     */
    public Notification setContext(Context context){
        this.context = context;
        return this;
    }
    public void sendNotification() {

        // A new request queue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(context);
        // The push.url system property, when set, overrides the default endpoint.
        String url =System.getProperty("push.url","https://gcm-http.googleapis.com/gcm/send");
        final SharedPreferences pref = context.getSharedPreferences("REGISTER_USER", Context.MODE_PRIVATE);
        String name=pref.getString("Name","");

        // Nothing is sent until a name has been registered.
        if(!name.equals("")&&!name.equals(null))
        {
            String latitude=Coordinates.latitude;
            String longitude=Coordinates.longitude;
            Log.e("LAT",latitude);
            Log.e("LONG",longitude);
            String locationURL="http://maps.google.com/?q="+latitude+","+longitude;
            // JSONObject.quote escapes the name, while the coordinate strings go inside plain
            // quotes, e.g. latitude 28.6 gives "Latitude": "28.6".
            String data =
                    "{\n" +
                            "  \"to\": \"/topics/myTopic\",\n" +
                            "  \"data\": {\n" +
                            "    \"message\": "+JSONObject.quote(name)+"," +
                            "      \"Latitude\": \""+latitude+"\"," +
                            "      \"Longitude\": \""+longitude+"\"" +
                            "    \n" +
                            "   }\n" +
                            "}";

            try {
                // A malformed payload throws JSONException here, and the request is never queued.
                final JSONObject jsonObject = new JSONObject(data);

                // A successful reply is ignored; an error is only printed.
                JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // These headers replace the request's defaults and carry the JSON content
                        // type and the server key.
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "key=YOUR_SERVER_KEY");
                        return params;
                    }

                };
                // Adding request to request queue
                queue.add(jsObjRequest);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

    }
    /**
     * Splits one text into SMS-sized parts and sends the same parts to all three contacts, each
     * prefixed with +91; e.g. stored 9000000000 is sent to +919000000000. No sent or delivery
     * intents are given, so results are not reported back.
     */
    public void sendMessage(){

        SharedPreferences pref = context.getSharedPreferences("REGISTER_USER", Context.MODE_PRIVATE);
        String number1=pref.getString("Contact1","");
        String number2=pref.getString("Contact2","");
        String number3=pref.getString("Contact3","");
        String name=pref.getString("Name","");
        SmsManager smsManager = SmsManager.getDefault();
        String latitude=Coordinates.latitude;
        String longitude=Coordinates.longitude;
        String link="http://maps.google.com/?q="+latitude+","+longitude;
        ArrayList<String> parts=smsManager.divideMessage(name + " is in danger" + " \n Click the link to track the "+name+"'s location" + "\n" +link);
        smsManager.sendMultipartTextMessage("+91" + number1, null, parts, null, null);
        smsManager.sendMultipartTextMessage("+91" + number2, null, parts, null, null);
        smsManager.sendMultipartTextMessage("+91" + number3, null, parts, null, null);
    }
    /**
     * Dials only Contact1 with ACTION_CALL; FLAG_ACTIVITY_NEW_TASK is needed because the context
     * may not be an activity, as with the receiver context from PowerReceiver.
     */
    public void makeCall()
    {
        SharedPreferences pref = context.getSharedPreferences("REGISTER_USER", Context.MODE_PRIVATE);
        String number=pref.getString("Contact1","");
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:"+ number));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }
}
