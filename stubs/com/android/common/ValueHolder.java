package com.android.common;

/**
 * Stands in for the unknown library base class of the in-tree KeyedBase; nothing reads or writes
 * a value through it.
 */
public class ValueHolder<T> {
}
