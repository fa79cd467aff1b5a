package com.android.wxauth;

/**
 * Carries no fields or methods.
 */
public class WxBase {
}
