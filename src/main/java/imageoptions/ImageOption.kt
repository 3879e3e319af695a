package imageoptions

/** How a loaded picture is placed: cropped to the view, and faded in. */
sealed interface ImageOption {
    data object CropOption : ImageOption
    data object FadeOption : ImageOption
}
