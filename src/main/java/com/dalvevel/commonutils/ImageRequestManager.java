/*
 * Request manager that stores its options only as AppRequestOptions and hands out
 * TypedRequestBuilder instances, so loads started from it chain with typed methods.
 */
package com.dalvevel.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.g_2;

@SuppressWarnings("unused")
public class ImageRequestManager extends com.bumptech.glide.h_2 {

    public ImageRequestManager(com.bumptech.glide.c_2 glide, com.bumptech.glide.l.h_2 lifecycle, com.bumptech.glide.l.m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void p(@NonNull com.bumptech.glide.o.e_2 options) {
        // Options of any other class are copied into a new AppRequestOptions before being stored,
        // so the stored options always have that type.
        if (options instanceof AppRequestOptions) {
            super.p(options);
        } else {
            super.p(new AppRequestOptions().applyOptions(options));
        }
    }

    @Override
    @NonNull
    public <ResourceType> TypedRequestBuilder<ResourceType> i(@NonNull Class<ResourceType> resourceClass) {
        return new TypedRequestBuilder<>(g, /*manager=*/ this, resourceClass, h);
    }

    @Override
    @NonNull
    public g_2 j() {
        // The cast holds only if the inherited j builds its request through the overridden i.
        return (TypedRequestBuilder<Bitmap>) super.j();
    }

    @Override
    @NonNull
    public g_2 k() {
        return i(Drawable.class);
    }

    @Override
    @CheckResult
    @NonNull
    public g_2 o(@Nullable String string) {
        // Builds a Drawable request through k, then sets the string with u0, which
        // TypedRequestBuilder overrides to return the same builder.
        g_2 builder = k();
        builder.u0(string);
        return (TypedRequestBuilder<Drawable>) builder;
    }

}
