/*
 * Checks that the defaults GlideAPPModule puts on a GlideBuilder reach an ordinary load request:
 * cache everything on disk, decode as ARGB_8888 and allow no hardware bitmaps. The module is
 * applied by hand and Glide is initialised with that builder, and tearDown resets the Glide
 * singleton so the next test starts from scratch.
 */
package com.zentetec.common.imageloader;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GlideAPPModuleTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void defaultOptionsReachEveryRequest() {
        Application app = RuntimeEnvironment.getApplication();
        GlideBuilder builder = new GlideBuilder();
        new GlideAPPModule().applyOptions(app, builder);
        // Glide.init must come before Glide.with, which would otherwise build a default instance
        // without these options.
        Glide.init(app, builder);

        RequestBuilder<?> request = Glide.with(app).load("file:///picture.png");
        assertEquals(DiskCacheStrategy.ALL, request.getDiskCacheStrategy());
        assertEquals(DecodeFormat.PREFER_ARGB_8888, request.getOptions().get(Downsampler.DECODE_FORMAT));
        // SDK 35 is at least O, so hardware bitmaps are turned off.
        assertEquals(Boolean.FALSE, request.getOptions().get(Downsampler.ALLOW_HARDWARE_CONFIG));
    }
}
