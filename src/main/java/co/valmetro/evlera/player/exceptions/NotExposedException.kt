/*
 * Playback exception that may carry an ExtensionMediaVideo, which defaults to null.
 */
package co.valmetro.evlera.player.exceptions

import co.valmetro.evlera.base.model.community.extension.ExtensionMediaVideo

class NotExposedException(
    val video: ExtensionMediaVideo? = null,
) : PlaybackException()
