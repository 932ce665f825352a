package com.elrara.libs.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.infra.lib.common.util.LogUtil;

/**
 * Downloads a file with Android's DownloadManager into the public Downloads folder, named after
 * the URL's last path segment, with a notification that stays when the download is done.
 */
public class DownloadHelper {

    private static final String TAG = "DownloadHelper";

    public static void download(Activity activity, String url, String title, String desc) {
        // Spaces around the URL are dropped before parsing; a null url throws.
        Uri uri = Uri.parse(url.trim());
        String fileName = fileNameOf(uri);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(title);
        request.setDescription(desc);
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The last path segment leaves out the query, so "?x=1" never reaches the file name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager manager =
                (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once; the download runs in the system service, and the id is only
        // logged.
        long id = manager.enqueue(request);
        LogUtil.log(TAG, "download " + id + " " + url + " -> " + fileName);
    }

    /**
     * "http://host/files/hairstyle_2.apk?x=1" gives "hairstyle_2.apk"; a URL without a path
     * gives "download".
     */
    static String fileNameOf(Uri uri) {
        String segment = uri.getLastPathSegment();
        // A URL with only a host has no segment, so the fixed name is used.
        return TextUtils.isEmpty(segment) ? "download" : segment;
    }
}
