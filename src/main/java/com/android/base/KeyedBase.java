/*
 * Abstract ValueHolder subclass whose constructor accepts a key but does not keep it.
 */
package com.android.base;

import com.android.common.ValueHolder;

public abstract class KeyedBase<K, T> extends ValueHolder<T> {

  public KeyedBase(K k) {
  }
}
