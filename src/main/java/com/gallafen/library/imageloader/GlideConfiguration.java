package com.gallafen.library.imageloader;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.k;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.engine.x.i;

/**
 * Options applied here become the global defaults for every request. Later per-request settings on
 * a builder override them.
 */
public class GlideConfiguration extends com.bumptech.glide.m.a_2 {
	@Override
	public void a(Context context, com.bumptech.glide.f builder) {
		super.a(context, builder);
		
		// 解码格式
		builder.a(com.bumptech.glide.request.f.b(DecodeFormat.PREFER_RGB_565));
		// 磁盘缓存
		builder.a(new com.bumptech.glide.request.f().a(h.d));
		// 内存缓存
		i.a_2 builder_1 = new i.a_2(context);
		// Memory cache size comes from a calculator built with a multiplier of 2.0. The bitmap
		// pool below uses its own calculator with 3.0.
		builder_1.b(2.0f);
		i calculator = builder_1.a();
		builder.a(new com.bumptech.glide.load.engine.x.g(calculator.c()));
		// Bitmap内存池
		i.a_2 builder_2 = new i.a_2(context);
		builder_2.a(3.0f);
		i calculator2 = builder_2.a();
		// The pool size is read from a separate calculator, so changing one multiplier leaves the
		// other size alone.
		builder.a(new k(calculator2.b()));
		// 磁盘缓存
		builder.a(new com.bumptech.glide.load.engine.x.f(context, (400 * 1024 * 1024)));
		
		// Stays the last call so it applies after every cache setting above.
		builder.a(3);
	}

	/**
	 * Returning false keeps Glide from also parsing modules declared in the manifest.
	 */
	@Override
	public boolean a() {
		return false;
	}
}
