// Stand-in for the ad SDK's native express view: a plain ad panel with a close control.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.VivoAdManager;

public class VivoNativeExpressView extends FrameLayout {
    private final UnifiedVivoNativeExpressAdListener listener;

    VivoNativeExpressView(Context context, int width, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        this.listener = listener;
        addView(VivoAdManager.plainAd(context, "广告", "关闭",
                v -> listener.onAdClick(this), v -> listener.onAdClose(this)), new LayoutParams(width, width / 2));
    }

    /** Shown on screen. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onAdShow(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
