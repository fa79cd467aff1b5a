/*
 * With a processor set, onDraw saves the canvas, lets the processor change it for the view's
 * current width and height, draws the image, then restores, so the processor's clip or transform
 * applies only to the image; without one it draws as a plain ImageView.
 */
package com.zentetec.common.ui.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.image.ImageProcessor;

/**
 * An ImageView whose drawing goes through an optional ImageProcessor (RoundImageView sets a
 * rounded-corner clip).
 */
public class ExtendImageView extends ImageView {

    private ImageProcessor imageProcessor;

    public ExtendImageView(Context context) {
        super(context);
    }

    public ExtendImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageProcessor(ImageProcessor processor) {
        imageProcessor = processor;
        // Redraws so a new or removed processor shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageProcessor == null) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        imageProcessor.process(canvas, getWidth(), getHeight());
        super.onDraw(canvas);
        // Restoring to the saved count undoes every save the processor made too; without it the
        // clip would carry over to whatever is drawn after onDraw.
        canvas.restoreToCount(save);
    }
}
