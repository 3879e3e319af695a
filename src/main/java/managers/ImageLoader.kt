package managers

import android.graphics.drawable.Drawable
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import imageloader.ImageLoadHelper.loadImage
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import settings.AppSettingsManager

/** The games' pictures, which lie on the games' server under paths the games name. */
class ImageLoader(private val appSettingsManager: AppSettingsManager) {

    /**
     * Completes once the picture shows or failed to load: a game is played without its picture
     * rather than not at all.
     */
    fun loadImage(path: String, imageView: ImageView): Completable =
        Single.fromCallable { appSettingsManager.serviceUrl() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { serviceUrl ->
                Completable.create { emitter ->
                    imageView.loadImage(serviceUrl + path, onLoadSuccess = emitter::onComplete, onLoadFailed = emitter::onComplete)
                }
            }

    /** A picture the app carries itself is shown at once: only the server's pictures are fetched. */
    fun load(imageView: ImageView, drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
    }

    /** The games' server, which the pictures' paths are relative to. */
    val baseUrl: String get() = appSettingsManager.serviceUrl()

    /**
     * Fetches the picture at [url] into the cache and gives the file it lies in. It waits for the
     * download, so it must run off the main thread.
     */
    fun loadFromUrl(context: Context, url: String): Single<String> =
        Single.fromCallable { Glide.with(context).downloadOnly().load(url).submit().get().absolutePath }
    /** A picture [loadFromUrl] has cached, shown from its file. */
    fun loadFile(path: String, imageView: ImageView) {
        imageView.loadImage(path)
}
