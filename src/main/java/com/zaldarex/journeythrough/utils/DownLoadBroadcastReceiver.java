/*
 * Handles DownloadManager broadcasts. When the download whose id is stored in preferences
 * finishes, it opens the file with the package-archive MIME type so the system installer can take
 * it. When download notifications are tapped, it removes those downloads, stores -1 as the id and
 * shows a cancel toast. The install path picks its URI by Android version and uses
 * getDownloadedFile on API 23.
 */
package com.zaldarex.journeythrough.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;

import java.io.File;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {

    public DownLoadBroadcastReceiver() {
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {

        DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // 下载完成
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Stored id from the "downloadplato" preferences, 0 if never saved; completions of any
            // other download are ignored.
            long goldccDownLoadId = context.getSharedPreferences("downloadplato", context.MODE_PRIVATE).getLong("plato", 0L);
            if(goldccDownLoadId == completeDownLoadId) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                Uri downloadFileUri = dManager.getUriForDownloadedFile(completeDownLoadId);
                // DownloadManager gives no URI unless the download succeeded, so nothing is
                // launched.
                if (downloadFileUri == null) {
                    return;
                }
                // On API 24 and up, the content URI is passed with a read grant for the receiving
                // app.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // API 23 only: a file URI is built from the local path, and a null file from
                    // getDownloadedFile makes Uri.fromFile throw.
                    install.setDataAndType(Uri.fromFile(getDownloadedFile(context, completeDownLoadId)), "application/vnd.android.package-archive");
                } else {
                    install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");

                }
                // A receiver's Context is not an Activity, so starting an activity from it needs a
                // new task.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            long[] clickedDownLoadIds = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            // Removes every tapped download, cancelling any that is still running.
            dManager.remove(clickedDownLoadIds);
            SharedPreferences mConfigPreferences = context.getSharedPreferences("downloadplato", context.MODE_PRIVATE);
            // -1 replaces the stored id so the old download no longer matches; commit writes
            // synchronously.
            mConfigPreferences.edit().putLong("plato", -1).commit();
            ToastUtils.showToast(R.string.goldccm_cancel_download);
        }
    }

    public static File getDownloadedFile(Context context, long downloadId) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        File result = null;
        // An id of -1 gives null at once; any other id is looked up only among successful
        // downloads, so pending or failed ones also give null.
        if (downloadId != -1) {    //检查是否有下载过，避免空指针异常
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cursor = dm.query(query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        result = new File(Uri.parse(uriString).getPath());
                    }
                }
                cursor.close();
            }
        }
        return result;
    }
}
