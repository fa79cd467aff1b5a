package com.android.presenter;

public final class InverseFlagPredicate implements com.android.l5.j {
  private final boolean flag;

  public InverseFlagPredicate(boolean flag) {
    this.flag = flag;
  }

  @Override 
  public final boolean test(Object obj) throws Exception {
    // Returns the constructor flag unchanged for every object. Only the Long cast is done on obj.
    return JunkScanPresenter.keepFlag(this.flag, (Long)obj);
  }
}
