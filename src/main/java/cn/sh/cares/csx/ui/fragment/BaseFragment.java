/*
 * Serves as a base for fragments. onCreateView only logs and returns whatever the framework
 * default produces. setBG decodes the all_bg drawable at reduced size and wraps it in a
 * BitmapDrawable that subclasses can use as a background.
 */
package cn.sh.cares.csx.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;

import cn.sh.cares.csx.R;

/**
 * fragment的父类,负责设置背景
 */
public abstract class BaseFragment extends Fragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Log.e("TAG","onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	
	@SuppressWarnings("deprecation")
	public BitmapDrawable setBG() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		// A sample size of 2 keeps every second pixel in each dimension. A 1080x1920 image
		// therefore decodes to 540x960, a quarter of the pixel memory.
		opts.inSampleSize = 2;
		InputStream is = getResources().openRawResource(R.drawable.all_bg);
		Bitmap bmp;
		try {
			// The bitmap is null if the stream can't be decoded, and the returned drawable then
			// wraps null.
			bmp = BitmapFactory.decodeStream(is, null, opts);
		} finally {
			// Runs even when decoding throws. A failed close is only logged, so the decoded bitmap
			// is still returned.
			try {
				is.close();
			} catch (IOException e) {
				Log.e("TAG", "close all_bg stream failed", e);
			}
		}
		BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bmp);
		return bitmapDrawable;
	}
	
}
