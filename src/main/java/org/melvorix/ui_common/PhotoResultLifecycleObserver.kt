package org.melvorix.ui_common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.io.Serializable

/**
 * Lets the user hand a web page or an identification form a picture: from the gallery or a new
 * photo (a form hears only of the photo). The result comes
 * through the activity's result registry, so it reaches the activity even after it was recreated
 * while the picker was open; [ExtraDataContainer] carries the photo's file across that.
 */
class PhotoResultLifecycleObserver(
    private val registry: ActivityResultRegistry,
) : DefaultLifecycleObserver {

    /** The file the camera writes the photo to, kept in the activity's saved state. */
    class ExtraDataContainer(val photoPath: String = "") : Serializable

    private var extraDataContainer = ExtraDataContainer()
    private var cameraCallback: (Int, File) -> Unit = { _, _ -> }
    private var intentCallback: (Int, Intent) -> Unit = { _, _ -> }
    private lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onCreate(owner: LifecycleOwner) {
        launcher = registry.register(KEY, owner, ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (data?.data != null || data?.clipData != null) {
                intentCallback(result.resultCode, data)
            } else {
                cameraCallback(result.resultCode, File(extraDataContainer.photoPath))
            }
        }
    }

    fun setResultCallbacks(onCameraResult: (Int, File) -> Unit, onIntentResult: (Int, Intent) -> Unit = { _, _ -> }) {
        cameraCallback = onCameraResult
        intentCallback = onIntentResult
    }

    fun getExtraDataContainer(): ExtraDataContainer = extraDataContainer

    fun setExtraDataContainer(container: ExtraDataContainer) {
        extraDataContainer = container
    }

    /** Whether the picker answered with a picture the page can be given. */
    fun handleIntentResult(data: Intent, context: Context): Boolean = data.data != null || data.clipData != null

    fun openImagePicker(activity: Activity) {
        val photo = File.createTempFile("photo", ".jpg", activity.cacheDir)
        extraDataContainer = ExtraDataContainer(photo.path)
        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "${activity.packageName}.provider", photo))
        val gallery = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        launcher.launch(Intent.createChooser(gallery, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera)))
    }

    private companion object {
        const val KEY = "PHOTO_RESULT"
    }
}
