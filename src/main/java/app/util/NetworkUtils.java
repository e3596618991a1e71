/*
 * Fetches text or files over URLConnection and reports connectivity. fetchText passes an empty
 * cookie and key to fetchTextWithHeaders. Both are static synchronized, so only one text fetch
 * runs at a time across the app. Errors are swallowed and whatever was read is returned, which is
 * "" on an early failure. downloadFile streams into a ".part" file and renames it on success. The
 * connectivity checks read the active network through AppContext.context.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import app.AppContext;

public abstract class NetworkUtils {
    /**
     * A timeout of zero or less leaves the connection's default timeout in place.
     */
    public static synchronized String fetchText(String urlStr, int connectTimeout, int readTimeout) {
        return fetchTextWithHeaders(urlStr, "", "", connectTimeout, readTimeout);
    }

    /**
     * Each line read gets "\n" appended, so "a\r\nb" comes back as "a\nb\n". A null cookie or key
     * throws inside the try, and the method then returns "".
     */
    public static synchronized String fetchTextWithHeaders(String urlStr, String cookie, String apiKey, int connectTimeout, int readTimeout) {
        StringBuilder builder = new StringBuilder();
        try {
            URL url = new URL(urlStr);
            URLConnection con = url.openConnection();
            con.setRequestProperty("Cache-Control", "no-cache");
            con.setDefaultUseCaches(false);
            con.setUseCaches(false);
            if (!cookie.isEmpty()) {
                con.setRequestProperty("Cookie", cookie);
            }
            if (!apiKey.isEmpty()) {
                // The header name comes from RemoteConfig.readKeyHeader(), and the header is added
                // only when apiKey is non-empty.
                con.addRequestProperty(RemoteConfig.readKeyHeader(), apiKey);
            }
            if (connectTimeout > 0) {
                con.setConnectTimeout(connectTimeout);
            }
            if (readTimeout > 0) {
                con.setReadTimeout(readTimeout);
            }
            // InputStreamReader without a charset decodes the body with the platform's default
            // charset.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    builder.append(readLine);
                    builder.append("\n");
                } else {
                    bufferedReader.close();
                    break;
                }
            }
        } catch (MalformedURLException e) {
        } catch (UnknownHostException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Saves what the URL answers to file (through file.part, so a reader never sees half a file);
     * false when the download fails.
     */
    public static boolean downloadFile(String urlStr, File file, int connectTimeout, int readTimeout) {
        // The download goes to file's path plus ".part", so the real file appears only through the
        // rename.
        File part = new File(file.getPath() + ".part");
        try {
            // The result of mkdirs is not checked. A directory that cannot be made shows up as an
            // IOException when the output file is opened.
            file.getParentFile().mkdirs();
            URLConnection con = new URL(urlStr).openConnection();
            con.setUseCaches(false);
            if (connectTimeout > 0) {
                con.setConnectTimeout(connectTimeout);
            }
            if (readTimeout > 0) {
                con.setReadTimeout(readTimeout);
            }
            // try-with-resources closes both streams before the rename, so the renamed file is
            // complete.
            try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // A failed rename returns false and leaves the completed ".part" file in place.
            return part.renameTo(file);
        } catch (IOException e) {
            // Removes the partial download after any I/O error, so the next attempt starts from an
            // empty ".part" file.
            part.delete();
            return false;
        }
    }

    public static boolean isOffline() {
        return !isNetworkAvailable();
    }

    /**
     * No active network gives false. A network that is still connecting already counts as
     * available.
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
