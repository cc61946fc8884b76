package com.navercorp.vlogcommon.util

import android.widget.ImageView

/** How an image is scaled into its view: the Glide helpers of this package read CENTER_CROP and FIT_CENTER. */
typealias ScaleType = ImageView.ScaleType
