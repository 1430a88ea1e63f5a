package com.dalvevel.commonutils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The default request options {@link GlideRequests} keeps: any other options given to it are
 * copied into one of these.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
