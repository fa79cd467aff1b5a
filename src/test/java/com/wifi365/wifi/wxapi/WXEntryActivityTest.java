package com.wifi365.wifi.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.android.app.AppContext;
import com.solmelor.wifi.settings.SettingsTestSupport;
import com.solmelor.wifi.settings.SettingsTestSupport.Server;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @After
    public void tearDown() {
        System.clearProperty("wx.token.url");
    }

    /** The intent WeChat sends back after sign-in: the SDK's own message, with WeChat's token key. */
    private static Intent signInResult(Application app) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "CODE123";
        resp.state = "login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    @Test
    public void signInCodeIsExchangedForToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        try (Server server = new Server().serve("/sns/oauth2/access_token",
                "{\"access_token\":\"T\",\"expires_in\":7200,\"openid\":\"O\"}")) {
            System.setProperty("wx.token.url", server.url("/sns/oauth2/access_token"));
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, signInResult(app)).create().get();

            assertTrue(activity.isFinishing());
            SettingsTestSupport.idleUntil(() -> !server.requests.isEmpty());
            String request = server.requests.get(0);
            assertTrue(request, request.contains("code=CODE123"));
            assertTrue(request, request.contains("grant_type=authorization_code"));
            assertEquals(1, server.requests.size());
        }
    }
}
