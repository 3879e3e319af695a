/*
 * Wraps finished PDF bytes in a PrintDocumentAdapter. Layout names the document after the given
 * name, and write copies the bytes unchanged into the framework's file; no rendering is done here.
 */
package printing

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.FileOutputStream

/** Hands a ready PDF ([pdf]) to the system's print service under [name]. */
object PrintHelper {

    fun create(context: Context, name: String, pdf: ByteArray): PrintDocumentAdapter = object : PrintDocumentAdapter() {

        override fun onLayout(
            oldAttributes: PrintAttributes?,
            newAttributes: PrintAttributes?,
            cancellationSignal: CancellationSignal?,
            callback: LayoutResultCallback,
            extras: Bundle?,
        ) {
            // Honours a cancel that arrives before layout, so the framework gets a cancel result
            // instead of a document.
            if (cancellationSignal?.isCanceled == true) {
                callback.onLayoutCancelled()
                return
            }
            // Passing true reports the content as changed, so the framework asks for a fresh
            // write; the page count is left unset.
            callback.onLayoutFinished(
                PrintDocumentInfo.Builder("$name.pdf").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(),
                true,
            )
        }

        override fun onWrite(
            pages: Array<out PageRange>?,
            destination: ParcelFileDescriptor,
            cancellationSignal: CancellationSignal?,
            callback: WriteResultCallback,
        ) {
            // The whole PDF is written whatever page ranges were requested, and ALL_PAGES is
            // reported to match.
            FileOutputStream(destination.fileDescriptor).use { it.write(pdf) }
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        }
    }
}
