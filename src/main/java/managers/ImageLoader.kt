package managers

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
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

    /** The games' server, which the pictures' paths are under. */
    fun baseUrl(): String = appSettingsManager.serviceUrl()

    /**
     * Fetches the picture at [url] into the image cache before a game shows it; completes however
     * the fetch ends, as the game draws its own picture where the server has none.
     */
    fun preload(context: Context, url: String): Completable =
        Completable.create { emitter ->
            Glide.with(context).load(url).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    emitter.onComplete()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    emitter.onComplete()
                    return false
                }
            }).preload()
        }
}
