/*
 * Stands in for com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload.UploadProgressListener
 * of the unserved rxretrofitlibrary: told how many bytes of an upload have been written.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload;

public interface UploadProgressListener {

    void onProgress(long currentBytesCount, long totalBytesCount);
}
