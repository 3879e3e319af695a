/*
 * Binds a team cell from its TeamUiModel and is called with the payload list of each bind. An
 * empty list does a full bind of checkbox, title and image from adapter. A non-empty list updates
 * only the checkbox properties named by the payloads, taking the values from payloadHolder's
 * current item.
 */
package org.melvorix.special_event.impl.teams.presentation.delegates

import adapterdelegatesdsl.BindingViewHolder
import imageloading.ImageLoader
import org.melvorix.ui_common.utils.image.ImageCropType
import teambinding.TeamCellBinding
import teammodels.TeamUiModel

class PayloadBinder(
    @JvmField val adapter: BindingViewHolder<TeamUiModel, TeamCellBinding>,
    @JvmField val payloadHolder: BindingViewHolder<TeamUiModel, TeamCellBinding>,
) : (List<Any>) -> Unit {
    /**
     * The cast below requires each raw payload to be a Collection; anything else throws
     * ClassCastException before any view is updated.
     */
    override fun invoke(rawPayloads: List<Any>) {
        if (rawPayloads.isEmpty()) {
            with(adapter.binding) {
                with(adapter.item) {
                    listCheckbox.setListCheckBoxEnabledWithAlpha(enabled)
                    listCheckbox.setListCheckboxChecked(checked)
                    titleText.setTitleText(title)
                    ImageLoader.loadImage(
                        img.imageView,
                        ImageCropType.SQUARE_IMAGE,
                        true,
                        svgUrl,
                        layerUrl,
                    )
                }
            }
        } else {
            // Each raw payload is a collection of item changes
            val payloads = rawPayloads.flatMap { it as Collection<TeamUiModel.Payload> }
            payloads.forEach { payload ->
                with(payloadHolder) {
                    // Only EnabledChanged and CheckedChanged are handled, and each sets one
                    // checkbox property, so the title and image keep the values from the last full
                    // bind.
                    when (payload) {
                        is TeamUiModel.Payload.EnabledChanged -> {
                            with(binding) {
                                listCheckbox.setListCheckBoxEnabledWithAlpha(item.enabled)
                            }
                        }

                        is TeamUiModel.Payload.CheckedChanged -> {
                            with(binding) {
                                listCheckbox.setListCheckboxChecked(item.checked)
                            }
                        }
                    }
                }
            }
        }
    }
}
