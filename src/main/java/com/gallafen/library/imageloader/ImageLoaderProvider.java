/*
 * Returns Glide's request manager for the context cast to ImageRequestManager; the cast throws
 * ClassCastException if Glide returns another type.
 */
package com.gallafen.library.imageloader;

import android.content.Context;

import androidx.annotation.NonNull;

public final class ImageLoaderProvider {

	/**
	 * 使用方法
	 * ImageLoaderProvider.get(context).loadImage(url).into(imageView);
	 */
	@NonNull
	public static ImageRequestManager get(@NonNull Context context) {
		return (ImageRequestManager) com.bumptech.glide.Glide.with(context);
	}
}
