/*
 * Subclasses build their screen in doInit, which runs right after the platform onCreate and so
 * before onStart or onResume.
 */
package demo.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the shell's own screens: each builds itself in doInit.
 */
public abstract class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doInit();
    }

    protected abstract void doInit();
}
