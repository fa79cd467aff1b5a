package com.zentetec.common.imageloader;

import android.content.Context;
import android.os.Build;

import com.android.b1.a;
import com.android.d1.f;
import com.android.m0.h;
import com.bumptech.glide.load.DecodeFormat;

public final class GlideAPPModule extends a {
    public static f createRequestOptions() {
        f requestOptions = new f()
                .a(DecodeFormat.PREFER_ARGB_8888)
                .a(h.a)
                .b().e()
                .d();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? requestOptions.c() : requestOptions;
    }

    @Override
    public void a(Context context, com.android.f0.f builder) {
        builder.a(createRequestOptions());
    }
}
