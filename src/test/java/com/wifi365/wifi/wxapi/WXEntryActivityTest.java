/*
 * Drives WXEntryActivity under Robolectric with intents built the way the WeChat SDK builds them,
 * and checks what the activity does with each kind of response. A sign-in response must finish the
 * activity and cause exactly one token request, carrying the code, to a local server whose address
 * reaches the app through the wx.token.url system property. A share response must reach EventBus
 * subscribers as a WxBase with its transaction, error code and message. Both tests call
 * AppContext.init before building the activity.
 */
package com.wifi365.wifi.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.android.app.AppContext;
import com.android.wxauth.WxBase;
import com.solmelor.wifi.settings.SettingsTestSupport;
import com.solmelor.wifi.settings.SettingsTestSupport.Server;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @After
    public void tearDown() {
        // The sign-in test sets this property, so it is cleared after every test to keep a dead
        // server address from reaching later tests.
        System.clearProperty("wx.token.url");
    }

    /** The intent WeChat sends back after sign-in: the SDK's own message, with WeChat's token key. */
    private static Intent signInResult(Application app) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "CODE123";
        resp.state = "login";
        return result(app, resp);
    }

    private static Intent result(Application app, BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response writes its fields into the bundle, which is how the SDK carries a response
        // to the app.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts the target activity, and Robolectric only records that start, so the
        // recorded intent is read back and becomes the launch intent of the activity under test.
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
            // Only create() runs, so the response must be handled and the activity finishing by
            // the end of onCreate.
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, signInResult(app)).create().get();

            assertTrue(activity.isFinishing());
            // The token request can arrive after create returns, so the test waits until the
            // server has logged one request before reading it.
            SettingsTestSupport.idleUntil(() -> !server.requests.isEmpty());
            String request = server.requests.get(0);
            assertTrue(request, request.contains("code=CODE123"));
            assertTrue(request, request.contains("grant_type=authorization_code"));
            // Exactly one request, so the code is not exchanged twice.
            assertEquals(1, server.requests.size());
        }
    }

    /**
     * EventBus calls onShare for each WxBase posted while this listener is registered, and the
     * list keeps the events in arrival order.
     */
    public static class ShareListener {
        public final List<WxBase> events = new ArrayList<>();

        @Subscribe
        public void onShare(WxBase event) {
            events.add(event);
        }
    }

    @Test
    public void shareResultReachesListenersWithItsOutcome() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = "share1";
        // A cancelled share shows that a failure code is passed on, not only success.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "cancelled";
        ShareListener listener = new ShareListener();
        EventBus.getDefault().register(listener);
        try {
            Robolectric.buildActivity(WXEntryActivity.class, result(app, resp)).create();
        } finally {
            // Unregistering in finally keeps the process-wide default EventBus from holding this
            // listener after a failure.
            EventBus.getDefault().unregister(listener);
        }
        // These checks run after unregistering, so the event must have been delivered during
        // create.
        assertEquals(1, listener.events.size());
        assertEquals("share1", listener.events.get(0).transaction);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, listener.events.get(0).errCode);
        // The response's errStr arrives as errMsg on the event.
        assertEquals("cancelled", listener.events.get(0).errMsg);
    }
}
