/*
 * Reads the sender's name and coordinates from the launching Intent's extras, builds a maps query
 * link from them, and opens that link when its text is tapped.
 */
package mahajan.bros.sahil.demo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Opened from an alert's notification; shows who is in danger and a link to their location.
 */
public class ReceiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive);
        Intent intent = getIntent();
        // Missing extras are joined as the text null, giving q=null,null.
        final String link = "http://maps.google.com/?q=" + intent.getStringExtra("Latitude") + ","
                + intent.getStringExtra("Longitude");
        ((TextView) findViewById(R.id.message)).setText(intent.getStringExtra("message") + " is in Danger");
        TextView location = findViewById(R.id.location);
        location.setText(link);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an http URI lets the system pick an app that can show the link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
    }
}
