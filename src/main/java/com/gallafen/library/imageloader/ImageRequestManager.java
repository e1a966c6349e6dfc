package com.gallafen.library.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Request manager that hands out ImageRequestBuilder instead of the plain Glide builder. Every
 * typed builder is created through as(Class).
 */
public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType>
                                                                      resourceType) {
        // glide and context are inherited fields holding the Glide instance and the context passed to the
        // constructor.
        return new ImageRequestBuilder<>(glide, this, resourceType, context);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<Bitmap> asBitmap() {
        // The casts here hold only because as(Class) always creates ImageRequestBuilder.
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * This is the named entry point used by ImageLoader. It resolves to a drawable builder.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadImage(@Nullable Object o) {
        return (ImageRequestBuilder<Drawable>) super.load(o);
    }

    /**
     * Options that are not already ImageRequestOptions get merged into a fresh
     * ImageRequestOptions, so the stored options always have the subclass type.
     */
    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions options) {
        if (options instanceof ImageRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new ImageRequestOptions().apply(options));
        }
    }
}
