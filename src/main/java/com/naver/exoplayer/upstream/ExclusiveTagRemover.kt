/*
 * Strips, from HLS playlist text containing #EXTINF, the first occurrence of each exclusive tag
 * through its line break; other text is returned unchanged. Tags are handled in array order, each
 * on the output of the previous one.
 */
package com.naver.exoplayer.upstream

class ExclusiveTagRemover(private val exclusiveTags: Array<String>) : ManifestFilter<String> {
    companion object {
        private const val EXTINF_TAG = "#EXTINF"
    }

    override fun strip(data: String): String {
        if (!data.contains(EXTINF_TAG)) {
            return data
        }
        var outData = data
        for (tag in exclusiveTags) {
            outData = removeTagBlock(outData, tag)
        }
        return outData
    }

    // Removes the first line containing the tag, including its line break.
    private fun removeTagBlock(input: String, blockTag: String): String {
        var startFindIndex = input.indexOf(blockTag)
        if (startFindIndex == -1) {
            return input
        }
        val next = input.indexOf("\n", startFindIndex, true)
        if (next == -1) {
            return input
        }
        // Removal starts at the tag itself, so text before it on that line stays; a tag on a last
        // line without \n is kept.
        return input.removeRange(startFindIndex, next + 1)
    }
}
