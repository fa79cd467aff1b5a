/*
 * Builds one set of WindowManager.LayoutParams for a floating window above other apps, and adds or
 * removes views with it. The constructor picks the window type by SDK level and sizes the window.
 * addViewAt then places a view at offsets from the top-left corner, and prepareView takes it off
 * again through ViewUtils. All views added share this one layoutParams object, whose x and y each
 * addViewAt call overwrites.
 */
package com.android.lock;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.android.app.AppContext;
import com.android.util.ScreenUtils;
import com.android.util.ViewUtils;

public class OverlayWindow {
    public Context context;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;

    public OverlayWindow(int xPos, int yPos, boolean fullWidth) {
        this.context = AppContext.get();
        this.layoutParams = new WindowManager.LayoutParams();

        // Window type by level: TYPE_PHONE below KitKat and at API 25, TYPE_TOAST from KitKat
        // through Nougat (API 19 to 24), and TYPE_APPLICATION_OVERLAY from Oreo on.
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion < Build.VERSION_CODES.KITKAT) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (sdkVersion <= Build.VERSION_CODES.N) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else if (sdkVersion < Build.VERSION_CODES.O) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        this.layoutParams.format = PixelFormat.RGBA_8888;

        // Not focusable and not touch-modal, so key focus stays with the app beneath and touches
        // outside the view pass through to it. No-limits lets the window extend past the screen
        // decorations.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        // Top-start gravity makes x and y offsets from the top-left corner.
        this.layoutParams.gravity = Gravity.START | Gravity.TOP;

        this.layoutParams.x = xPos;
        this.layoutParams.y = yPos;

        this.layoutParams.width = fullWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        // A full-width window takes an explicit height, the second value from
        // ScreenUtils.getScreenSize, instead of MATCH_PARENT.
        this.layoutParams.height = fullWidth ? ScreenUtils.getScreenSize(context)[1] : WindowManager.LayoutParams.WRAP_CONTENT;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * True once a WindowManager was obtained; it says nothing about whether any view is on screen.
     */
    public boolean isAttached() {
        return windowManager != null;
    }

    /**
     * Adds only a parentless view, so repeat calls are skipped. addView failures are printed and
     * the view stays detached; only they return false.
     */
    public boolean addViewAt(View root, int x, int y) {
        if (isAttached() && root.getParent() == null) {
            try {
                layoutParams.x = x;
                layoutParams.y = y;
                windowManager.addView(root, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public void prepareView(View root) {
        ViewUtils.removeView(root);
    }

}
