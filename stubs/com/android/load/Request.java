package com.android.load;

/**
 * Stands in for Glide's request.Request under the name the in-tree RequestTracker copy uses.
 */
public interface Request extends com.bumptech.glide.request.Request {
}
