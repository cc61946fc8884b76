/*
 * Describes media identified by a text string, with an API stage and an extra id that defaults to
 * the current language.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.currentLanguage



class TextSource(
    val text: String,
    title: String? = null,
    description: String? = null,
    coverUrl: String? = null,
    val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    val extraId: String? = currentLanguage()
) : MediaSource3(text, title = title, description = description, coverUrl = coverUrl) {

    /**
     * Returns a new TextSource with only the given fields replaced. The extraId default is this
     * source's current value, not a new currentLanguage() call.
     */
    fun copy(
        text: String = this.text,
        title: String? = this.title,
        description: String? = this.description,
        coverUrl: String? = this.coverUrl,
        apiStage: MediaApi.Stage = this.apiStage,
        extraId: String? = this.extraId
    ): TextSource = TextSource(text, title, description, coverUrl, apiStage, extraId)
}
