package com.zentetec.common.wx.response;

/**
 * WeChat's answer to the OAuth code exchange (sns/oauth2/access_token), read with Gson.
 */
public class AccessTokenResponse {
    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
