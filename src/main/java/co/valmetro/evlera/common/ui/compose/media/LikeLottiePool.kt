/*
 * Queues like-animation entries, each pairing a timestamp with a Lottie asset path under
 * lottie/like that is chosen by effect type and spark flag. addEffect picks the path and hands the
 * entry to addEffectIfAbsent, which appends it to the shared effects list unless an equal entry is
 * already there. The Saver lets the list survive Compose state saving.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

class LikeLottiePool(val effects: MutableList<LikeLottieData> = mutableListOf()) {
    companion object {
        /**
         * Saves the pool as a one-element list holding the effects list, and restores it by
         * casting element 0 back.
         */
        val Saver: Saver<LikeLottiePool, Any> = listSaver<LikeLottiePool, Any>(
            save = { listOf(it.effects) },
            restore = {
                LikeLottiePool(it[0] as MutableList<LikeLottieData>)
            }
        )
    }

    enum class EffectType {
        Normal,
        Long,
        Special
    }

    private val basePath = "lottie/like"

    fun addEffect(timestamp: Long, type: EffectType, withSpark: Boolean) {
        val effect = when (type) {
            EffectType.Normal -> if (withSpark) getNormalSparkPath() else getNormalPath()
            EffectType.Long -> if (withSpark) getLongPressSparkPath() else getLongPressPath()
            EffectType.Special -> if (withSpark) getSpecialSparkPath() else getSpecialPath()
        }
        addEffectIfAbsent(LikeLottieData(timestamp, effect, type))
    }

    fun addEffectIfAbsent(data: LikeLottieData) {
        // Data class equality compares timestamp, path and type, so a re-added Normal effect whose
        // random path differs is not a duplicate.
        if (effects.contains(data)) {
            return
        }
        effects.add(effects.size, data)
    }

    /**
     * Shuffles the five candidates and takes the first, so each call returns one of them at
     * random.
     */
    fun getNormalPath() = listOf<String>(
        "$basePath/heartMint1.json",
        "$basePath/heartMint2.json",
        "$basePath/heartPurple1.json",
        "$basePath/heartPurple2.json",
        "$basePath/heartPink.json"
    ).shuffled().first()

    fun getNormalSparkPath() = listOf<String>(
        "$basePath/heart1-spark.json",
        "$basePath/heart2-spark.json",
        "$basePath/heart3-spark.json",
        "$basePath/heart4-spark.json",
        "$basePath/heart5-spark.json"
    ).shuffled().first()

    fun getLongPressPath() = "$basePath/heartLongPress.json"

    fun getLongPressSparkPath() = "$basePath/heartLongPress-spark.json"

    fun getSpecialSparkPath() = "$basePath/heartSpecial-spark.json"

    fun getSpecialPath() = "$basePath/heartSpecial.json"
}
