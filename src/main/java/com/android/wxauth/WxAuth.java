/*
 * Holds the WeChat API handle for the app and exchanges an OAuth authorization code for an access
 * token. The static appId is read when an instance is built, and both appId and appSecret are read
 * when a request is made. They therefore must be set before the first getInstance call for the API
 * handle, and before requestAccessToken for the request.
 */
package com.android.wxauth;

import com.android.app.AppContext;
import com.android.json.GsonResponseParser;
import com.android.http.HttpRequests;
import com.android.response.HttpResponse;
import com.lzy.okgo.request.GetRequest;
import com.zentetec.common.wx.response.AccessTokenResponse;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权登录,获取 accessToken
 */
public class WxAuth {

    public static String appId;
    public static String appSecret;

    public static WxAuth getInstance() {
        return WxAuth.InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        /**
         * InstanceHolder is initialised on the first getInstance call, so INSTANCE captures appId
         * as it is at that moment; later changes to appId do not reach its api.
         */
        public static final WxAuth INSTANCE = new WxAuth(null);

        public static WxAuth getInstance() {
            return INSTANCE;
        }
    }

    public IWXAPI getApi() {
        return api;
    }

    public IWXAPI api;

    public WxAuth(WxReceiver receiver) {
        this();
    }

    public WxAuth() {
        api = WXAPIFactory.createWXAPI(AppContext.getContext(), appId, true);
    }


    /**
     *  请求用户getAccessToken
     */
    public void requestAccessToken(String code, String appsecret) {
        // Exchanges an OAuth authorization code for an access token.
        // System property wx.token.url points it elsewhere (tests: a loopback server).
        String url = System.getProperty("wx.token.url", "https://api.weixin.qq.com/sns/oauth2/access_token");
        GetRequest request = HttpRequests.get(url);
        // The request sends appid, secret, code and grant_type as query parameters of a GET to the
        // token URL.
        request.params("appid", appId);
        request.params("secret", appSecret);
        request.params("code", code);
        request.params("grant_type", "authorization_code");//authorization_code 固定值
        request.execute(new GsonResponseParser<AccessTokenResponse>() {
            @Override
            public void onSuccess(HttpResponse<AccessTokenResponse> response) {

            }

            @Override
            public void convert(HttpResponse<AccessTokenResponse> response) {
                super.convert(response);
            }

        });


    }
}
