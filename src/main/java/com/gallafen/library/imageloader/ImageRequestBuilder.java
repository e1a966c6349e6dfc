/*
 * Extends Glide's RequestBuilder so that each chained option keeps the ImageRequestBuilder type,
 * letting callers put its own methods (crossFadeDefault, thumbnailMultiplier, applyTransition)
 * into the same chain. Most overrides call the base method and cast its result; the casts rely on
 * the base returning this builder or a copy of the same runtime class. listener, load,
 * thumbnailMultiplier and applyTransition instead return this and ignore the base result. The
 * stored transcode class lets crossFadeDefault pick a transition that matches the decoded type.
 */
package com.gallafen.library.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so instances are created inside this package, by ImageRequestManager.as.
     */
    ImageRequestBuilder(@NonNull com.bumptech.glide.Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
        this.transcodeClass = transcodeClass;
    }

    /**
     * Kept so that crossFadeDefault can tell whether the request yields a Bitmap or something
     * else.
     */
    private final Class<TranscodeType> transcodeClass;




    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> placeholder(@DrawableRes int i) {
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(i);
    }

    /**
     * Lets a configured builder be copied and reused; the copy keeps this subclass type.
     */
    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * e.g. a builder from asBitmap gets BitmapTransitionOptions, and one from loadImage, typed
     * Drawable, gets DrawableTransitionOptions; both use the library's default fade duration.
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> crossFadeDefault() {
        // A cross-fade fitted to what the request decodes to: bitmaps or drawables.
        TransitionOptions options = Bitmap.class.equals(transcodeClass)
                ? BitmapTransitionOptions.withCrossFade() : DrawableTransitionOptions.withCrossFade();
        return (ImageRequestBuilder<TranscodeType>) super.transition(options);
    }

    /**
     * e.g. 0.25f also loads the same model at a quarter of the target size and shows it until the
     * full image is ready.
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> thumbnailMultiplier(float sizeMultiplier) {
        // The base result is dropped; the chain works only because the base call updates this same
        // builder.
        super.thumbnail(sizeMultiplier);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float f) {
        return (ImageRequestBuilder<TranscodeType>) super.sizeMultiplier(f);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy h) {
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(h);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> error(@DrawableRes int i) {
        return (ImageRequestBuilder<TranscodeType>) super.error(i);
    }


    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> override(int i, int i_2) {
        return (ImageRequestBuilder<TranscodeType>) super.override(i, i_2);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key key) {
        return (ImageRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> ImageRequestBuilder<TranscodeType> set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y y) {
        return (ImageRequestBuilder<TranscodeType>) super.set(option, y);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> format(@NonNull DecodeFormat decodeFormat) {
        return (ImageRequestBuilder<TranscodeType>) super.format(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    /**
     * Takes a single Bitmap transformation; ImageLoader wraps CenterCrop and rounding in a
     * MultiTransformation to pass both through this one method.
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> i) {
        return (ImageRequestBuilder<TranscodeType>) super.transform(i);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> aBase) {
        return (ImageRequestBuilder<TranscodeType>) super.apply(aBase);
    }

    /**
     * Accepts any transition options whose type fits the transcode type, unlike the fixed choice
     * made by crossFadeDefault.
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> applyTransition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> listener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // Sets a single listener, replacing any listener set earlier on this builder.
        super.listener(requestListener);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Stores the model on this builder and returns it, so asBitmap().load(x) keeps the
        // ImageRequestBuilder type.
        super.load(model);
        return this;
    }
}
