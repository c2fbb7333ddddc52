/*
 * Robolectric tests that drive the app's activities, receivers and bundled HTTP client from end to
 * end against shadowed system services. send() runs a real RequestQueue against a URL and polls
 * the main looper until a listener fires, noting whether delivery happened on the main thread.
 * register() seeds the stored name, three contacts and coordinates that several flows need, and
 * PushStandIn supplies a local URL whose received lines a test can read back.
 */
package mahajan.bros.sahil.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import mahajan.android.volley.AuthFailureError;
import mahajan.android.volley.DefaultRetryPolicy;
import mahajan.android.volley.NoConnectionError;
import mahajan.android.volley.Request;
import mahajan.android.volley.RetryPolicy;
import mahajan.android.volley.ServerError;
import mahajan.android.volley.TimeoutError;
import mahajan.android.volley.toolbox.JsonObjectRequest;
import mahajan.android.volley.toolbox.Volley;

import com.android.internal.telephony.ISms;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the app reads for the name and contacts, so writes here are seen
     * by the activities.
     */
    SharedPreferences pref = app.getSharedPreferences("REGISTER_USER", Context.MODE_PRIVATE);
    SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    /**
     * Shared between deliver() and send()'s polling loop; null means nothing has arrived yet.
     */
    AtomicReference<Object> delivered = new AtomicReference<>();
    /**
     * One retry with a 1000 ms timeout: against a silent server the first timeout is retried, the
     * second exceeds the limit, giving TimeoutError and a count of 2.
     */
    RetryPolicy policy = new DefaultRetryPolicy(1000, 1);

    @Test
    public void launcherOpensRegisterThenMainOnceANameIsStored() {
        // Two passes: first with no name stored, expecting RegisterActivity, then after the name
        // is stored at the end of the loop body, expecting MainActivity.
        for (Class<?> next : new Class<?>[] {RegisterActivity.class, MainActivity.class}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
            // Moves the main looper's clock four seconds so the splash delay runs out.
            shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(next.getName(), started(splash));
            // The splash's timer no longer takes tasks once it has fired.
            assertThrows(IllegalStateException.class, () -> splash.t.schedule(splash.new MyTimerTask(), 0));
            // commit writes synchronously, so the second pass sees the name.
            pref.edit().putString("Name", "Asha").commit();
        }
    }

    @Test
    public void registerWarnsOfflineOffersLocationSettingsThenChecksAndStoresTheFields() {
        // Both providers off and no active network below, so RegisterActivity shows the offline
        // toast and the location dialog as it is created.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("Please Check your internet connection", ShadowToast.getTextOfLatestToast());
        // Taps Yes; idle lets the click's work run before the started intent is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // An empty name gives the mandatory-field message.
        assertEquals(config.mandatoryfieldMeassage, fill(activity, R.id.register, "", "9876543210", "8876543210", "7876543210"));
        // A ten-digit number starting with 5 is still rejected as invalid.
        assertEquals(config.validnumberMeassage, fill(activity, R.id.register, "Asha", "9876543210", "5876543210", "7876543210"));
        // Cleared so the next check can't pass on the identical earlier toast.
        ShadowToast.reset();
        assertEquals(config.validnumberMeassage, fill(activity, R.id.register, "Asha", "9876543210", "98765", "7876543210"));
        // All fields valid: they are stored and MainActivity is started.
        fill(activity, R.id.register, "Asha", "9876543210", "8876543210", "7876543210");
        assertEquals("Asha 7876543210", pref.getString("Name", "") + " " + pref.getString("Contact3", ""));
        assertEquals(MainActivity.class.getName(), started(activity));
        // Back shows an exit confirmation instead of leaving.
        activity.onBackPressed();
        assertEquals("Really Exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void editEnablesOneFieldAndSaveChecksThenStoresTheNumbers() {
        register();
        Edit_Numbers activity = Robolectric.buildActivity(Edit_Numbers.class).setup().get();
        // The second edit button enables only the second contact field.
        activity.findViewById(R.id.edit2).performClick();
        assertEquals("false true false", activity.contact1.isEnabled() + " " + activity.contact2.isEnabled()
                + " " + activity.contact3.isEnabled());
        // Here a number starting with 5 gives a different message than on the register screen.
        assertEquals(config.indianumberMeassage, fill(activity, R.id.save, "9876543210", "5876543210", "7876543210"));
        assertEquals(config.validnumberMeassage, fill(activity, R.id.save, "9876543210", "98765", "7876543210"));
        // The rejected save put the stored number back in the field instead of leaving 98765.
        assertEquals("8876543210", activity.contact2.getText().toString());
        assertEquals(config.mandatoryfieldMeassage, fill(activity, R.id.save, "9876543210", "", "7876543210"));
        fill(activity, R.id.save, "9876543210", "9999999999", "7876543210");
        assertEquals("9999999999", pref.getString("Contact2", ""));
        // The screen finishes itself about a second after a good save.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainOpensEditNumbersAndKeepsCoordinatesFromLocationFixes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.edit_numbers).performClick();
        assertEquals(Edit_Numbers.class.getName(), started(activity));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(28.61);
        fix.setLongitude(77.2);
        // The fix goes to the activity's listener; idle runs the queued callback.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(activity.getMainLooper()).idle();
        // Coordinates hold String.valueOf of the doubles, so 77.2 stays 77.2.
        assertEquals("28.61,77.2", Coordinates.latitude + "," + Coordinates.longitude);
    }

    @Test
    public void shakeTextsTheContactsTheMapLink_aSmallMovementDoesNot() {
        register();
        // A long name makes the text long enough that the expected parts list below holds two
        // parts.
        String name = "Asha Kumari Venkataraman Iyengar";
        pref.edit().putString("Name", name).commit();
        // Replaces register()'s latitude; longitude stays 77.2.
        Coordinates.latitude = "28.6139391";
        // A proxy SMS binder lets SmsManager send under Robolectric.
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDeepProxy(ISms.class));
        // Gives AccelerometerManager.start a default accelerometer to register with.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Robolectric.buildActivity(MainActivity.class).setup();
        SmsManager sms = SmsManager.getDefault();
        // 1.5 g is below the 2.5 threshold and sends nothing, which the second pass's assertNull
        // checks; 3 g is 29.4 m/s², about 3.0 g, and triggers the alert.
        for (float g : new float[] {1.5f, 3}) {
            assertNull(shadowOf(sms).getLastSentMultipartTextMessageParams());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(
                    sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {g * 9.8f, 0, 0}).build());
        }
        // The parts list prints with ", " between parts, so the split between the two parts falls
        // inside the map link.
        assertEquals("+917876543210 [" + name + " is in danger \n Click the link to track the " + name + "'s location\n"
                + "http://maps.google.com/?q=28.6139, 391,77.2]", shadowOf(sms).getLastSentMultipartTextMessageParams()
                .getDestinationAddress() + " " + shadowOf(sms).getLastSentMultipartTextMessageParams().getParts());
        // Broadcasts wait on the main looper until it is idled.
        shadowOf(app.getMainLooper()).idle();
        // The first broadcast is the explicit one to ShakeReceiver.
        assertEquals(ShakeReceiver.class.getName(), shadowOf(app).getBroadcastIntents().get(0).getComponent().getClassName());
    }

    @Test
    public void threePowerPressesPushTheRegisteredAlertAndCallContact1() throws Exception {
        // try-with-resources closes PushStandIn when the test ends.
        try (PushStandIn push = new PushStandIn()) {
            Notification.getInstance().setContext(app).sendNotification();
            register();
            Robolectric.buildActivity(MainActivity.class).setup();
            // Two presses, then three: assertNull at the start of each pass checks that the
            // previous round started nothing, and a three-second idle comes before each round.
            for (int presses : new int[] {2, 3}) {
                assertNull(shadowOf(app).getNextStartedActivity());
                shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(3));
                for (int i = 0; i < presses; i++) {
                    // Alternates screen off and on as a power button does, idling after each so
                    // the receiver runs.
                    app.sendBroadcast(new Intent(i % 2 == 0 ? Intent.ACTION_SCREEN_OFF : Intent.ACTION_SCREEN_ON));
                    shadowOf(app.getMainLooper()).idle();
                }
            }
            Intent call = shadowOf(app).getNextStartedActivity();
            // After three presses the first contact is called.
            assertEquals(Intent.ACTION_CALL + " tel:9876543210", call.getAction() + " " + call.getData());
            // PushStandIn's next line shows one message to the topic with the registered name,
            // coordinates and the key header.
            assertEquals("message 1 to /topics/myTopic data {message=Asha, Latitude=28.61, Longitude=77.2}"
                    + " Authorization key=YOUR_SERVER_KEY", push.nextLine());
        }
    }

    @Test
    public void pushedAlertNotifiesAndOpensReceiveActivity() {
        // A RECEIVE broadcast with the package's category goes to GCMBroadcastReceiver, which
        // starts GcmIntentService.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", "Asha").putExtra("Latitude", "28.61").putExtra("Longitude", "77.2"));
        shadowOf(app.getMainLooper()).idle();
        // The service is built from the started intent and its handler run directly, since it is
        // not run by itself here.
        Robolectric.buildIntentService(GcmIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        android.app.Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(GcmIntentService.NOTIFICATION_ID);
        assertEquals("Asha is in Danger", shadowOf(posted).getContentTitle());
        ReceiveActivity activity = Robolectric.buildActivity(ReceiveActivity.class,
                shadowOf(posted.contentIntent).getSavedIntent()).setup().get();
        assertEquals("Asha is in Danger", ((TextView) activity.findViewById(R.id.message)).getText().toString());
        activity.findViewById(R.id.location).performClick();
        // The link shown is the one built from the extras.
        assertEquals("http://maps.google.com/?q=28.61,77.2", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void requestQueueDeliversServerErrorsOnTheMainThread() throws Exception {
        try (PushStandIn push = new PushStandIn()) {
            // A JSON body with a key header is expected to draw a 400, which arrives as
            // ServerError; with no body and no header the reply must be 401 or 403.
            assertEquals(400, ((ServerError) send(push.url, new JSONObject(), "key=k")).networkResponse.statusCode);
            assertTrue(send(push.url, null, null) instanceof AuthFailureError);
        }
    }

    @Test
    public void requestQueueGivesNoConnectionErrorWhenRefused_retriesATimeoutThenGivesTimeoutError() throws Exception {
        // A socket that listens but never answers lets the connection open and then makes the read
        // time out.
        try (ServerSocket silent = new ServerSocket(0)) {
            // Bound and then closed, so its port refuses connections.
            ServerSocket closed = new ServerSocket(0);
            closed.close();
            Object refused = send("http://127.0.0.1:" + closed.getLocalPort(), null, null);
            assertTrue(refused instanceof NoConnectionError && ((Exception) refused).getCause() instanceof ConnectException);
            // Two 1000 ms timeouts: the first is retried, the second exceeds maxNumRetries 1 and
            // TimeoutError is delivered.
            assertTrue(send("http://127.0.0.1:" + silent.getLocalPort(), null, null) instanceof TimeoutError);
            // 2 because retry raises the count before comparing it.
            assertEquals(2, policy.getCurrentRetryCount());
        }
    }

    /**
     * Makes a fresh queue each call and POSTs with the given body and optional Authorization
     * header, using the test's shared policy so its retries can be counted.
     */
    private Object send(String url, JSONObject body, final String authorization) throws InterruptedException {
        delivered.set(null);
        // deliver serves as both listener and error listener, so delivered ends up holding either
        // a JSONObject or a VolleyError.
        Volley.newRequestQueue(RuntimeEnvironment.getApplication()).add(new JsonObjectRequest(Request.Method.POST,
                url, body, this::deliver, this::deliver) {
            @Override
            public Map<String, String> getHeaders() {
                return authorization == null ? Collections.emptyMap() : Collections.singletonMap("Authorization", authorization);
            }

            @Override
            public RetryPolicy getRetryPolicy() {
                return policy;
            }
        });
        // Polls up to 1000 times at 10 ms, about 10 s, idling the main looper each time so the
        // posted delivery can run.
        for (int i = 0; i < 1000 && delivered.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return delivered.get();
    }

    private void deliver(Object response) {
        // If delivery ran off the main thread, a marker string replaces the value, so every result
        // check also checks the thread.
        delivered.set(Looper.myLooper() == Looper.getMainLooper() ? response : "delivered off the main thread");
    }

    /**
     * Seeds the preferences and static Coordinates; the statics carry over between tests, so each
     * test that needs them sets them here.
     */
    private void register() {
        pref.edit().putString("Name", "Asha").putString("Contact1", "9876543210")
                .putString("Contact2", "8876543210").putString("Contact3", "7876543210").commit();
        Coordinates.latitude = "28.61";
        Coordinates.longitude = "77.2";
    }

    private String started(Activity activity) {
        // Fails with NullPointerException if no activity was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String fill(Activity activity, int button, String... values) {
        // Values fill the last fields in order: three values skip the name field, four include it.
        int[] ids = {R.id.name, R.id.contact1, R.id.contact2, R.id.contact3};
        for (int i = 0; i < values.length; i++) {
            ((EditText) activity.findViewById(ids[ids.length - values.length + i])).setText(values[i]);
        }
        activity.findViewById(button).performClick();
        // The newest toast, which may come from an earlier action if the click showed none.
        return ShadowToast.getTextOfLatestToast();
    }
}
