package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qmhd.game.protocol.ProtocolActivity;
import com.qmhd.kbdmm4.vivo.R;

public class SplashActivity  extends Activity {
    /**
     * Called when the activity is first created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Thread() {
            public void run() {
                try {

                    sleep(2000);
                    SwitchMain();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public static void isRealName(boolean d) {
    }

    public void SwitchMain(){
        Intent i = new Intent(getApplicationContext(),  ProtocolActivity.class);
        startActivity(i);
        finish();
    }
}
