package cn.salesuite.saf.g;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the image-loading library's loader (outside code): shows the default drawable,
 * then loads the URL on a worker thread through a memory and a disk cache and sets the bitmap on
 * the UI thread, unless the view has been given another URL meanwhile.
 */
public class f {

	private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2);
	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(32);

	private final int defaultDrawable;
	private final File diskCache;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	public f(Context context, int defaultDrawable, String cacheDir) {
		this.defaultDrawable = defaultDrawable;
		File dir = new File(cacheDir);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			dir = new File(context.getCacheDir(), cacheDir);
			dir.mkdirs();
		}
		this.diskCache = dir;
	}

	public void displayImage(final String url, final ImageView imageView) {
		imageView.setTag(url);
		Bitmap cached = MEMORY.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(defaultDrawable);
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				MEMORY.put(url, bitmap);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	public void clearMemCache() {
		MEMORY.evictAll();
	}

	private Bitmap load(String url) {
		File file = new File(diskCache, Integer.toHexString(url.hashCode()));
		try {
			if (!file.exists()) {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				connection.disconnect();
			}
			InputStream in = new FileInputStream(file);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			file.delete();
			return null;
		}
	}
}
