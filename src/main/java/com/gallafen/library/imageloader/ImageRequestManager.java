package com.gallafen.library.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.i;
import com.bumptech.glide.manager.h;
import com.bumptech.glide.manager.m;

/**
 * Request manager that hands out ImageRequestBuilder instead of the plain Glide builder. Every
 * typed builder is created through a(Class).
 */
public class ImageRequestManager extends i {
    public ImageRequestManager(@NonNull com.bumptech.glide.e glide, @NonNull h lifecycle,
                               @NonNull m treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> ImageRequestBuilder<ResourceType> a(@NonNull Class<ResourceType>
                                                                      resourceType) {
        // a and b are inherited fields holding the Glide instance and the context passed to the
        // constructor.
        return new ImageRequestBuilder<>(a, this, resourceType, b);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<Bitmap> b() {
        // The casts here hold only because a(Class) always creates ImageRequestBuilder.
        return (ImageRequestBuilder<Bitmap>) super.b();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> d() {
        return (ImageRequestBuilder<Drawable>) super.d();
    }

    /**
     * This is the named entry point used by ImageLoader. It resolves to a drawable builder.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadImage(@Nullable Object o) {
        return (ImageRequestBuilder<Drawable>) super.a(o);
    }

    /**
     * Options that are not already ImageRequestOptions get merged into a fresh
     * ImageRequestOptions, so the stored options always have the subclass type.
     */
    @Override
    protected void a(@NonNull com.bumptech.glide.request.f options) {
        if (options instanceof ImageRequestOptions) {
            super.a(options);
        } else {
            super.a(new ImageRequestOptions().a(options));
        }
    }
}
