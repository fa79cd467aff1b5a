package com.android.uri;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Stands in for Glide's GlideUrl under the name the in-tree HttpUriLoader copy uses.
 */
public class UrlModel extends GlideUrl {

    public UrlModel(String url) {
        super(url);
    }
}
