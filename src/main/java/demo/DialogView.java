/*
 * A plain Dialog subclass that only passes the context on and adds nothing else.
 */
package demo;

import android.app.Dialog;
import android.content.Context;

/**
 * The network dialog that MainActivity.checkNetwork dismisses once the network is back.
 */
public class DialogView extends Dialog {
    public DialogView(Context context) {
        super(context);
    }
}
