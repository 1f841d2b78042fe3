/*
 * An ImageView that loads a bitmap for a URL on a background task and shows it only if the view
 * still holds that URL when the task ends. setImageUrl tags the view with the URL, shows the
 * default resource, cancels any earlier task and starts a new one, on a shared thread pool from
 * Honeycomb up. The task waits for layout, fills the {width} and {height} placeholders from the
 * view's size and fetches through Help_ImageUrl.getBitmapAndCache. onPostExecute then compares the
 * tag before applying the bitmap.
 */
package com.fenvefen.jailafrite.Activities.Helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncImageView extends ImageView {
	/**
	 * One pool is shared by every instance. It starts up to 60 threads before queueing, queues 80
	 * tasks and grows to 80 threads, and extra threads end after 10 idle seconds; with the default
	 * handler, a task submitted beyond that is rejected.
	 */
	static int corePoolSize = 60;
	static int maximumPoolSize = 80;
	static int keepAliveTime = 10;
	final static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(maximumPoolSize);
	static Executor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue);

	/**
	 * Holds the task for the latest URL; its url field tells setImageUrl whether that URL is
	 * already being loaded.
	 */
	AsyncImageTask asyncTask;

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		resetAsyncTask();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetAsyncTask();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetAsyncTask();
	}

	/**
	 * With the url nulled, the next setImageUrl call starts a fresh task even for the same URL,
	 * and a task that finds url null at the start of doInBackground skips the download.
	 */
	private void resetAsyncTask() {
		try {
			if (asyncTask != null) {
				asyncTask.url = null;
			}
		} catch (Exception ex) {
			// fail safe
		}
	}

	public void setImageUrl(String url, Integer maxWidht, Integer maxHeight) {
		setImageUrl(url, maxWidht, maxHeight, 0, null);
	}

	public void setImageUrl(String url, Integer maxWidht, Integer maxHeight, ScaleType scaleType) {
		setImageUrl(url, maxWidht, maxHeight, 0, scaleType);
	}

	/**
	 * Does nothing when the current task already carries this URL. The tag is set first so that a
	 * slower result for an older URL fails the check in onPostExecute. A null url shows the
	 * default image and starts no task.
	 */
	public void setImageUrl(String url, Integer maxWidht, Integer maxHeight, int defaultImage, ScaleType scaleType) {
		setTag(url);
		if (asyncTask == null || asyncTask.url == null || !asyncTask.url.equals(url)) {
			setImageResource(defaultImage);
			if (url != null) {
				if (asyncTask != null) {
					// cancel(false) does not interrupt the download, but AsyncTask then calls
					// onCancelled instead of onPostExecute, so that result is never applied.
					asyncTask.cancel(false);
					asyncTask = null;
				}
				asyncTask = new AsyncImageTask(url, maxWidht, maxHeight, scaleType);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					asyncTask.executeOnExecutor(threadPoolExecutor);
				} else {
					asyncTask.execute();
				}
			}
		}
	}

	private class AsyncImageTask extends AsyncTask<Void, Void, String> {
		String url;
		ScaleType scaleType;
		Integer maxWidth, maxHeight;
		Bitmap bitmap;

		public AsyncImageTask(String url, Integer maxWidth, Integer maxHeight, ScaleType scaleType) {
			this.url = url;
			this.maxHeight = maxHeight;
			this.maxWidth = maxWidth;
			this.scaleType = scaleType;
		}

		@Override
		protected String doInBackground(Void... params) {
			if (url != null) {
				// Wait up to one second for the view to be laid out
				try {
					// Polls up to 20 times at 50 ms while the view has no width yet.
					for (int i = 0; AsyncImageView.this.getWidth() == 0 && i < 20; i++) {
						Thread.sleep(50);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Targets 80% of the view's size, capped by the maximum. For example, a view 500
				// wide with maxWidth 300 gives 400, then 300. A maximum of -1 forces -1.
				int width = (int) (AsyncImageView.this.getWidth() * 0.8);
				if (maxWidth != null && (width > maxWidth || maxWidth == -1)) {
					width = maxWidth;
				}
				int height = (int) (AsyncImageView.this.getHeight() * 0.8);
				if (maxHeight != null && (height > maxHeight || maxHeight == -1)) {
					height = maxHeight;
				}

				String tempoUrl = url;
				// Width is -1 only when maxWidth was -1, and then the URL is used without
				// placeholder substitution.
				if (width != -1) {
					tempoUrl = tempoUrl.replace("{width}", width + "").replace("{height}", height + "");
				}
				bitmap = Help_ImageUrl.getBitmapAndCache(getContext(), tempoUrl);
			}
			return url;
		}

		@Override
		protected void onPostExecute(String url) {
			try {
				// Visibility is set even when the URL no longer matches or the fetch returned no
				// bitmap.
				if (AsyncImageView.this.getTag().equals(url)) {
					if (bitmap != null) {
						AsyncImageView.this.setImageBitmap(bitmap);
						// A null scale type (the overload without one) keeps the view's own.
						if (scaleType != null) {
							AsyncImageView.this.setScaleType(scaleType);
						}
					}
				}

				AsyncImageView.this.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Drops the task's reference once the bitmap has been handed to the view.
			bitmap = null;
		}
	}
}
