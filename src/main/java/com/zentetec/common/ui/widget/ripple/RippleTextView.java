package com.zentetec.common.ui.widget.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that ripples when pressed, inside the shape of a mask drawable.
 */
public class RippleTextView extends TextView {

    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The ripple is drawn over the view (API 23+), clipped to the mask drawable. */
    public void setMask(int maskRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setForeground(new RippleDrawable(ColorStateList.valueOf(0x33FFFFFF), null,
                    getContext().getResources().getDrawable(maskRes, null)));
        }
    }
}
