/*
 * Gates the game behind the agreement. When SharedInfoService already records acceptance, onCreate
 * goes straight to the game; otherwise it shows the protocol layout and waits for a click.
 * Accepting saves the flag before starting the game, so later launches skip the screen. startGame
 * counts the launch, opens MainActivity and finishes this screen.
 */
package com.qmhd.game.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qmhd.kbdmm4.vivo.R;

import demo.MainActivity;
import demo.MyApplication;

/**
 * The user agreement, asked on the first launch only. Refusing closes the app.
 */
public class ProtocolActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a returning user never sees the layout.
        if (SharedInfoService.isAgreed(this)) {
            startGame();
            return;
        }
        setContentView(R.layout.protocol);
        findViewById(R.id.agree).setOnClickListener(this);
        findViewById(R.id.disagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agree:
                SharedInfoService.setAgreed(this);
                MyApplication.setPassPrivacy(this);
                startGame();
                break;
            case R.id.disagree:
                finish();
                break;
        }
    }

    private void startGame() {
        // Reached on both routes, the first accept and every later launch, so each launch past the
        // agreement is counted once.
        SharedInfoService.countLogin(this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
