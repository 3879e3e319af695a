package org.melvorix.appupdate.impl.presentation.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.melvorix.appupdate.impl.data.UpdateFiles
import org.melvorix.ui_common.utils.AndroidUtilities

/**
 * Downloads the update package named by the start intent (`url_update_path`, `APK_VERSION`) into
 * the app's storage and reports to the update screen by broadcasts limited to this app's package
 * (its receivers are not exported): progress in percent, an error (with `FULL_EXTERNAL` when the
 * storage is too small) or the file being ready. A ready file is handed to the installer at once.
 * Stopping the service cancels the download.
 */
class DownloadService : Service() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var call: Call? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra(EXTRA_URL).orEmpty()
        val version = intent?.getIntExtra(EXTRA_VERSION, 0) ?: 0
        call?.cancel()
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            sendError(fullStorage = false)
            stopSelf(startId)
            return START_NOT_STICKY
        }
        call = client.newCall(request).also { it.enqueue(DownloadCallback(version, startId)) }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        call?.cancel()
        call = null
        super.onDestroy()
    }

    private inner class DownloadCallback(private val version: Int, private val startId: Int) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            finish(call) { sendError(fullStorage = false) }
        }

        override fun onResponse(call: Call, response: Response) {
            val apk = UpdateFiles.apkFile(this@DownloadService, version)
            val part = UpdateFiles.partFile(this@DownloadService, version)
            val outcome = try {
                response.use { download(it, part) }
                if (part.renameTo(apk)) Outcome.READY else Outcome.FAILED
            } catch (e: IOException) {
                part.delete()
                if (e.isStorageFull()) Outcome.STORAGE_FULL else Outcome.FAILED
            }
            finish(call) {
                if (outcome == Outcome.READY) {
                    sendBroadcast(appIntent(ACTION_FILE_READY).putExtra(EXTRA_FILE_READY, true))
                    AndroidUtilities.openFile(this@DownloadService, apk.path)
                } else {
                    sendError(fullStorage = outcome == Outcome.STORAGE_FULL)
                }
            }
        }

        private fun download(response: Response, target: File) {
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body ?: throw IOException("Empty body")
            val total = body.contentLength()
            val directory = target.parentFile ?: throw IOException("No directory for $target")
            if (total > 0 && total > directory.usableSpace) throw StorageFullException()
            var done = 0L
            var reported = -1
            body.byteStream().use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        val percent = if (total > 0) (done * 100 / total).toInt() else 0
                        if (percent != reported) {
                            reported = percent
                            sendBroadcast(appIntent(ACTION_PROGRESS).putExtra(EXTRA_PROGRESS, percent))
                        }
                    }
                }
            }
            if (reported != 100) sendBroadcast(appIntent(ACTION_PROGRESS).putExtra(EXTRA_PROGRESS, 100))
        }

        /**
         * Runs [report] on the main thread, unless this download was cancelled meanwhile: replaced
         * by a newer one or ended with the service.
         */
        private fun finish(call: Call, report: () -> Unit) {
            mainHandler.post {
                if (this@DownloadService.call !== call) return@post
                report()
                this@DownloadService.call = null
                stopSelf(startId)
            }
        }
    }

    private fun sendError(fullStorage: Boolean) {
        sendBroadcast(appIntent(ACTION_ERROR).putExtra(EXTRA_FULL_EXTERNAL, fullStorage))
    }

    private fun appIntent(action: String): Intent = Intent(action).setPackage(packageName)

    private fun IOException.isStorageFull(): Boolean =
        this is StorageFullException || message?.contains("ENOSPC") == true

    private class StorageFullException : IOException("Not enough storage for the update")

    private enum class Outcome { READY, FAILED, STORAGE_FULL }

    private companion object {
        const val EXTRA_URL = "url_update_path"
        const val EXTRA_VERSION = "APK_VERSION"

        const val ACTION_PROGRESS = "download_progress_receiver"
        const val ACTION_ERROR = "error_update_receiver"
        const val ACTION_FILE_READY = "file_is_ready_receiver"
        const val EXTRA_PROGRESS = "download_progress"
        const val EXTRA_FULL_EXTERNAL = "FULL_EXTERNAL"
        const val EXTRA_FILE_READY = "file_is_ready"

        const val BUFFER_SIZE = 8 * 1024

        val client: OkHttpClient by lazy { OkHttpClient() }
    }
}
