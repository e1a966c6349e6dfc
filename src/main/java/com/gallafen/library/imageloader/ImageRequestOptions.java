/*
 * Subclasses Glide's RequestOptions so that its chained setters return ImageRequestOptions, which
 * keeps options built with it usable wherever this type is expected. Each override calls the base
 * method and casts the result. The casts rely on the base returning this object or a clone of the
 * same runtime class.
 */
package com.gallafen.library.imageloader;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class ImageRequestOptions extends com.bumptech.glide.request.RequestOptions
implements Cloneable
{
  /**
   * Locks these options and returns the same object; after locking, Glide rejects further setter
   * calls with IllegalStateException unless autoClone was applied.
   */
  @Override
  @NonNull
  public ImageRequestOptions lock() {
    super.lock();
    return this;
  }





  @Override
  @CheckResult
  public ImageRequestOptions clone()
  {
    // Returns a copy typed as ImageRequestOptions, which is how a locked instance is changed.
    return ((ImageRequestOptions)super.clone());
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions placeholder(@DrawableRes int i)
  {
    return ((ImageRequestOptions)super.placeholder(i));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions sizeMultiplier(@FloatRange(from=0.0D, to=1.0D) float f)
  {
    // Scales the load size by f, from 0 to 1; e.g. 0.5f on a 400 by 300 target decodes at 200 by
    // 150.
    return ((ImageRequestOptions)super.sizeMultiplier(f));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy h)
  {
    return ((ImageRequestOptions)super.diskCacheStrategy(h));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions priority(@NonNull Priority priority)
  {
    return ((ImageRequestOptions)super.priority(priority));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions error(@DrawableRes int i)
  {
    return ((ImageRequestOptions)super.error(i));
  }


  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions override(int i, int i_2)
  {
    // Width and height in pixels that replace the target's own size.
    return ((ImageRequestOptions)super.override(i, i_2));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions signature(@NonNull com.bumptech.glide.load.Key key)
  {
    return ((ImageRequestOptions)super.signature(key));
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> ImageRequestOptions set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y y)
  {
    return ((ImageRequestOptions)super.set(option, y));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions decode(@NonNull Class<?> resourceClass)
  {
    return ((ImageRequestOptions)super.decode(resourceClass));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions format(@NonNull DecodeFormat decodeFormat)
  {
    return ((ImageRequestOptions)super.format(decodeFormat));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy)
  {
    return ((ImageRequestOptions)super.downsample(downsampleStrategy));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions transform(@NonNull Transformation<Bitmap> i)
  {
    return ((ImageRequestOptions)super.transform(i));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> aBase)
  {
    return ((ImageRequestOptions)super.apply(aBase));
  }

  /**
   * Marks the options so that later setters work on a clone instead of throwing once the object is
   * locked.
   */
  @Override
  @NonNull
  public ImageRequestOptions autoClone()
  {
    return ((ImageRequestOptions)super.autoClone());
  }
}
