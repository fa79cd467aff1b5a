package com.android.request;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Stands in for Glide's LifecycleListener under the name the in-tree TargetTracker copy uses.
 */
public interface Lifecycle2 extends LifecycleListener {
}
