/*
 * Gets a bitmap for a url through a file cache in the app's cache directory. The first call
 * downloads the bytes, and every call decodes the stored file.
 */
package com.fenvefen.jailafrite.Activities.Helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;

public class Help_ImageUrl {
	/**
	 * Downloads the image once into the app's cache; later calls for the same url read the cached
	 * copy. Returns null when the image cannot be had.
	 */
	public static Bitmap getBitmapAndCache(Context context, String url) {
		// A name-based UUID of the url's bytes names the file, so the same url always finds the
		// same file.
		File file = new File(context.getCacheDir(), UUID.nameUUIDFromBytes(url.getBytes()).toString());
		if (!file.exists()) {
			// The download goes to a temporary file first, so a broken one is never read as cached.
			File download = new File(file.getPath() + ".part");
			try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(download)) {
				byte[] buffer = new byte[8192];
				for (int read; (read = in.read(buffer)) != -1;) {
					out.write(buffer, 0, read);
				}
			} catch (IOException e) {
				e.printStackTrace();
				download.delete();
				return null;
			}
			download.renameTo(file);
		}
		// decodeFile gives null when the file holds no decodable image, so that case also ends as
		// null.
		return BitmapFactory.decodeFile(file.getPath());
	}
}
