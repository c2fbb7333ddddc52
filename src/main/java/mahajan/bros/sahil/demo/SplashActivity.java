/*
 * Shows a splash screen with a progress bar for four seconds, then opens MainActivity if a name is
 * saved in REGISTER_USER preferences, or RegisterActivity otherwise. A Timer runs the progress
 * task on a background thread from 500 ms, and the delayed handler cancels that timer before
 * finishing.
 */
package mahajan.bros.sahil.demo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.widget.ProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends ActionBarActivity {
    ProgressBar mProgressBar;
    final int totalProgressTime = 100;
    MyTimerTask mTask;
    Timer t;
    /**
     * 4000 ms before the next screen opens.
     */
    final int splashTimer = 4 * 1000;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();
        SharedPreferences pref = getSharedPreferences("REGISTER_USER", MODE_PRIVATE);
        final String name=pref.getString("Name","");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                Intent i;
                if(!name.equals("")&&!name.equals(null))
                {
                    i=new Intent(SplashActivity.this,MainActivity.class);
                }
                else
                {
                    i = new Intent(SplashActivity.this,RegisterActivity.class);
                }
                startActivity(i);
                // Cancelling stops any further scheduled runs of the progress task.
                t.cancel();
                finish();
            }
        },splashTimer);

        t = new Timer();
        t.schedule(mTask, 500, 500);
    }

   public void init() {
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        mTask = new MyTimerTask();
    }

    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            int i = 0;
            // Steps i by 5 every 200 ms, so one run takes 20 steps, about 4 s, to reach 100.
            while (i < totalProgressTime) {
                try {
                    Thread.sleep(200);
                    i = i + 5;
                    mProgressBar.setProgress(i);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        // do nothing.
    }
}
