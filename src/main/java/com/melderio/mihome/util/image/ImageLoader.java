/*
 * Wraps Glide 3 request building behind a lazily created singleton, so each image style takes one
 * call: plain, signed, thumbnailed, rounded, circular, or delivered to a Bitmap callback. Each
 * method starts a request scoped by Glide.with to the given Context, sets its error image,
 * priority, disk caching and transformations, then hands the result to an ImageView or a custom
 * target. Targets that wrap an ImageView call the superclass first, so the drawable still lands in
 * the view before a companion view is hidden. The instance holds no state, so the methods can be
 * called in any order.
 */
package com.melderio.mihome.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melderio.mihome.R;

public class ImageLoader {
	private static ImageLoader instance;

	private ImageLoader() {}

	/**
	 * Creates the instance on first use; the second null check inside the lock stops two threads
	 * that both passed the first check from each constructing one.
	 */
	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	// 加载图片（指定占位图和错误图）
	public void loadWithSize(Context context, ImageView imageView, String imageUrl, int placeholderResId, int errorResId) {
		// fitCenter scales the whole image to fit inside the view while keeping its aspect ratio;
		// placeholderResId shows until the load finishes and errorResId replaces it on failure.
		Glide.with(context)
				.load(imageUrl)
				.fitCenter()
				.placeholder(placeholderResId)
				.error(errorResId)
				.priority(Priority.HIGH)  // 高优先级
				.diskCacheStrategy(DiskCacheStrategy.ALL)  // 磁盘缓存策略
				.into(imageView);
	}

	// 加载带签名的图片
	public void loadWithSignature(Context context, ImageView imageView, String imageUrl, String signature) {
		// The signature string becomes part of Glide's cache key, so a new value for the same URL
		// bypasses the cached copy, while repeating the same value reuses it.
		Glide.with(context)
				.load(imageUrl)
				.error(R.mipmap.error_picture)  // 错误图
				.signature(new com.bumptech.glide.signature.StringSignature(signature))  // 签名
				.priority(Priority.HIGH)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(imageView);
	}

	// 加载本地资源图片
	public void loadResource(Context context, ImageView imageView, int resourceId) {
		// Resource IDs load with Glide's defaults, without the error image, priority or caching
		// options that the URL methods set.
		Glide.with(context)
				.load(resourceId)  // 直接使用资源ID
				.into(imageView);
	}

	// 加载带缩略图的图片
	public void loadThumbnail(Context context, ImageView imageView, String imageUrl) {
		// thumbnail(0.5f) runs a second request at half the target size and shows it until the
		// full-size image is ready.
		Glide.with(context)
				.load(imageUrl)
				.error(R.mipmap.error_picture)
				.centerCrop()  // 中心裁剪
				.priority(Priority.NORMAL)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.thumbnail(0.5f)  // 加载原图的50%作为预览
				.into(imageView);
	}

	// 圆角图片(自定义宽高)
	public void loadRoundedCorners(Context context, ImageView imageView, Object imageUrl, int width, int height) {
		// When either size is zero or negative, no request is made and the view keeps whatever it
		// showed before.
		if (width > 0 && height > 0) {
			Glide.with(context)
					.load(imageUrl)
					.error(R.mipmap.error_picture)
					.centerCrop()
					.priority(Priority.NORMAL)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.transform(new BitmapTransformation[]{new CenterCrop(context), new RoundedCornersTransformation(context)})
					.override(width, height)
					.into(imageView);
		}
	}

	// 圆角图片(自定义宽高)，加载结束后隐藏指定View
	public void loadRoundedAndHide(Context context, ImageView imageView, String url,int width, int height,View hideView) {
		// Builds the same request as loadRoundedCorners, but hideView is hidden once loading ends,
		// whether it succeeds or fails; with a non-positive size nothing loads and hideView stays
		// visible.
		if (width > 0 && height > 0) {
			Glide.with(context)
					.load(url)
					.error(R.mipmap.error_picture)
					.centerCrop()
					.priority(Priority.NORMAL)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.transform(new BitmapTransformation[]{new CenterCrop(context), new RoundedCornersTransformation(context)})
					.override(width, height)
					.into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(imageView) {
						@Override
						public void onResourceReady(final com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
								com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> cp) {
							super.onResourceReady(resource, cp);
							hideView.setVisibility(View.GONE);
						}

						@Override
						public void onLoadFailed(Exception e, Drawable errorDrawable) {
							super.onLoadFailed(e, errorDrawable);
							hideView.setVisibility(View.GONE);
						}
					});
		}
	}

    // 加载圆形头像
    public void loadCircle(Context context, ImageView imageView, String headUrl) {
        // Loads the avatar through CircleTransformation, with the shared error picture shown on
        // failure.
        Glide.with(context)
                .load(headUrl)
                .error(R.mipmap.error_picture)
                .centerCrop() // 中心裁剪
                .priority(Priority.NORMAL) // 中优先级
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 同时缓存原始图片和调整大小后的图片
                .bitmapTransform(new Transformation[]{new CircleTransformation(context)})
                .into(imageView);
    }

	// 加载带组图片背景的圆角图片
	public void loadRoundedWithBackground(Context context, ImageView imageView, String imageUrl) {
		// On failure the group background shape is shown instead of the shared error picture;
		// CenterCrop runs before the 5 dp rounding, so the corners are cut from the cropped bitmap
		// (15 px at density 3).
		Glide.with(context)
				.load(imageUrl)
				.error(R.drawable.shape_group_bg)  // 错误图
				.centerCrop()  // 中心裁剪
				.priority(Priority.NORMAL)  // 中优先级
				.diskCacheStrategy(DiskCacheStrategy.ALL)  // 磁盘缓存策略
				.bitmapTransform(new Transformation[]{new CenterCrop(context), new RoundedCornersTransformation(context, 5)})  // 圆角转换器
				.into(imageView);
	}

	// 加载图片（带ProgressBar）
	public void loadWithProgressBar(Context context, ImageView imageView, String imageUrl,final ProgressBar progressBar) {
		// progressBar is hidden after success or failure; calling super first still puts the
		// loaded or error drawable into imageView.
		Glide.with(context)
				.load(imageUrl)
				.centerCrop()  // 中心裁剪
				.priority(Priority.NORMAL)  // 中优先级
				.diskCacheStrategy(DiskCacheStrategy.ALL)  // 磁盘缓存策略
				.error(R.mipmap.error_picture)  // 错误图
				.into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(imageView) {
					@Override
					public void onResourceReady(final com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
							com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> cp) {
						super.onResourceReady(resource, cp);
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
						progressBar.setVisibility(View.GONE);
					}
				});
	}

	// 加载图片并回调为Bitmap
	public void loadBitmap(Context context, String imageUrl, final ImageCallback callback) {
		// asBitmap delivers a decoded Bitmap instead of a drawable; a SimpleTarget built without a
		// size asks Glide for the image's original dimensions.
		Glide.with(context)
				.load(imageUrl)
				.asBitmap()
				.priority(Priority.NORMAL)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.error(R.mipmap.error_picture)
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> cp) {
						// Only a successful load reaches the callback; because onLoadFailed is not
						// overridden, a failed load never calls it.
						callback.onBitmapLoaded(resource);
					}
				});
	}

	// 图片回调接口
	public interface ImageCallback {
		/**
		 * Receives the decoded bitmap on the thread Glide delivers results on, which is the main
		 * thread.
		 */
		void onBitmapLoaded(Bitmap bitmap);
	}
}
