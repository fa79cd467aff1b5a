package com.android.v3;

/** A page the WeChat cleaner (presenter.i) reports to: e() when the junk is deleted. */
public interface p {

    void e();

    void f();
}
