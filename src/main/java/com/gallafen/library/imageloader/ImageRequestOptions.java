package com.gallafen.library.imageloader;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Every override only narrows the return type so chained calls keep the ImageRequestOptions type.
 * Each one delegates unchanged to the superclass.
 */
public final class ImageRequestOptions extends com.bumptech.glide.request.f
implements Cloneable
{
  /**
   * This override returns this instead of the superclass result. Callers keep using the same
   * instance.
   */
  @Override
  @NonNull
  public ImageRequestOptions C() {
    super.C();
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions D()
  {
    return ((ImageRequestOptions)super.D());
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions E()
  {
    return ((ImageRequestOptions)super.E());
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions F()
  {
    return ((ImageRequestOptions)super.F());
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions b(boolean b)
  {
    return ((ImageRequestOptions)super.b(b));
  }

  /**
   * The copy is cast back, so clone keeps the subclass type for chaining.
   */
  @Override
  @CheckResult
  public ImageRequestOptions clone()
  {
    return ((ImageRequestOptions)super.clone());
  }

  /**
   * With int arguments, b takes a drawable resource id and a takes another one. Swapping them
   * changes which drawable is used.
   */
  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions b(@DrawableRes int i)
  {
    return ((ImageRequestOptions)super.b(i));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions a(@FloatRange(from=0.0D, to=1.0D) float f)
  {
    return ((ImageRequestOptions)super.a(f));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions a(@NonNull h h)
  {
    return ((ImageRequestOptions)super.a(h));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions a(@NonNull Priority priority)
  {
    return ((ImageRequestOptions)super.a(priority));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions a(@DrawableRes int i)
  {
    return ((ImageRequestOptions)super.a(i));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions a(boolean b)
  {
    return ((ImageRequestOptions)super.a(b));
  }

  /**
   * Takes a width and a height, which are passed through unchanged in that order.
   */
  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions a(int i, int i_2)
  {
    return ((ImageRequestOptions)super.a(i, i_2));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions a(@NonNull com.bumptech.glide.load.c_2 key)
  {
    return ((ImageRequestOptions)super.a(key));
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> ImageRequestOptions a(@NonNull com.bumptech.glide.load.e<Y> option, @NonNull Y y)
  {
    return ((ImageRequestOptions)super.a(option, y));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions a(@NonNull Class<?> resourceClass)
  {
    return ((ImageRequestOptions)super.a(resourceClass));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions a(@NonNull DecodeFormat decodeFormat)
  {
    return ((ImageRequestOptions)super.a(decodeFormat));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions a(@NonNull DownsampleStrategy downsampleStrategy)
  {
    return ((ImageRequestOptions)super.a(downsampleStrategy));
  }

  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions a(@NonNull i<Bitmap> i)
  {
    return ((ImageRequestOptions)super.a(i));
  }

  /**
   * Merges another options object into this one, which is how ImageRequestManager wraps plain
   * options.
   */
  @Override
  @CheckResult
  @NonNull
  public ImageRequestOptions a(@NonNull com.bumptech.glide.request.a_2<?> aBase)
  {
    return ((ImageRequestOptions)super.a(aBase));
  }

  /**
   * Not marked CheckResult, so callers may ignore the returned value.
   */
  @Override
  @NonNull
  public ImageRequestOptions a()
  {
    return ((ImageRequestOptions)super.a());
  }
}
