/*
 * Loads an image URL with Glide at its original resolution and sizes an ImageView to fit the
 * screen while keeping the aspect ratio. It also sets a blurred copy on an optional background
 * view and reports the bitmap's pixel size to an optional MaterialCallback. The load is skipped
 * when the context is null, or is an Activity that is finishing or destroyed. Separate private
 * helpers size an ImageView inside a RelativeLayout from the layout's and the bitmap's
 * orientation, then report the resulting view size to a MaterialCallback.
 */
package org.telrarix.ad.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import org.telrarix.ad.sdk.callback.MaterialCallback;

public class ImageViewUtils {

    private static final String TAG = "ImageViewUtils";

    public static void imageFullGlide(final Context context,
                                      final ImageView imageView,
                                      final String imageUrl,
                                      final ImageView imageViewBg) {
        // Passes a null MaterialCallback, so size reporting is skipped.
        imageFullGlide(context, imageView, imageUrl, imageViewBg, null);
    }


    public static void imageFullGlide(final Context context,
                                      final ImageView imageView,
                                      final String imageUrl,
                                      final ImageView imageViewBg,
                                      final MaterialCallback materialCallback) {

        // 在加载前验证 context 是否有效
        if (!isValidContext(context)) {
            // Glide.with throws for a destroyed Activity. A finishing or destroyed Activity
            // context therefore returns here, and nothing is loaded.
            return;
        }

        if (imageView == null) {
            Log.d(TAG, "imageFullGlide: imageView is null");
            // A null imageView ends the call before any load starts, so the callback is not
            // invoked either.
            return;
        }

        // Glide.with(context) ties the request to that context's lifecycle. SIZE_ORIGINAL decodes
        // the full-resolution bitmap, so a large image means a large allocation on every call.
        // Each call creates a fresh CustomTarget that is not bound to the ImageView, so a newer
        // load for the same view does not cancel an earlier one.
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) // 加载原始尺寸的图片
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // 检查 ImageView 是否可用
                        if (imageView == null) {
                            return;
                        }
                        // From Glide's memory cache the bitmap comes at once, before the view is
                        // on screen: it is set once the view is attached.
                        if (!imageView.isAttachedToWindow()) {
                            // The callback re-enters from the view's message queue. If the view is
                            // never attached, nothing below runs: no sizing, no bitmap and no
                            // MaterialCallback.
                            imageView.post(() -> onResourceReady(resource, transition));
                            return;
                        }
                        // 实现图片全屏展示逻辑
                        fitImageToScreen(imageView, resource);

