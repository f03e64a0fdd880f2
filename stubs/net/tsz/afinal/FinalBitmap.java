// Stand-in for the afinal library's FinalBitmap: loads an image URL on a background thread over
// HttpURLConnection and shows it in an ImageView, or as the background of any other view.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "FinalBitmap");
		t.setDaemon(true);
		return t;
	});
	/**
	 * LruCache counts entries here, as sizeOf keeps its default of 1, so at most 40 decoded
	 * bitmaps stay in memory whatever their size. afinal's FinalBitmap also keeps a disk cache,
	 * but nothing here is written to disk.
	 */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(40);
	/** The URL each view waits for, so a recycled list row shows only its latest image. */
	private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

	private final Context context;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void display(final View view, final String uri) {
		if (view == null || uri == null || uri.length() == 0) {
			return;
		}
		Bitmap cached = CACHE.get(uri);
		synchronized (PENDING) {
			PENDING.put(view, uri);
		}
		if (cached != null) {
			show(view, cached);
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(() -> {
			Bitmap bitmap = null;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(10 * 1000);
				InputStream in = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bitmap == null) {
				return;
			}
			CACHE.put(uri, bitmap);
			final Bitmap loaded = bitmap;
			handler.post(() -> {
				synchronized (PENDING) {
					if (!uri.equals(PENDING.get(view))) {
						return;
					}
				}
				show(view, loaded);
			});
		});
	}

	private void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		}
	}
}
