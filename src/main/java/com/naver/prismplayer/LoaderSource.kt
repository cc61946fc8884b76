/*
 * Wraps a MediaSource as a MediaSource3 whose id is the wrapped source's toString().
 */
package com.naver.prismplayer

internal class LoaderSource(val loader: MediaSource) : MediaSource3(loader.toString())
