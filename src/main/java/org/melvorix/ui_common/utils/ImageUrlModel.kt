package org.melvorix.ui_common.utils

import com.bumptech.glide.load.model.GlideUrl

/** A picture's address as Glide's model: Glide loads it as it loads any [GlideUrl]. */
class ImageUrlModel(url: String) : GlideUrl(url)
