package com.android.target;

/**
 * Stands in for Glide's request.target.Target under the name the in-tree TargetTracker copy uses.
 */
public interface Target<R> extends com.bumptech.glide.request.target.Target<R> {
}
