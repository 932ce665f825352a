package com.elrara.libs.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.common.base.util.toast.ToastUtils;
import com.infra.lib.common.util.LogUtil;

import java.util.Locale;

/**
 * Downloads a file with Android's DownloadManager into the public Downloads folder, named after
 * the URL's last path segment, with a notification that stays when the download is done.
 */
public class DownloadHelper {

    private static final String TAG = "DownloadHelper";

    /**
     * A URL the DownloadManager can't take (empty, not http/https) toasts "下载失败".
     */
    public static void download(Activity activity, String url, String title, String desc) {
        if (activity == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("no url");
            }
            Uri uri = Uri.parse(url.trim());
            String fileName = fileNameOf(uri);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(title == null ? fileName : title);
            request.setDescription(desc == null ? "" : desc);
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            String mimeType = mimeTypeOf(fileName);
            if (mimeType != null) {
                request.setMimeType(mimeType);
            }

            DownloadManager manager =
                    (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager == null) {
                throw new IllegalStateException("no DownloadManager");
            }
            long id = manager.enqueue(request);
            LogUtil.log(TAG, "download " + id + " " + url + " -> " + fileName);
        } catch (IllegalArgumentException e) {
            fail(activity, url, e);
        } catch (IllegalStateException e) {
            // No Downloads folder to write to, or no DownloadManager.
            fail(activity, url, e);
        }
    }

    private static void fail(Activity activity, String url, RuntimeException e) {
        LogUtil.log(TAG, "download failed " + url + ": " + e.getMessage());
        ToastUtils.show(activity, "下载失败");
    }

    /**
     * "http://host/files/hairstyle_2.apk?x=1" gives "hairstyle_2.apk"; a URL without a path
     * gives "download".
     */
    static String fileNameOf(Uri uri) {
        String segment = uri.getLastPathSegment();
        return TextUtils.isEmpty(segment) ? "download" : segment;
    }

    private static String mimeTypeOf(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.US);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
