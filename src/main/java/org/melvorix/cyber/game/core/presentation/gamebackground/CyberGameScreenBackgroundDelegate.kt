package org.melvorix.cyber.game.core.presentation.gamebackground

import android.graphics.Bitmap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import imageloader.ImageLoadHelper
import imageoptions.ImageOption
import org.melvorix.ui_common.utils.observeWithLifecycle
import org.melvorix.ui_common.viewcomponents.imageview.TopCropImageView
import themeutils.ColorAttrUtils

/**
 * Holds no state, so the same instance can drive any number of fragments.
 */
public class CyberGameScreenBackgroundDelegate {

    /**
     * Функция подписки на обновление картинок для viewModel [GameBackgroundViewModelDelegate]
     *
     * @param fragment фрагмент, с жизненным циклом которого связана подписка
     * @param gameBackgroundViewModelDelegate делегат viewModel фрагмента, в котором показывается картинка бэкраунда
     * @param imageView вьюха, в которую нужно подгрузить картинку
     * @param root корневая вью, у которой нужно поменять цвет фона
     * @param createBitmapListener callback, получающий Bitmap из картинки во вьюхе
     */
    public fun setup(
        fragment: Fragment,
        gameBackgroundViewModelDelegate: GameBackgroundViewModelDelegate,
        imageView: TopCropImageView,
        root: ConstraintLayout,
        createBitmapListener: (Bitmap) -> Unit = {}
    ) {
        // Collection stops with the fragment's lifecycle; every emitted model rebinds both the
        // image and the root color.
        gameBackgroundViewModelDelegate.getBackgroundFlow()
            .observeWithLifecycle(fragment) {
                bind(
                    imageView = imageView,
                    root = root,
                    cyberGameBackgroundUiModel = it,
                    createBitmapListener
                )
            }
    }

    /**
     * Биндинг [CyberGameBackgroundUiModel] на вью фрагмента
     */
    public fun bind(
        imageView: TopCropImageView,
        root: ConstraintLayout,
        cyberGameBackgroundUiModel: CyberGameBackgroundUiModel,
        createBitmapListener: (Bitmap) -> Unit = {}
    ) {
        with(ImageLoadHelper) {
            // Both callbacks pass on whatever drawable the view holds, so a failed load still
            // reports a bitmap; when the drawable is null the listener is not called.
            imageView.loadImage(
                url = cyberGameBackgroundUiModel.backgroundImage,
                options = arrayOf(ImageOption.CropOption, ImageOption.FadeOption),
                onLoadSuccess = { imageView.drawable?.toBitmap()?.let { createBitmapListener(it) } },
                onLoadFailed = { imageView.drawable?.toBitmap()?.let { createBitmapListener(it) } }
            )
        }
        // The color is set straight away, whatever the image load outcome.
        root.setBackgroundColor(ColorAttrUtils.getColor(root.context, cyberGameBackgroundUiModel.backgroundColor))
    }
}
