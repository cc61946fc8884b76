/*
 * Gives each stream kind (content, ad and out-stream ad) its own color and two drawables. UI code
 * can then style itself by reading the properties of the current type, with no branching on the
 * kind.
 */
package com.naver.prismplayer.ui

enum class StreamType {
    CONTENT {
        override val primaryRes: Int
            get() = R.color.content_primary
        override val secondaryRes: Int
            get() = R.drawable.content_secondary
        override val tertiaryRes: Int
            get() = R.drawable.content_tertiary
    },
    AD {
        override val primaryRes: Int
            get() = R.color.ad_primary
        override val secondaryRes: Int
            get() = R.drawable.ad_secondary
        override val tertiaryRes: Int
            get() = R.drawable.ad_tertiary
    },
    OUT_STREAM_AD {
        override val primaryRes: Int
            get() = R.color.out_stream_ad_primary
        override val secondaryRes: Int
            get() = R.drawable.out_stream_ad_secondary
        override val tertiaryRes: Int
            get() = R.drawable.out_stream_ad_tertiary
    };

    /**
     * In every constant this is a color resource, while the secondary and tertiary values are
     * drawable resources.
     */
    abstract val primaryRes: Int

    abstract val secondaryRes: Int

    abstract val tertiaryRes: Int
}
