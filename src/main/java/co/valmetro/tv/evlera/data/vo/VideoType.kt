/*
 * Holds the integer codes that tell a package video from a recommended one.
 */
package co.valmetro.tv.evlera.data.vo

object VideoType{
    const val TYPE_PACKAGE = 0
    const val TYPE_RECOMMEND = 1
}
