package com.gallafen.library.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.h;
import com.bumptech.glide.i;
import com.bumptech.glide.j;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * This subclass exists so every chained call returns ImageRequestBuilder, which keeps the helpers
 * below reachable after any superclass option.
 */
public class ImageRequestBuilder<TranscodeType> extends h<TranscodeType> implements Cloneable {
    /**
     * Package-private constructor. Instances are meant to come from ImageRequestManager.
     */
    ImageRequestBuilder(@NonNull com.bumptech.glide.e glide, @NonNull i requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> D() {
        return (ImageRequestBuilder<TranscodeType>) super.D();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> E() {
        return (ImageRequestBuilder<TranscodeType>) super.E();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> F() {
        return (ImageRequestBuilder<TranscodeType>) super.F();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> b(boolean b) {
        return (ImageRequestBuilder<TranscodeType>) super.b(b);
    }

    /**
     * b(int) sets the placeholder drawable and a(int) sets the error drawable. ImageLoader relies
     * on exactly that pairing.
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> b(@DrawableRes int i) {
        return (ImageRequestBuilder<TranscodeType>) super.b(i);
    }

    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Named wrapper around the superclass b() with no arguments, so callers don't mistake it for
     * the int or boolean overloads of b.
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> crossFadeDefault() {
        return (ImageRequestBuilder<TranscodeType>) super.b();
    }

    /**
     * Unlike the other wrappers, this one ignores the superclass return value and returns this. It
     * relies on the superclass changing this instance in place.
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> thumbnailMultiplier(float sizeMultiplier) {
        super.b(sizeMultiplier);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@FloatRange(from = 0.0D, to = 1.0D) float f) {
        return (ImageRequestBuilder<TranscodeType>) super.a(f);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.engine.h h) {
        return (ImageRequestBuilder<TranscodeType>) super.a(h);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@NonNull Priority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.a(priority);
    }

    /**
     * a(int) is the error drawable. It is distinct from a(int, int), which sets the override size.
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@DrawableRes int i) {
        return (ImageRequestBuilder<TranscodeType>) super.a(i);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(boolean b) {
        return (ImageRequestBuilder<TranscodeType>) super.a(b);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(int i, int i_2) {
        return (ImageRequestBuilder<TranscodeType>) super.a(i, i_2);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.c_2 key) {
        return (ImageRequestBuilder<TranscodeType>) super.a(key);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> ImageRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.e<Y> option, @NonNull Y y) {
        return (ImageRequestBuilder<TranscodeType>) super.a(option, y);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@NonNull Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.a(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@NonNull DecodeFormat decodeFormat) {
        return (ImageRequestBuilder<TranscodeType>) super.a(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@NonNull DownsampleStrategy downsampleStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.a(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.i<Bitmap> i) {
        return (ImageRequestBuilder<TranscodeType>) super.a(i);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.request.a_2<?> aBase) {
        return (ImageRequestBuilder<TranscodeType>) super.a(aBase);
    }

    /**
     * Named wrapper so a transition can be set without overload ambiguity. It returns this, not
     * the superclass result.
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> applyTransition(@NonNull j<?, ? super TranscodeType> transitionOptions) {
        super.a(transitionOptions);
        return this;
    }

    /**
     * The listener may be null. This builder is returned either way.
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@Nullable com.bumptech.glide.request.e<TranscodeType> requestListener) {
        super.a(requestListener);
        return this;
    }

    /**
     * The model may be null. Returns this builder typed for chaining.
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@Nullable Object model) {
        super.a(model);
        return this;
    }
}
