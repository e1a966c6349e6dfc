/*
 * Offers one-call static helpers that load a model into an ImageView or hand a Bitmap to a
 * LoadCallback, plus a chained ImageLoadBuilder whose start() checks its settings and passes
 * itself to executeRequest. Each path first asks isDestroyed2 whether the context is a destroyed
 * Activity and quietly does nothing if so, since Glide will not start a load there. Requests are
 * obtained through ImageLoaderProvider, so they come out as ImageRequestBuilder chains.
 * executeRequest turns the builder's int codes into Glide options: transformMode picks the
 * transformation, cornerType the corners, and priority the disk cache strategy.
 */
package com.gallafen.library.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {
		/**
	 * Create a new ImageRequestBuilder for the specified {@link Context}.
	 */
	public static ImageRequestBuilder<Bitmap> asBitmap(Context context) {
		// Returns a Bitmap-typed request from the manager bound to this context; load(model) and
		// into(...) must still be called on it.
		return ImageLoaderProvider.get(context).asBitmap();
	}

	/**
	 * Create a new ImageRequestBuilder for the specified {@link View}.
	 */
	public static ImageRequestBuilder<Bitmap> asBitmap(View view) {
		return ImageLoaderProvider.get(view.getContext()).asBitmap();
	}

	public static void load(Object target, ImageView imageView) {
		if (isDestroyed2(imageView.getContext())) {
			return;
		}
		// Passes 0 for both resource ids, so no placeholder or error drawable is shown.
		loadWithFade(target, 0, 0, imageView);
	}

	public static void loadWithFade(Object target, int placeHolder, int error, ImageView imageView) {
		if (isDestroyed2(imageView.getContext())) {
			return;
		}
		// crossFadeDefault picks the drawable cross-fade here, because loadImage yields a Drawable
		// request.
		ImageLoaderProvider.get(imageView.getContext()).loadImage(target)
		                   .crossFadeDefault()
		                   .placeholder(placeHolder)
		                   .error(error)
		                   .into(imageView);
	}


	/**
	 * 加载模糊图片
	 * @param placeHolder 占位图
	 * @param error 错误图
	 * @param imageView 目标view
	 */
	public static void loadBlurred(Object target, int placeHolder, int error, ImageView imageView) {
		if (isDestroyed2(imageView.getContext())) {
			return;
		}
		// Same as loadWithFade, but adds a BlurTransformation built with its no-argument
		// constructor.
		ImageLoaderProvider.get(imageView.getContext()).loadImage(target)
		                   .placeholder(placeHolder)
		                   .error(error)
		                   .crossFadeDefault()
		                   .transform(new jp.wasabeef.glide.transformations.BlurTransformation())
		                   .into(imageView);
	}


	public static void loadImage(Object target, int placeHolder, int error, ImageView imageView) {
		if (isDestroyed2(imageView.getContext())) {
			return;
		}
		ImageLoaderProvider.get(imageView.getContext()).loadImage(target)
		                   .placeholder(placeHolder)
		                   .error(error)
		                   .into(imageView);
	}


	public static void loadBitmap(Object target, View view, final LoadCallback callback) {
		if (isDestroyed2(view.getContext())) {
			return;
		}
		// The callback must be non-null. onSuccess receives the decoded Bitmap and onFailed runs
		// when the load fails. Neither runs when the guard above returns early.
		asBitmap(view).load(target)
		              .crossFadeDefault()
		              .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
			              @Override
			              public void onResourceReady(@NonNull Bitmap bitmap, @Nullable
			              com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
				              callback.onSuccess(bitmap);
			              }

			              @Override
			              public void onLoadFailed(@Nullable Drawable placeholder) {
				              callback.onFailed();
			              }
		              });
	}


	public static void loadRoundedBitmap(Object target, Context context, int px, final LoadCallback callback) {
		if (isDestroyed2(context)) {
			return;
		}
		// Rounds all corners with radius px and zero margin before the Bitmap reaches the
		// callback; e.g. px = 16 cuts a 16-pixel radius on every corner.
		asBitmap(context).load(target)
		                 .crossFadeDefault()
		                 .transform(new RoundedCornersTransformation(px, 0, RoundedCornersTransformation.CornerType.ALL))
		                 .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
			                 @Override
			                 public void onResourceReady(@NonNull Bitmap bitmap, @Nullable
			                 com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
				                 callback.onSuccess(bitmap);
			                 }

			                 @Override
			                 public void onLoadFailed(@Nullable Drawable placeholder) {
				                 callback.onFailed();
			                 }
		                 });
	}

	
	public static void loadRounded(Object target, int px, ImageView imageView) {
		if (isDestroyed2(imageView.getContext())) {
			return;
		}
		// The combined transform applies CenterCrop before the rounding, so the corners are cut after the
		// first step.
		ImageLoaderProvider.get(imageView.getContext())
		                   .loadImage(target)
		                   .crossFadeDefault()
		                   .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
		                           new RoundedCornersTransformation(px, 0, RoundedCornersTransformation.CornerType.ALL)))
		                   .into(imageView);
	}

	/**
	 * Collects request settings through chained setters and runs them with start(). Context and
	 * image view are held weakly, so a builder kept past its screen does not keep that screen
	 * alive; if the context has been collected, start() logs and returns.
	 */
	public static class ImageLoadBuilder {
		private WeakReference<Context> context;
		private WeakReference<ImageView> imageView;
		//模式 1 加载图片
		private int loadMode = 1; //Default
		private Object model;
		/**
		 * Despite its name, executeRequest maps this to a disk cache strategy: 1 NONE, 2 DATA, 3
		 * RESOURCE, 4 ALL, and anything else AUTOMATIC.
		 */
		private int priority;
		/**
		 * Receives both outcomes, onSuccess and onFailed, from the request listener.
		 */
		private LoadListener failListener;

		public ImageLoadBuilder setModel(Object model) {
			this.model = model;
			return this;
		}

		public ImageLoadBuilder setPriority(int priority) {
			this.priority = priority;
			return this;
		}

		public ImageLoadBuilder setCornerRadius(int cornerRadius) {
			this.cornerRadius = cornerRadius;
			return this;
		}

		public ImageLoadBuilder setTransformMode(int transformMode) {
			this.transformMode = transformMode;
			return this;
		}

		/**
		 * Also takes the context from the view, replacing any context set earlier through
		 * setContext.
		 */
		public ImageLoadBuilder into(ImageView imageView) {
			this.imageView = new WeakReference<>(imageView);
			this.context = new WeakReference<>(imageView.getContext());
			return this;
		}

		public ImageLoadBuilder setContext(Context context) {
			this.context = new WeakReference<>(context);
			return this;
		}

		/**
		 * executeRequest applies the override when either value is nonzero, passing both values as
		 * given.
		 */
		public ImageLoadBuilder setOverrideSize(int overrideWidth, int overrideHeight) {
			this.overrideWidth = overrideWidth;
			this.overrideHeight = overrideHeight;
			return this;
		}

		/**
		 * Codes 1 to 8 select TOP, BOTTOM, LEFT, RIGHT and then the four single corners; any other
		 * value, the default 0 included, rounds all corners.
		 */
		public ImageLoadBuilder setCornerType(int cornerType) {
			this.cornerType = cornerType;
			return this;
		}

		/**
		 * Called only when bitmapMode is set, because only then is the resource cast to Bitmap.
		 */
		private LoadCallback callback;

		public ImageLoadBuilder setFailListener(LoadListener failListener) {
			this.failListener = failListener;
			return this;
		}

		//占位图
		private int placeholderRes;
		//错误占位图
		private int errorRes;

		private boolean crossFade;

		/**
		 * Zero means no thumbnail; any other value is passed to thumbnailMultiplier.
		 */
		private float thumbnailMultiplier;

		/**
		 * Mode 1 is skipped when cornerRadius is 0. Mode 2 always adds CenterCrop, even with
		 * radius 0. Other values add no transformation.
		 */
		private int transformMode; //1 圆角，2 组合变换加圆角
		private int cornerRadius;
		private int cornerType;

		private int overrideWidth;
		private int overrideHeight;

		/**
		 * useTarget sends the result to target instead of the view, and preload fetches into the
		 * caches without any view; either one lifts the view requirement in start().
		 */
		private boolean useTarget;
		private boolean bitmapMode;
		private boolean preload;

		private Target target;

		/**
		 * Checks run in this order: a live, non-destroyed context, then a model, then a
		 * destination. A failed check logs under the tag cpt and starts nothing; the
		 * destroyed-context case returns silently.
		 */
		public void start() {
			if (context == null || context.get() == null) {
				Log.e("cpt", "context can't be empty");
				return;
			} else {
				if (isDestroyed2(context.get())) {
					return;
				}
			}
			if (model == null) {
				if (errorRes != 0) {
					// With no model, the error resource id itself is loaded as the image.
					model = errorRes;
				} else {
					Log.e("cpt", "targetUri and errorHolder can't be empty");
					return;
				}
			}
			if (!useTarget && imageView == null && !preload) {
				Log.e("cpt", "imageView object can't be empty");
				return;
			}

			if (loadMode == 1) { //Image请求
				executeRequest(this);
			}
		}
	}

	/**
	 * Builds the request from the builder's fields in a fixed order and then runs it: display
	 * options first, then the listener, then the disk cache strategy. It finishes with a preload,
	 * a load into the custom target, or a load into the view.
	 */
	private static void executeRequest(final ImageLoadBuilder builder) {
		ImageRequestBuilder builderImg;
		if (builder.bitmapMode) {
			builderImg = ImageLoaderProvider.get(builder.context.get()).asBitmap().load((Object) builder.model);
		} else {
			builderImg = ImageLoaderProvider.get(builder.context.get()).loadImage(builder.model);
		}
		// Both branches cross-fade: true uses crossFadeDefault, and false uses an explicit 300 ms
		// drawable cross-fade.
		if (builder.crossFade) {
			builderImg = builderImg.crossFadeDefault();
		} else {
			builderImg = builderImg.applyTransition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(300));
		}
		if ((builder.overrideWidth != 0) || (builder.overrideHeight != 0)) {
			builderImg = builderImg.override(builder.overrideWidth, builder.overrideHeight);
		}
		if (builder.errorRes != 0) {
			builderImg = builderImg.error(builder.errorRes);
		}
		if (builder.placeholderRes != 0) {
			builderImg = builderImg.placeholder(builder.placeholderRes);
		}
		if (builder.thumbnailMultiplier != 0) {
			builderImg = builderImg.thumbnailMultiplier(builder.thumbnailMultiplier);
		}
		switch (builder.transformMode) {
			case 1: {//圆角
				if (builder.cornerRadius != 0) {
					builderImg = builderImg.transform(new RoundedCornersTransformation(builder.cornerRadius, 0, toCornerType(builder.cornerType)));
				}
				break;
			}
			case 2: { //组合变换加圆角
				com.bumptech.glide.load.MultiTransformation<Bitmap> multiTransformation = new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
						new RoundedCornersTransformation(builder.cornerRadius, 0, toCornerType(builder.cornerType)));
				builderImg = builderImg.transform(multiTransformation);
				break;
			}
			default: {
				//do nothing
			}
		}
		if (builder.failListener != null || builder.callback != null) {
			// Both callbacks return false, so Glide still does its own handling and sets the
			// resource or the error drawable on the target.
			builderImg = builderImg.listener(new com.bumptech.glide.request.RequestListener() {

				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
					if (builder.bitmapMode && builder.callback != null) {
						builder.callback.onFailed();
					}
					if (builder.failListener != null) {
						builder.failListener.onFailed();
					}
					return false;
				}

				@Override
				public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
					if (builder.bitmapMode && builder.callback != null) {
						builder.callback.onSuccess((Bitmap) resource);
					}
					if (builder.failListener != null) {
						builder.failListener.onSuccess();
					}
					return false;
				}
			});
		}
		ImageRequestBuilder ops;
		// The chosen strategy replaces the RESOURCE default from the app module for this request
		// only; e.g. priority 0 gives AUTOMATIC.
		switch (builder.priority) {
			case 1: {
				ops = builderImg.diskCacheStrategy(DiskCacheStrategy.NONE);
				break;
			}
			case 2: {
				ops = builderImg.diskCacheStrategy(DiskCacheStrategy.DATA);
				break;
			}
			case 3: {
				ops = builderImg.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
				break;
			}
			case 4: {
				ops = builderImg.diskCacheStrategy(DiskCacheStrategy.ALL);
				break;
			}
			default: {
				// 默认缓存图片
				ops = builderImg.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
				break;
			}
		}
		if (builder.preload) {
			if (builder.priority == 0) {
				ops = ops.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
			}
			// preload() fetches and caches without displaying anything; imageView and target are
			// not used on this path.
			ops.preload();
		} else if (builder.useTarget) {
			ops.into(builder.target);
		} else {
			ops.into(builder.imageView.get());
		}
	}

    /**
     * Only an Activity can count as destroyed; any other kind of context always passes.
     */
    private static boolean isDestroyed2(Context context) {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

	private static RoundedCornersTransformation.CornerType toCornerType(int cornerType) {
		RoundedCornersTransformation.CornerType instance = null;
		switch (cornerType) {
			case 1:
				instance = RoundedCornersTransformation.CornerType.TOP;
				break;
			case 2:
				instance = RoundedCornersTransformation.CornerType.BOTTOM;
				break;
			case 3:
				instance = RoundedCornersTransformation.CornerType.LEFT;
				break;
			case 4:
				instance = RoundedCornersTransformation.CornerType.RIGHT;
				break;
			case 5:
				instance = RoundedCornersTransformation.CornerType.TOP_LEFT;
				break;
			case 6:
				instance = RoundedCornersTransformation.CornerType.TOP_RIGHT;
				break;
			case 7:
				instance = RoundedCornersTransformation.CornerType.BOTTOM_LEFT;
				break;
			case 8:
				instance = RoundedCornersTransformation.CornerType.BOTTOM_RIGHT;
				break;
			default:
				instance = RoundedCornersTransformation.CornerType.ALL;
				break;
		}
		return instance;
	}
}
