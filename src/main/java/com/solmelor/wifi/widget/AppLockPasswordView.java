/*
 * A lock-screen view built from XML. onFinishInflate finds its children and wires the close button
 * and the gesture grid, so reset and setPackageName only work after inflation. A completed pattern
 * is checked against AppLockManager: a match notifies onSuccess, and a mismatch switches the hint
 * to the wrong-pattern text until reset restores it. setPackageName fills the icon and name from
 * PackageManager.
 */
package com.solmelor.wifi.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.cleaner.AppLockManager;
import com.android.gesture.LockPatternListener;
import com.wangnan.library.GestureLockView;
import com.wifi365.wifi.R;

/**
 * The lock screen (root of layout d0): the locked app's icon and name, a hint and the gesture
 * grid. A pattern equal to the stored password calls onSuccess; `h6` calls onClose.
 */
public class AppLockPasswordView extends LinearLayout {

    public interface AppLockListener {
        void onClose();

        void onSuccess();
    }

    private AppLockListener listener;
    private ImageView iconView;
    private TextView nameView;
    private TextView hintView;
    private GestureLockView gestureView;

    /**
     * Only the XML-inflation constructor exists, so the view comes from a layout, not from code.
     */
    public AppLockPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.applock_icon);
        nameView = findViewById(R.id.applock_name);
        hintView = findViewById(R.id.applock_hint);
        gestureView = findViewById(R.id.applock_gesture);
        // The close click reaches onClose only if a listener has been set; otherwise it does
        // nothing.
        findViewById(R.id.h6).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        gestureView.setGestureLockListener(new LockPatternListener() {
            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternProgress(String result) {
            }

            @Override
            public void onPatternComplete(String result) {
                // An empty pattern result is ignored and the hint stays unchanged.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // On a match the hint is left as it is and the listener, if set, receives
                // onSuccess.
                if (AppLockManager.getInstance().checkPassword(result)) {
                    gestureView.b();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    // After a mismatch the hint keeps the wrong-pattern text until reset is
                    // called.
                    gestureView.a(600L);
                    hintView.setText(R.string.applock_wrong_pattern);
                }
            }
        });
    }

    /**
     * May be set to null; both callbacks check for null before calling.
     */
    public void setAppLockListener(AppLockListener listener) {
        this.listener = listener;
    }

    public void reset() {
        gestureView.b();
        hintView.setText(R.string.applock_draw_pattern);
    }

    public void setPackageName(String packageName) {
        PackageManager pm = getContext().getPackageManager();
        try {
            // Flags 0 are enough here because only the icon and label are read from the
            // ApplicationInfo.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            iconView.setImageDrawable(pm.getApplicationIcon(info));
            nameView.setText(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            iconView.setImageDrawable(null);
            nameView.setText(packageName);
        }
    }
}
