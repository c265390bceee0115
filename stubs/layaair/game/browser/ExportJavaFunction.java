// Stand-in for the engine's bridge to the game's script: logs each answer under one tag.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static final String TAG = "ExportJavaFunction";

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        // Only logs; LayaAir passes the value on to the game's script.
        Log.i(TAG, cls.getSimpleName() + "." + method + ": " + value);
    }
}
