/*
 * Reads files bundled in the app's assets through AppContext.context's AssetManager. It offers an
 * existence check that opens and closes the asset, drawable loading chosen by file extension, and
 * whole-file text reads that return an empty string instead of throwing; readAssetOrDefault
 * combines the existence check with a read to fall back to a second path.
 */
package app.util;

import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

import app.AppContext;

public abstract class AssetUtils {
	/**
	 * True only if the asset opens; any failure prints its stack trace and yields false.
	 */
	public static boolean exists(String path) {
		boolean result = true;
		try {
			AppContext.context.getAssets().open(path).close();
			result = true;
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The extension decides the loader: .png and .jpg decode from the stream, .xml goes through an
	 * XML parser opened on "assets/"+path, and any other extension returns null. An asset that
	 * cannot be opened returns null before either branch runs.
	 */
	public static Drawable loadDrawable(String path) {
		if (path == null) {
			return null;
		}
		Drawable result = null;
		InputStream stream;
		try {
			stream = AppContext.context.getAssets().open(path);
			if (path.endsWith(".png") || path.endsWith(".jpg")) {
				result = Drawable.createFromStream(stream, null);
			}
		} catch (IOException e) {
			return null;
		}
		try {
			if (path.endsWith(".xml")) {
				XmlResourceParser xmlParser = AppContext.context.getAssets().openXmlResourceParser("assets/"+path);
				result = Drawable.createFromXml(AppContext.context.getResources(), xmlParser);
				xmlParser.close();
			}
			stream.close();
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String readAsset(String path) {
		String result = "";
		try {
			InputStream input = AppContext.context.getAssets().open(path);
			// The buffer is sized by available() and the bytes are decoded with the platform
			// default charset.
			int size = input.available();
			byte[] buffer = new byte[size];
			input.read(buffer);
			input.close();
			result = new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String readAssetOrDefault(String path, String otherPath) {
		// Only path is checked; if otherPath cannot be opened either, the result is the empty
		// string.
		if (!exists(path)) {
			path = otherPath;
		}

		String result = "";
		try {
			InputStream input = AppContext.context.getAssets().open(path);
			int size = input.available();
			byte[] buffer = new byte[size];
			input.read(buffer);
			input.close();
			result = new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