                        try {
                            // The blur runs on the main thread. A null result or a null
                            // imageViewBg leaves the background unchanged. An exception is
                            // printed, so the foreground image is still set.
                            Bitmap blurredBitmap = BlurUtils.blur(resource, 4, 20);
                            if (blurredBitmap != null && imageViewBg != null)
                                imageViewBg.setImageBitmap(blurredBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        imageView.setImageBitmap(resource);
                        // 显示资源回调
                        if (materialCallback != null) {
                            if (resource != null) {
                                MaterialCallback.MaterialBean materialBean = new MaterialCallback.MaterialBean();
                                // This reports the decoded bitmap's pixel size, not the fitted
                                // view size that fitImageToScreen chose.
                                materialBean.width = resource.getWidth();
                                materialBean.height = resource.getHeight();
                                materialCallback.image(materialBean);
                            }
                        }

                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    /**
     * 检查 context 是否有效
      */
    private static boolean isValidContext(Context context) {
        if (context == null) {
            Log.d(TAG, "isValidContext: context is null");
            return false;
        }

        // Lifecycle is checked only for Activity contexts. Any other non-null Context, such as an
        // Application, passes.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Log.d(TAG, "isValidContext: activity is null");
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    private static void fitImageToScreen(ImageView imageView, Bitmap bitmap) {
        // 获取图片的原始宽高
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        Log.d(TAG, "imageWidth: " + imageWidth);
        Log.d(TAG, "imageHeight: " + imageHeight);
        // 获取屏幕宽高
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // 计算图片适应屏幕的缩放比例
        float scaleX = (float) screenWidth / imageWidth;
        float scaleY = (float) screenHeight / imageHeight;
        // Example: a 1080x2400 screen and a 2000x1000 image give scaleX 0.54 and scaleY 2.4. The
        // smaller, 0.54, yields 1080x540, which fills the width. Small images are scaled up too,
        // because scale can exceed 1.
        float scale = Math.min(scaleX, scaleY); // 选择较小的缩放比例以保证图片不会被拉伸

        // 计算适应屏幕的宽高
        int fitWidth = Math.round(imageWidth * scale);
        int fitHeight = Math.round(imageHeight * scale);

        // 更新ImageView的布局参数
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // getLayoutParams is null until the view has a parent. The attach check in onResourceReady
        // guarantees one before this runs.
        params.width = fitWidth;
        params.height = fitHeight;
        imageView.setLayoutParams(params);
    }

    /**
     * Picks vertical or horizontal from the two orientations. Only a portrait layout with a
     * landscape or square bitmap uses horizontal. Any landscape layout, and a portrait layout with
     * a portrait bitmap, use vertical. A square layout, including an unmeasured 0x0 one, matches
     * no branch, so nothing is sized and the callback is not called.
     */
    private static void autoFullWidthHeight(RelativeLayout popupLayout, ImageView imageView, Bitmap bitmap, MaterialCallback materialCallback) {
        // 获取布局的宽高
        int layoutWidth = popupLayout.getWidth();
        int layoutHeight = popupLayout.getHeight();

        // 获取图片的宽高
        int drawableWidth = bitmap.getWidth();
        int drawableHeight = bitmap.getHeight();

        // 竖画 VS 竖图
        if ((layoutWidth < layoutHeight) && (drawableWidth < drawableHeight)) {
            // The four conditions are mutually exclusive, so at most one sizing method runs per
            // call.
            LogUtils.d(TAG, "显示状态:竖画 VS 竖图");
            vertical(popupLayout, imageView, bitmap, materialCallback);
        }
        // 竖画 VS 横图
        if ((layoutWidth < layoutHeight) && (drawableWidth >= drawableHeight)) {
            LogUtils.d(TAG, "显示状态:竖画 VS 横图");
            horizontal(popupLayout, imageView, bitmap, materialCallback);
        }
        // 横画 VS 竖图
        if ((layoutWidth > layoutHeight) && (drawableWidth < drawableHeight)) {
            LogUtils.d(TAG, "显示状态:横画 VS 竖图");
            vertical(popupLayout, imageView, bitmap, materialCallback);
        }
        // 横画 VS 横图
        if ((layoutWidth > layoutHeight) && (drawableWidth >= drawableHeight)) {
            LogUtils.d(TAG, "显示状态:横画 VS 横图");
            // A landscape layout with a landscape bitmap still goes to vertical, which fills the
            // layout height.
            vertical(popupLayout, imageView, bitmap, materialCallback);
        }
    }

    private static void vertical(RelativeLayout popupLayout, ImageView imageView, Bitmap bitmap, MaterialCallback materialCallback) {
        LogUtils.d(TAG, "显示模式:vertical");
        int layoutWidth = popupLayout.getWidth(); // 布局宽度
        int layoutHeight = popupLayout.getHeight(); // 布局高度
        int drawableWidth = bitmap.getWidth(); // bitmap 宽度
        int drawableHeight = bitmap.getHeight(); // bitmap 高度

        // The value stored in adjustedHeight becomes the view's width, keeping the bitmap's aspect
        // ratio at full layout height. A 600x1000 bitmap in a 1080x1920 layout gives
        // (600*1920)/1000 = 1152 px, which is wider than the layout. Integer division truncates
        // any fraction.
        int adjustedHeight = (drawableWidth * layoutHeight) / drawableHeight;// 按布局高度计算调整后的宽度
        LogUtils.d(TAG, "打印长宽:布");
        LogUtils.d(TAG, "Width:" + layoutWidth);
        LogUtils.d(TAG, "Height:" + layoutHeight);
        LogUtils.d(TAG, "打印长宽:图");
        LogUtils.d(TAG, "Width:" + bitmap.getWidth());
        LogUtils.d(TAG, "Height:" + bitmap.getHeight());
        LogUtils.d(TAG, "打印长宽:像");
        LogUtils.d(TAG, "Width:" + adjustedHeight);
        LogUtils.d(TAG, "Height:" + layoutHeight);

        // 设置 ImageView 的宽高
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = adjustedHeight;
        layoutParams.height = layoutHeight;
        imageView.setLayoutParams(layoutParams);

        // 设置素材比例
        MaterialCallback.MaterialBean materialBean = new MaterialCallback.MaterialBean();
        materialBean.width = adjustedHeight;
        materialBean.height = layoutHeight;
        // materialCallback is used without a null check, so callers of autoFullWidthHeight must
        // always pass one.
        materialCallback.image(materialBean);
    }

    private static void horizontal(RelativeLayout popupLayout, ImageView imageView, Bitmap bitmap, MaterialCallback materialCallback) {
        LogUtils.d(TAG, "显示模式:horizontal");
        int layoutWidth = popupLayout.getWidth(); // 布局宽度
        int layoutHeight = popupLayout.getHeight(); // 布局高度
        int drawableWidth = bitmap.getWidth(); // bitmap 宽度
        int drawableHeight = bitmap.getHeight(); // bitmap 高度

        // This is the height that keeps the bitmap's aspect ratio at layout width. A 1600x900
        // bitmap in a 1080x1920 layout gives (900*1080)/1600 = 607.5, truncated to 607.
        int adjustedHeight = (drawableHeight * layoutWidth) / drawableWidth;// 计算调整后的 bitmap 高度
        LogUtils.d(TAG, "打印长宽:布");
        LogUtils.d(TAG, "Width:" + layoutWidth);
        LogUtils.d(TAG, "Height:" + layoutHeight);
        LogUtils.d(TAG, "打印长宽:图");
        LogUtils.d(TAG, "Width:" + bitmap.getWidth());
        LogUtils.d(TAG, "Height:" + bitmap.getHeight());
        LogUtils.d(TAG, "打印长宽:像");
        LogUtils.d(TAG, "Width:" + drawableWidth);
        LogUtils.d(TAG, "Height:" + adjustedHeight);

        // 设置 ImageView 的宽高
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The size applied and reported is drawableWidth by adjustedHeight: 1600 by 607 in the
        // example above.
        layoutParams.width = drawableWidth;
        layoutParams.height = adjustedHeight;
        imageView.setLayoutParams(layoutParams);

        // 设置素材比例
        MaterialCallback.MaterialBean materialBean = new MaterialCallback.MaterialBean();
        materialBean.width = drawableWidth;
        materialBean.height = adjustedHeight;
        materialCallback.image(materialBean);
    }
}
