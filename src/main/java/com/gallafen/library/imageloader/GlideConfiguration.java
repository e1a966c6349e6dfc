/*
 * Configures Glide for the whole app. Every request defaults to RGB_565 decoding and to caching
 * the transformed resource on disk. The sizes of the memory cache, the bitmap pool and the disk
 * cache are fixed here. Manifest parsing is turned off, so Glide takes no modules from the
 * manifest.
 */
package com.gallafen.library.imageloader;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class GlideConfiguration extends AppGlideModule {
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		super.applyOptions(context, builder);
		
		// 解码格式 and 磁盘缓存, in one set of default options
		builder.setDefaultRequestOptions(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565)
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE));
		// 内存缓存
		MemorySizeCalculator.Builder builder_1 = new MemorySizeCalculator.Builder(context);
		// Two calculators are built because each one is read for only one size: this one sizes the
		// memory cache to two screens' worth of pixels.
		builder_1.setMemoryCacheScreens(2.0f);
		MemorySizeCalculator calculator = builder_1.build();
		builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
		// Bitmap内存池
		MemorySizeCalculator.Builder builder_2 = new MemorySizeCalculator.Builder(context);
		// The bitmap pool gets three screens' worth. The disk cache set next is capped at 400 *
		// 1024 * 1024 = 419,430,400 bytes in the app's internal cache directory.
		builder_2.setBitmapPoolScreens(3.0f);
		MemorySizeCalculator calculator2 = builder_2.build();
		builder.setBitmapPool(new LruBitmapPool(calculator2.getBitmapPoolSize()));
		// 磁盘缓存
		builder.setDiskCache(new InternalCacheDiskCacheFactory(context, (400 * 1024 * 1024)));
		
		builder.setLogLevel(Log.DEBUG);
	}

	@Override
	public boolean isManifestParsingEnabled() {
		return false;
	}
}
