/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the intent to IWXAPI.handleIntent
 * with this activity as the handler, and the SDK then calls onReq or onResp. onResp sends auth and
 * share responses to their own methods. An auth success asks WxAuth for an access token, and a
 * share result is posted on the default EventBus. The activity finishes after every response.
 */
package com.zentetec.common.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.wxauth.WxAuth;
import com.android.wxauth.WxBase;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Taken from WxAuth in onCreate; onNewIntent uses it without a null check and relies on
     * onCreate having run first.
     */
    public IWXAPI wxApi;

    /**
     * A WxBase with the response's transaction, error code and message is posted on the default
     * EventBus before errCode is checked, so this runs on success and failure alike.
     */
    public final void onSendMessageResp(SendMessageToWX.Resp resp) {
        EventBus.getDefault().post(new WxBase(resp.transaction, resp.errCode, resp.errStr));

        int errorCode = resp.errCode;
        if (errorCode != BaseResp.ErrCode.ERR_OK) {
            handleErrorCode(errorCode);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so the window flags are set before the base class creates
        // the activity.
        setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        wxApi = WxAuth.getInstance().getApi();

        // Exceptions from handleIntent are caught here but not in onNewIntent.
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent rather than the one that first started the
        // activity.
        setIntent(intent);

        wxApi.handleIntent(intent, this);
    }

    /**
     * On ERR_OK the one-time code and the state from the response go to WxAuth's token request.
     * Every other code goes to handleErrorCode.
     */
    public final void onSendAuthResp(SendAuth.Resp resp) {
        int errorCode = resp.errCode;
        if (errorCode == BaseResp.ErrCode.ERR_OK) {
            WxAuth.getInstance().requestAccessToken(resp.code, resp.state);
            return;
        }
        handleErrorCode(errorCode);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A null response reports code 1 and finishes, then returns. Any other response reaches
        // the finish call after the try block, even when a handler throws. Response types other
        // than auth and share are ignored.
        try{
            if (resp == null) {
                handleErrorCode(1);
                finish();
                return;
            }
            if (resp instanceof SendAuth.Resp) {
                onSendAuthResp((SendAuth.Resp) resp);
            } else if (resp instanceof SendMessageToWX.Resp) {
                onSendMessageResp((SendMessageToWX.Resp) resp);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        finish();
    }

    /**
     * On Lollipop and later, it clears the translucent flags, lays content out under both bars and
     * paints them with color 0, which is fully transparent. On KitKat it uses the translucent-bar
     * flags instead, and on older versions it changes nothing.
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public final void handleErrorCode(int errCode) {
    }
}
