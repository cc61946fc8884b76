/*
 * Carries a movie's details as nullable fields; list-like values are held as single strings, and
 * only runTime is numeric.
 */
package com.navercorp.vlogviewer.network.model

data class VlogMovieDetailResponse(
    val title: String?,
    val directors: String?,
    val releaseDate: String?,
    val posterImage: String?,
    val actorLists: String?,
    val reviewScore: String?,
    val createdYear: String?,
    val url: String?,
    val nationLists: String?,
    val genreLists: String?,
    val runTime: Int?
)
