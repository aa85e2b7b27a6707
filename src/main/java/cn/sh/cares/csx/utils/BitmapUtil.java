/*
 * Decodes bundled image resources in RGB_565 and fetches remote images through one lazily created
 * Volley queue that every loadHead call shares.
 */
package cn.sh.cares.csx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片读取与加载
 */
public class BitmapUtil {
	/**
	 * Created on the first loadHead call and reused for all later requests.
	 */
	private static RequestQueue queue;

	/**
	 * 以最省内存的方式读取本地资源的图片
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888, so a 100x100 image needs
		// 20,000 bytes instead of 40,000, but any alpha channel is lost.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				// The stream is closed in finally so that it is released even when decoding
				// throws, and a close error is ignored so it cannot hide the decoded result.
				is.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/**
	 * 从服务器下载图片并显示在 imageView 中，失败时保持原图
	 */
	public static void loadHead(final ImageView imageView, String url) {
		if (queue == null) {
			// Uses the application context so the long-lived queue does not hold on to the view's
			// activity.
			queue = Volley.newRequestQueue(imageView.getContext().getApplicationContext());
		}
		// A maximum width and height of 0 decode the image at full size. The null error listener
		// means a failed download leaves the current image as it is.
		queue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				imageView.setImageBitmap(bitmap);
			}
		}, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, null));
	}
}
