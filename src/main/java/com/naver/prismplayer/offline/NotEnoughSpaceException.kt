package com.naver.prismplayer.offline

/**
 * 다운로드 요청 시 다운로드할 디스크가 충분하지 않을 경우 발생한다.
 */
class NotEnoughSpaceException(freeSpacePercentage: Int, minFreeSpacePercentage: Int) :
    RuntimeException("Not enough space. free space: $freeSpacePercentage%, min: $minFreeSpacePercentage%") {
    companion object {
        /**
         * Fixed value so serialized instances stay compatible.
         */
        const val serialVersionUID = -7034807190645766931L
    }
}
