package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import app.AppContext;

public abstract class FileUtils {

	/**
	 * The folder a root names ("app_cache:" is the app's cache dir); "" for another root.
	 */
	private static File rootDir(Context context, String root) {
		// Any other root is used as a folder path exactly as given.
		return root.equals("app_cache:") ? context.getCacheDir() : new File(root);
	}

	/**
	 * Path of the file in the folder under the root, creating the folder.
	 */
	public static String resolveDir(String root, String folder, String fileName) {
		File dir = new File(rootDir(AppContext.context, root), folder);
		// The folder is made here, so the caller can write the file straight away.
		dir.mkdirs();
		return new File(dir, fileName).getAbsolutePath();
	}

	public static void writeText(String path, String text) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// Written as UTF-8, which readText expects.
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The file's text, or "" when it cannot be read.
	 */
	public static String readText(String path) {
		try (FileInputStream in = new FileInputStream(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// A missing file and a read error both give "", the same as an empty file.
			return "";
		}
	}

	/**
	 * Deletes the folder's files once together they pass maxBytes.
	 */
	public static void clearIfLarger(Context context, String root, String folder, long maxBytes) {
		File[] files = new File(rootDir(context, root), folder).listFiles();
		// listFiles gives null when the folder is missing or cannot be read.
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		if (total <= maxBytes) {
			return;
		}
		// Every file goes, not just enough to get under maxBytes. A non-empty subfolder survives,
		// since delete fails on it.
		for (File f : files) {
			f.delete();
		}
	}
}
