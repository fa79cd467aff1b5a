/*
 * RxJava filter that passes every item when built with true and drops every item when built with
 * false.
 */
package com.android.presenter;

import io.reactivex.functions.Predicate;

public final class FlagPredicate implements Predicate {
  private final boolean flag;

  public FlagPredicate(boolean flag) {
    this.flag = flag;
  }

  @Override 
  public final boolean test(Object obj) throws Exception {
    return ScanDirPresenter.keepFlag(this.flag, (Long)obj);
  }
}
