package mahajan.bros.sahil.demo;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the message at once; a Toast, since callers pass an application context too.
 */
public class CustomAlertDialog {

    public CustomAlertDialog(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
