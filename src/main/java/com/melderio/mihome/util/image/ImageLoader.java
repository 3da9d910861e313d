package com.melderio.mihome.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Priority;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.f;
import com.bumptech.glide.load.resource.bitmap.d;
import com.bumptech.glide.request.b.g;
import com.melderio.mihome.R;

/**
 * Process-wide helper that wraps the Glide request chains used across the app.
 */
public class ImageLoader {
	private static ImageLoader instance;

	private ImageLoader() {}

	/**
	 * Built lazily on first call; the lock is only taken while the instance is still null.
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
		g_2.b(context)
				.a(imageUrl)
				.d()
				.a(placeholderResId)
				.b(errorResId)
				.a(Priority.HIGH)  // 高优先级
				.a(DiskCacheStrategy.ALL)  // 磁盘缓存策略
				.a(imageView);
	}

	// 加载带签名的图片
	public void loadWithSignature(Context context, ImageView imageView, String imageUrl, String signature) {
		g_2.b(context)
				.a(imageUrl)
				.b(R.mipmap.error_picture)  // 错误图
				.a(new com.bumptech.glide.f.c(signature))  // 签名
				.a(Priority.HIGH)
				.a(DiskCacheStrategy.ALL)
				.a(imageView);
	}

	// 加载本地资源图片
	public void loadResource(Context context, ImageView imageView, int resourceId) {
		g_2.b(context)
				.a(resourceId)  // 直接使用资源ID
				.a(imageView);
	}

	// 加载带缩略图的图片
	public void loadThumbnail(Context context, ImageView imageView, String imageUrl) {
		g_2.b(context)
				.a(imageUrl)
				.b(R.mipmap.error_picture)
				.c()  // 中心裁剪
				.a(Priority.NORMAL)
				.a(DiskCacheStrategy.ALL)
				.a(0.5f)  // 加载原图的50%作为预览
				.a(imageView);
	}

	// 圆角图片(自定义宽高)
	public void loadRoundedCorners(Context context, ImageView imageView, Object imageUrl, int width, int height) {
		// When either size is zero or negative, nothing is requested and the view keeps its
		// current image.
		if (width > 0 && height > 0) {
			g_2.b(context)
					.a(imageUrl)
					.b(R.mipmap.error_picture)
					.c()
					.a(Priority.NORMAL)
					.a(DiskCacheStrategy.ALL)
					.a(new d[]{new RoundedCornersTransformation(context)})
					.a(width, height)
					.a(imageView);
		}
	}

	// 圆角图片(自定义宽高)，加载结束后隐藏指定View
	public void loadRoundedAndHide(Context context, ImageView imageView, String url,int width, int height,View hideView) {
		// A non-positive width or height skips the load, so hideView also stays visible.
		if (width > 0 && height > 0) {
			g_2.b(context)
					.a(url)
					.b(R.mipmap.error_picture)
					.c()
					.a(Priority.NORMAL)
					.a(DiskCacheStrategy.ALL)
					.a(new d[]{new RoundedCornersTransformation(context)})
					.a(width, height)
					.a(new com.bumptech.glide.request.b.d(imageView) {
						@Override
						public void a(final com.bumptech.glide.load.resource.a.b resource,
								com.bumptech.glide.request.a.c<? super com.bumptech.glide.load.resource.a.b> cp) {
							// The parent call runs first so the image is set on the view before
							// the other view is hidden.
							super.a(resource, cp);
							// Hidden on success as well as on failure, so it never stays on screen
							// after the request ends.
							hideView.setVisibility(View.GONE);
						}

						@Override
						public void a(Exception e, Drawable errorDrawable) {
							super.a(e, errorDrawable);
							hideView.setVisibility(View.GONE);
						}
					});
		}
	}

    // 加载圆形头像
    public void loadCircle(Context context, ImageView imageView, String headUrl) {
        g_2.b(context)
                .a(headUrl)
                .b(R.mipmap.error_picture)
                .c() // 中心裁剪
                .a(Priority.NORMAL) // 中优先级
                .a(DiskCacheStrategy.ALL) // 同时缓存原始图片和调整大小后的图片
                .a(new f[]{new CircleTransformation(context)})
                .a(imageView);
    }

	// 加载带组图片背景的圆角图片
	public void loadRoundedWithBackground(Context context, ImageView imageView, String imageUrl) {
		g_2.b(context)
				.a(imageUrl)
				.b(R.drawable.shape_group_bg)  // 错误图
				.c()  // 中心裁剪
				.a(Priority.NORMAL)  // 中优先级
				.a(DiskCacheStrategy.ALL)  // 磁盘缓存策略
				.a(new f[]{new RoundedCornersTransformation(context, 5)})  // 圆角转换器
				.a(imageView);
	}

	// 加载图片（带ProgressBar）
	public void loadWithProgressBar(Context context, ImageView imageView, String imageUrl,final ProgressBar progressBar) {
		g_2.b(context)
				.a(imageUrl)
				.c()  // 中心裁剪
				.a(Priority.NORMAL)  // 中优先级
				.a(DiskCacheStrategy.ALL)  // 磁盘缓存策略
				.b(R.mipmap.error_picture)  // 错误图
				.a(new com.bumptech.glide.request.b.d(imageView) {
					// The ProgressBar is dismissed on both paths, so a failed load does not leave
					// it spinning.
					@Override
					public void a(final com.bumptech.glide.load.resource.a.b resource,
							com.bumptech.glide.request.a.c<? super com.bumptech.glide.load.resource.a.b> cp) {
						super.a(resource, cp);
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void a(Exception e, Drawable errorDrawable) {
						super.a(e, errorDrawable);
						progressBar.setVisibility(View.GONE);
					}
				});
	}

	// 加载图片并回调为Bitmap
	public void loadBitmap(Context context, String imageUrl, final ImageCallback callback) {
		// Only the success path reaches the callback; on failure the caller gets no call.
		g_2.b(context)
				.a(imageUrl)
				.j()
				.a(Priority.NORMAL)
				.a(DiskCacheStrategy.ALL)
				.b(R.mipmap.error_picture)
				.a(new g<Bitmap>() {
					@Override
					public void a(Bitmap resource, com.bumptech.glide.request.a.c<? super Bitmap> cp) {
						callback.onBitmapLoaded(resource);
					}
				});
	}

	// 图片回调接口
	public interface ImageCallback {
		void onBitmapLoaded(Bitmap bitmap);
	}
}
