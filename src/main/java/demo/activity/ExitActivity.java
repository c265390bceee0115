/*
 * Shows an exit dialog screen with two buttons: cancel simply closes this screen, while exit
 * closes it, calls ADMgr.exitGame and then ends the process.
 */
package demo.activity;

import android.util.Log;
import android.view.View;

import com.qmhd.kbdmm4.vivo.R;

import demo.ADMgr;

public class ExitActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void doInit() {
        Log.e("1", "ExitActivity ----");
        setContentView(R.layout.exit);
        findViewById(R.id.btn_chanelExit).setOnClickListener(this);
        findViewById(R.id.btn_exitGame).setOnClickListener(this);
        // Clears the shared insert-ad flag so that opening the exit screen turns off ADMgr's
        // interstitial display flag.
        ADMgr.canShowInsertAd = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_chanelExit:
                Log.e("1", "onChanel ----");
                finish();
                break;
            case R.id.btn_exitGame:
                Log.e("1", "onExit ----");
                finish();
                ADMgr.exitGame();
                // Runs after ADMgr.exitGame so its work happens before System.exit(0) ends the
                // whole process, not just this activity.
                System.exit(0);
                break;
        }
    }
}
