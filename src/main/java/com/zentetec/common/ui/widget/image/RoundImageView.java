/*
 * Rounds an image view's corners through an ImageProcessor passed to ExtendImageView via
 * setImageProcessor. By default, each size change sets the radius to half the new width, which
 * makes a square view circular. Calling either setRadius switches that off for good and applies a
 * fixed radius or per-corner radii.
 */
package com.zentetec.common.ui.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import com.android.image.ImageProcessor;
import com.android.image.RoundCornerProcessor;

public class RoundImageView extends ExtendImageView {
    
    public boolean autoRadius = true;
    
    public ImageProcessor imageProcessor;
    
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    
    public final void initView() {
    
    }
    
    /**
     * A radius of 0 or less removes the processor. An existing RoundCornerProcessor is reused with
     * the new radius, and otherwise a new one is created.
     */
    private void setRadiusInner(int radius) {
        if (radius <= 0) {
            imageProcessor = null;
        } else if (imageProcessor == null || !(imageProcessor instanceof RoundCornerProcessor)) {
            imageProcessor = new RoundCornerProcessor(radius);
        } else {
            ((RoundCornerProcessor) imageProcessor).setRadius(radius);
        }
        setImageProcessor(imageProcessor);
    }
    
    private void setRadiusInner(float[] radii) {
        // A per-corner array always gets a new processor, replacing any current one.
        imageProcessor = new RoundCornerProcessor(radii);
        setImageProcessor(imageProcessor);
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        if (autoRadius) {
            // Integer division rounds down, so a width of 120 gives a radius of 60 and a width of
            // 101 gives 50.
            setRadiusInner(w / 2);
        }
    }
    
    public void setRadius(int radius) {
        // autoRadius is cleared first, so later size changes keep the explicit radius.
        autoRadius = false;
        setRadiusInner(radius);
    }
    
    public void setRadius(float[] radii) {
        this.autoRadius = false;
        setRadiusInner(radii);
    }
}
