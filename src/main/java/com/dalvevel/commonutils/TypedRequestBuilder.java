/*
 * Generic request builder whose overrides call the superclass method of the same name and cast the
 * result back to TypedRequestBuilder, so chained calls keep the transcode type. withPriority,
 * withDiskCacheStrategy and withOverrideSize repeat Z, f and Y with a typed return, and k0, t0 and
 * u0 return this after the super call. ImageRequestManager.i creates instances through the
 * package-private constructor. The generic casts are unchecked: at runtime only the raw class is
 * checked, so a wrong TranscodeType surfaces later at the use site.
 */
package com.dalvevel.commonutils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.g_2;

@SuppressWarnings("unchecked")
public class TypedRequestBuilder<TranscodeType> extends g_2<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only classes in this package, such as ImageRequestManager, can construct
     * builders.
     */
    TypedRequestBuilder(@NonNull com.bumptech.glide.c_2 glide, com.bumptech.glide.h_2 requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public com.bumptech.glide.o.a Z(@NonNull com.bumptech.glide.f_2 priority) {
        return (TypedRequestBuilder<TranscodeType>) super.Z(priority);
    }

    public TypedRequestBuilder<TranscodeType> withPriority(@NonNull com.bumptech.glide.f_2 priority) {
        // Same call as Z, declared with the typed return so callers need no cast.
        return (TypedRequestBuilder<TranscodeType>) super.Z(priority);
    }

    @Override
    public com.bumptech.glide.o.a f(@NonNull com.bumptech.glide.load.engine.k diskCacheStrategy) {
        return (TypedRequestBuilder<TranscodeType>) super.f(diskCacheStrategy);
    }

    public TypedRequestBuilder<TranscodeType> withDiskCacheStrategy(@NonNull com.bumptech.glide.load.engine.k diskCacheStrategy) {
        // Typed variant of f; the override above returns the same object but under the base type.
        return (TypedRequestBuilder<TranscodeType>) super.f(diskCacheStrategy);
    }

    @Override
    public com.bumptech.glide.o.a Y(int width, int height) {
        return (TypedRequestBuilder<TranscodeType>) super.Y(width, height);
    }

    public TypedRequestBuilder<TranscodeType> withOverrideSize(int width, int height) {
        return (TypedRequestBuilder<TranscodeType>) super.Y(width, height);
    }
    
    // ---------------------------------------------------------------------------------------------
    // GLIDE DEFAULT OPTIONS

    @NonNull
    @Override
    public TypedRequestBuilder<TranscodeType> clone() {
        // The cast holds only if the superclass clone returns an instance of this class.
        return (TypedRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    public com.bumptech.glide.o.a V() {
        return (TypedRequestBuilder<TranscodeType>) super.V();
    }

    @NonNull
    @Override
    public com.bumptech.glide.o.a W() {
        return (TypedRequestBuilder<TranscodeType>) super.W();
    }

    @NonNull
    @Override
    public com.bumptech.glide.o.a d_5() {
        // Delegates to clone so both copy paths return the same typed builder.
        return clone();
    }

    @NonNull
    @Override
    public com.bumptech.glide.o.a e(@NonNull Class clazz) {
        return (TypedRequestBuilder<TranscodeType>) super.e(clazz);
    }

    @NonNull
    @Override
    public com.bumptech.glide.o.a h(@NonNull com.bumptech.glide.load.resource.bitmap.k strategy) {
        return (TypedRequestBuilder<TranscodeType>) super.h(strategy);
    }

    @NonNull
    @Override
    public com.bumptech.glide.o.a T() {
        return (TypedRequestBuilder<TranscodeType>) super.T();
    }

    @NonNull
    @Override
    public com.bumptech.glide.o.a b0(@NonNull com.bumptech.glide.load.g_2 option, @NonNull Object value) {
        return (TypedRequestBuilder<TranscodeType>) super.b0(option, value);
    }

    @NonNull
    @Override
    public com.bumptech.glide.o.a d0(@NonNull com.bumptech.glide.load.f_2 transformation) {
        return (TypedRequestBuilder<TranscodeType>) super.d0(transformation);
    }

    @NonNull
    @Override
    public com.bumptech.glide.o.a g0(@NonNull com.bumptech.glide.load.l transformation) {
        return (TypedRequestBuilder<TranscodeType>) super.g0(transformation);
    }

    @NonNull
    @Override
    public g_2 l0_2(@NonNull com.bumptech.glide.o.a requestOptions) {
        return (TypedRequestBuilder<TranscodeType>) super.l0_2(requestOptions);
    }

    @NonNull
    @Override
    public com.bumptech.glide.o.a b(@NonNull com.bumptech.glide.o.a requestOptions) {
        // Routes to l0_2 rather than super.b, so options applied either way go through the same
        // superclass method.
        return (TypedRequestBuilder<TranscodeType>) super.l0_2(requestOptions);
    }

    @NonNull
    @Override
    public com.bumptech.glide.o.a e0(float sizeMultiplier) {
        return (TypedRequestBuilder<TranscodeType>) super.e0(sizeMultiplier);
    }

    @NonNull
    @Override
    public com.bumptech.glide.o.a f0(boolean skipMemoryCache) {
        return (TypedRequestBuilder<TranscodeType>) super.f0(skipMemoryCache);
    }

    @NonNull
    @Override
    public com.bumptech.glide.o.a j0(boolean flag) {
        return (TypedRequestBuilder<TranscodeType>) super.j0(flag);
    }

    @NonNull
    @Override
    public g_2 k0(com.bumptech.glide.o.d_2 listener) {
        // The superclass result is dropped and this is returned, keeping the typed builder in the
        // chain; t0 and u0 do the same.
        super.k0(listener);
        return this;
    }

    @NonNull
    @Override
    public g_2 t0(Object model) {
        super.t0(model);
        return this;
    }

    @NonNull
    @Override
    public g_2 u0(String string) {
        super.u0(string);
        return this;
    }

}
