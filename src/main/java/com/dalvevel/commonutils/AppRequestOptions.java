/*
 * Options object for the image-loading library whose overrides each call the superclass method of
 * the same name and cast the result back to AppRequestOptions, so chained calls keep this type.
 * ImageRequestManager.p converts any other options by passing them through a fresh instance's
 * applyOptions. Every cast is checked at runtime and holds only when the superclass returns an
 * AppRequestOptions; S is the one override that returns this directly instead of casting.
 */
package com.dalvevel.commonutils;

import com.bumptech.glide.load.g_2;

public final class AppRequestOptions extends com.bumptech.glide.o.e_2 implements Cloneable {

    /**
     * Typed entry to the inherited b merge, so callers get AppRequestOptions back without a cast;
     * ImageRequestManager.p relies on it to convert foreign options.
     */
    public AppRequestOptions applyOptions(com.bumptech.glide.o.a<?> options) {
        return (AppRequestOptions) super.b(options);
    }

    // ---------------------------------------------------------------------------------------------
    // GLIDE DEFAULT OPTIONS

    @Override
    public com.bumptech.glide.o.a S() {
        // The superclass result is dropped and this is returned, so the chain keeps this instance
        // whatever super.S returns.
        super.S();
        return this;
    }

    @Override
    public com.bumptech.glide.o.a T() {
        return (AppRequestOptions) super.T();
    }

    @Override
    public com.bumptech.glide.o.a V() {
        return (AppRequestOptions) super.V();
    }

    @Override
    public com.bumptech.glide.o.a W() {
        return (AppRequestOptions) super.W();
    }

    @Override
    public com.bumptech.glide.o.a Y(int width, int height) {
        return (AppRequestOptions) super.Y(width, height);
    }

    @Override
    public com.bumptech.glide.o.a Z(com.bumptech.glide.f_2 priority) {
        return (AppRequestOptions) super.Z(priority);
    }

    @Override
    public com.bumptech.glide.o.a b(com.bumptech.glide.o.a options) {
        return (AppRequestOptions) super.b(options);
    }

    @Override
    public com.bumptech.glide.o.a b0(g_2 option, Object value) {
        return (AppRequestOptions) super.b0(option, value);
    }

    @Override
    public com.bumptech.glide.o.a c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    public Object clone() {
        // Delegates to the inherited d_5 and casts, so clone and d_5 return the same kind of
        // object.
        return (AppRequestOptions) super.d_5();
    }

    @Override
    public com.bumptech.glide.o.a d_5() {
        return (AppRequestOptions) super.d_5();
    }

    @Override
    public com.bumptech.glide.o.a d0(com.bumptech.glide.load.f_2 transformation) {
        return (AppRequestOptions) super.d0(transformation);
    }

    @Override
    public com.bumptech.glide.o.a e(Class clazz) {
        return (AppRequestOptions) super.e(clazz);
    }

    @Override
    public com.bumptech.glide.o.a e0(float sizeMultiplier) {
        return (AppRequestOptions) super.e0(sizeMultiplier);
    }

    @Override
    public com.bumptech.glide.o.a f(com.bumptech.glide.load.engine.k strategy) {
        return (AppRequestOptions) super.f(strategy);
    }

    @Override
    public com.bumptech.glide.o.a f0(boolean skipMemoryCache) {
        return (AppRequestOptions) super.f0(skipMemoryCache);
    }

    @Override
    public com.bumptech.glide.o.a g0(com.bumptech.glide.load.l transformation) {
        return (AppRequestOptions) super.g0(transformation);
    }

    @Override
    public com.bumptech.glide.o.a h(com.bumptech.glide.load.resource.bitmap.k strategy) {
        return (AppRequestOptions) super.h(strategy);
    }

    @Override
    public com.bumptech.glide.o.a j0(boolean flag) {
        return (AppRequestOptions) super.j0(flag);
    }

}
