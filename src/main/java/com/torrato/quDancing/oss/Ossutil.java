/*
 * Sends one file per POST to the upload endpoint under BaseModel's host and bucket, and reads the
 * whole response body as that file's URL; the list form uploads the paths one by one.
 */
package com.torrato.quDancing.oss;

import com.torrato.quDancing.model.BaseModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Uploads local files to the app's file store and returns their URLs. Blocking: the models call it
 * off the main thread. A path that is already a URL is returned as it is; a failed upload gives null.
 */
public class Ossutil {

    public String getOssUrl(String path, String dir) {
        // Null, empty and http paths skip the upload, so remote URLs and local paths can share one
        // list.
        if (path == null || path.length() == 0 || path.startsWith("http")) return path;
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            File file = new File(path);
            // dir is joined unencoded right before the name, so it carries its own trailing slash,
            // as avatar/ does; only the file name is URL-encoded.
            conn = (HttpURLConnection) new URL("http://" + BaseModel.HOSTIP + "/upload/"
                    + BaseModel.bucket + "/" + dir + URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            out = conn.getOutputStream();
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            out.close();
            // The \A delimiter makes next() return the whole body at once; an empty body gives
            // null.
            Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            String url = scanner.hasNext() ? scanner.next().trim() : null;
            scanner.close();
            return url;
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) try { in.close(); } catch (Exception ignored) { }
            if (out != null) try { out.close(); } catch (Exception ignored) { }
            if (conn != null) conn.disconnect();
        }
    }

    public ArrayList<String> getOssUrl(List<String> paths, String dir) {
        if (paths == null) return null;
        ArrayList<String> urls = new ArrayList<>();
        for (String path : paths) {
            String url = getOssUrl(path, dir);
            // Failed uploads are dropped, so the result can be shorter than paths, and indexes
            // need not line up.
            if (url != null) urls.add(url);
        }
        return urls;
    }

    public ArrayList<String> getOssUrlShop(List<String> paths, String dir) {
        return getOssUrl(paths, dir);
    }

    public String getOssUrlAvatar(String path) {
        return getOssUrl(path, "avatar/");
    }
}
