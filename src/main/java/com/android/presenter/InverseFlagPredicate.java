/*
 * RxJava filter that delegates to JunkScanPresenter.keepFlag: built with true it passes every
 * tick, built with false it drops every one.
 */
package com.android.presenter;

import io.reactivex.functions.Predicate;

public final class InverseFlagPredicate implements Predicate {
  private final boolean flag;

  public InverseFlagPredicate(boolean flag) {
    this.flag = flag;
  }

  @Override 
  public final boolean test(Object obj) throws Exception {
    return JunkScanPresenter.keepFlag(this.flag, (Long)obj);
  }
}
