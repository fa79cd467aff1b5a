/*
 * Draws two moving sine-wave layers clipped to a small circle, with an icon bitmap drawn over
 * them. The constructor reads colors, crest height, speed and auto-play from the RadarWaveView
 * attributes, builds the paints and paths, then creates an endless animator whose ticks only call
 * invalidate. Each onDraw lowers the shared phase field, so the waves move once per redraw. The
 * animator runs only when autoPlay is set: it starts at creation and again on attach, and it is
 * cancelled on detach.
 */
package com.solmelor.wifi.mvp.view.floatmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.android.util.DensityUtils;
import com.wifi365.wifi.R;

/**
 * 水波载入view
 */

public class WaveView extends View {
    public Paint wavePaint;
    public Paint circlePaint;
    public int waveColor = 0xe645a2ff;
    public int secondWaveColor = 0xff168aff;
    /**
     * Radians per pixel along x, set in onSizeChanged.
     */
    public double waveFrequency;  // 波动频率
    /**
     * Crest height in pixels: the sine amplitude around the baseline y = 84.
     */
    public int strokeWidth;
    /**
     * Shared by both layers and lowered on every layer draw; it is never reset.
     */
    public float phase;

    public float speed = 2.0f;
    public Path clipPath;
    public Context context;
    public Paint bitmapPaint;
    public Paint borderPaint;
    public boolean autoPlay = false;
    public Path wavePath;
    public Bitmap icon;
    public float centerY;
    public float centerX;
    /**
     * Radius of the circle the waves are clipped to.
     */
    public float radius1;
    public ValueAnimator animator;

    /**
     * parseAttributes must run before startWaveAnimation, which checks autoPlay to decide whether
     * to start.
     */
    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        parseAttributes(attrs);
        init();
        startWaveAnimation();
    }
    public final void parseAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.RadarWaveView);
        // Defaults to 10dp, truncated to whole pixels.
        strokeWidth = typedArray.getDimensionPixelOffset(R.styleable.RadarWaveView_rwv_waveCrest,dpToPx(10));

        waveColor = typedArray.getColor(R.styleable.RadarWaveView_rwv_waveColor,waveColor);
        secondWaveColor = typedArray.getColor(R.styleable.RadarWaveView_rwv_waveColorSecond,secondWaveColor);
        speed = typedArray.getFloat(R.styleable.RadarWaveView_rwv_waveSpeed, speed);
        // Defaults to false whatever the field holds, so without the attribute the animator is
        // built but not started here.
        autoPlay = typedArray.getBoolean(R.styleable.RadarWaveView_rwv_waveStartAuto,false);
        typedArray.recycle();
    }
    public final void init(){
      icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic);
        // The clip circle is fixed at (33dp, 33dp) with a 19dp radius, whatever the view's size.
        centerX = DensityUtils.dp2px(getContext(), 33);
        centerY = DensityUtils.dp2px(getContext(), 33);
        radius1 = DensityUtils.dp2px(getContext(), 19);
        //波浪路径
        wavePath = new Path();
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clipPath = new Path();

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(50f);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setColor(Color.RED);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(5f);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.RED);
    }

    /**
     * The second layer paints over the first, and the icon goes last, at the top-left corner at
     * its own pixel size.
     */
    @Override
    public void onDraw(Canvas canvas) {
        //画一层波浪
        drawWaveLayer(canvas, 0f, true);
        //画二层波浪
        drawWaveLayer(canvas, 1f/2f, false);
        //绘制图片
        canvas.drawBitmap(icon, 0, 0, bitmapPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // One sine period spans the width minus 15dp. For example, a 200px view at density 2 gives
        // 200 − 30 = 170px, so the frequency is 2π/170.
        waveFrequency = 2*Math.PI/(getWidth()-dpToPx(15));
    }

    public final void drawWaveLayer(Canvas canvas, float offsetRate, boolean isFullYellow) {
            drawWavePath(canvas, offsetRate, isFullYellow);
    }

    public final void startWaveAnimation(){
        // The animated value is never read, since only the ticks matter, so the range, taken
        // before layout, has no effect.
        animator = ValueAnimator.ofInt(0,getWidth());
        animator.setDuration(5000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //设置绘制
                invalidate();
            }
        });
        if(autoPlay){
            animator.start();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Started again when the view comes back after a detach.
        if (autoPlay && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The endless animator would keep redrawing the detached view.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Truncates. For example, 15dp at density 2.0 gives 30px.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /**
     * 画波浪路径
     *
     */
    public final void drawWavePath(Canvas canvas, float offset, boolean isFullYellow) {

        // With speed 2, the first layer subtracts 0.02. The second subtracts 0.02 and then 0.0222,
        // so the phase drops about 0.062 per frame.
        phase -= speed/100;

        wavePaint.setColor(waveColor);

        if(!isFullYellow){
            wavePaint.setColor(secondWaveColor);
            phase -= speed/90;
        }

        clipPath.reset();
        wavePath.reset();
        wavePath.reset();
        wavePath.moveTo(0,0);
        float nowX, nowY;
        // Samples every 20px, so the last point can fall short of the right edge before the
        // closing lineTo.
        for (nowX = 0; nowX <= getWidth(); nowX += 20) {
            // The offset of 1/2 shifts the second layer by π/2, a quarter period.
            nowY = (float) (strokeWidth * (Math.sin(waveFrequency * nowX + phase + (offset*Math.PI))) + 84);
            wavePath.lineTo(nowX, nowY);
        }
        // Closes the region under the curve down to the bottom edge, so the fill lies below the
        // wave.
        wavePath.lineTo(getWidth(),getHeight());
        wavePath.lineTo(0,getHeight());
        wavePath.close();

        //添加圆形

        clipPath.addCircle(centerX,centerY,radius1, Path.Direction.CW);
        // Keeps only the part of the circle that lies under the wave.
        clipPath.op(wavePath, Path.Op.INTERSECT);
        //绘制波浪
        canvas.drawPath(clipPath, wavePaint);

    }
}
