package com.android.v3;

/** A page the WeChat cleaner (presenter.i) reports to: e() when the images are deleted. */
public interface t {

    void e();

    void f();
}
