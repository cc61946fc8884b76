/*
 * Loads emoji data from two bundled asset files and two preference entries on a background IO
 * coroutine started at construction. It then answers whether a string is one known emoji and keeps
 * two most-recent-first lists that are saved back to preferences. The recommended list is parsed
 * from comma-separated "U+" hex code points and kept only where the device can draw each emoji.
 * The full set comes from lines whose first ';' field holds space-separated hex code points. Until
 * loading ends, isEmoji returns false and the lists may be empty.
 */
package co.valmetro.evlera.base.android.util.emoji

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.prefs.get
import co.valmetro.evlera.base.android.prefs.put
import co.valmetro.evlera.base.android.util.AppGlobals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton
import dagger.hilt.android.qualifiers.ApplicationContext
import co.valmetro.evlera.base.android.util.Logger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.BreakIterator
import java.util.Locale

@Singleton
class EmojiManager @Inject constructor(
    @ApplicationContext context: Context,
    private val logger: Logger
) {
    private val _supportedEmojis = ArrayList<String>()
    /**
     * Returns the backing ArrayList typed as List rather than a copy, so callers see entries added
     * later by the background load.
     */
    val supportedEmojis: List<String>
        get() = _supportedEmojis

    private val _recentEmojis = ArrayList<String>()
    val recentEmojis: List<String>
        get() = _recentEmojis

    /**
     * Filled only by saveRecentUsedEmoji; the value it saves under emojiLatest is read back at
     * init into _recentEmojis by loadRecentEmojisLegacy.
     */
    private val _recentUsedEmojis = ArrayList<String>()
    val recentUsedEmojis: List<String>
        get() = _recentUsedEmojis

    private val allEmojis = ArrayList<String>()


    init {
        // The constructor returns at once; all asset and preference reads happen on this IO
        // coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            init(context)
        }
    }

    /**
     * Moves the emoji to the front, dropping any earlier copy, then trims the list and saves it
     * joined with "##"; for example, saving B into [A, B, C] gives [B, A, C], stored as "B##A##C".
     */
    suspend fun saveRecentUsedEmoji(emoji: String) {
        val existedEmoji = _recentUsedEmojis.firstOrNull { it == emoji }
        existedEmoji?.run { _recentUsedEmojis.remove(this) }
        _recentUsedEmojis.add(0, emoji)

        // Adding one entry to a list already at the cap leaves 22 items, so normally one removal
        // brings it back to MAX_RECENT_SIZE.
        while (_recentUsedEmojis.size > EmojiManager.MAX_RECENT_SIZE) {
            _recentUsedEmojis.removeLast()
        }

        PreferenceKeys.emojiLatest.put(
            AppGlobals.prefStorage,
            _recentUsedEmojis.joinToString(SEPARATOR)
        )
    }

    suspend fun saveRecentEmoji(emoji: String) {
        // The update and the join happen under one lock, so the saved string matches a single
        // consistent list state.
        val joined = synchronized(_recentEmojis) {
            val existedEmoji = _recentEmojis.firstOrNull { it == emoji }
            existedEmoji?.run { _recentEmojis.remove(this) }
            _recentEmojis.add(0, emoji)

            while (_recentEmojis.size > EmojiManager.MAX_RECENT_SIZE) {
                _recentEmojis.removeLast()
            }
            _recentEmojis.joinToString(SEPARATOR)
        }

        PreferenceKeys.fanLetterEmojiLatest.put(
            AppGlobals.prefStorage,
            joined
        )
    }

    private suspend fun init(context: Context) {
        // Returns early only when the recommended list already loaded; if that asset failed, a
        // repeat call would load everything again.
        if (_supportedEmojis.isNotEmpty()) {
            return
        }

        // Legacy entries load before the current key, so in _recentEmojis they sit ahead of the
        // fanLetterEmojiLatest entries.
        loadRecommendEmojiList(context)
        // legacy
        loadRecentEmojisLegacy()
        loadRecentEmojis()

        loadAllEmojiList(context)

        logger.info("EmojiList init - size:${_supportedEmojis.size} latest:${_recentEmojis.size}")
    }

    fun isEmoji(text: String): Boolean {
        // Checks run cheapest first: empty text and multi-character text are rejected before the
        // locked lookup in the full set.
        return !TextUtils.isEmpty(text) && isSingleGrapheme(text) && synchronized(allEmojis) { allEmojis.contains(text) }
    }

    private fun isSingleGrapheme(text: String): Boolean {
        var count = 0
        val iterator = BreakIterator.getCharacterInstance(Locale.ROOT)
        iterator.setText(text)
        iterator.first()
        // Each boundary returned after first() ends one character cluster; "ab" gives boundaries 1
        // and 2, so count reaches 2 and the result is false, while empty text gives DONE at once
        // and count 0.
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            count++
            if (count >= 2) {
                break
            }
            end = iterator.next()
        }
        return count == 1
    }

    private fun canRenderEmoji(text: String, paint: Paint): Boolean {
        return try {
            paint.hasGlyph(text)
        } catch (e: NoSuchMethodError) {
            // If the reference measures 40 px, the limit is 50 px, so text measuring 45 px counts
            // as renderable and 80 px does not.
            paint.measureText(text) < paint.measureText("\uD83D\uDC27") * 1.25
        }
    }

    private suspend fun loadAllEmojiList(context: Context) {
        // A missing asset returns quietly and leaves allEmojis empty, so isEmoji then returns
        // false for every input.
        val emojiTestStream = runCatching {
            context.resources.assets.open("emoji-test.txt")
        }.getOrNull() ?: return
        val lines = emojiTestStream.readLinesSkippingComments()
        runCatching {
            emojiTestStream.close()
        }

        if (lines.isEmpty()) {
            return
        }

        lines.forEach {
            // the space-separated hex code points come before the first ';'
            val temp = it.split(";").firstOrNull()?.trim() ?: return@forEach
            var emoji = ""
            // Each token is parsed as base 16 and turned into one or two chars; "1F44D" becomes a
            // surrogate pair. A token that is not hex throws NumberFormatException, which is not
            // caught here.
            temp.split(" ").forEach { hexCode ->
                emoji += String(Character.toChars(Integer.parseInt(hexCode, 16)))
            }

            synchronized(allEmojis) { allEmojis.add(emoji) }
        }
    }

    private suspend fun loadRecentEmojis() {
        val recentEmojiStrings =
            PreferenceKeys.fanLetterEmojiLatest.get(
                AppGlobals.prefStorage, PreferenceKeys.fanLetterEmojiLatest.defaultValue
            )
        if (!TextUtils.isEmpty(recentEmojiStrings)) {
            // "A##B" splits to [A, B]; the emptiness check above matters because splitting an
            // empty string yields one empty entry.
            val recentEmojis = recentEmojiStrings.split(SEPARATOR)
            if (recentEmojis.isNotEmpty()) {
                synchronized(_recentEmojis) { _recentEmojis.addAll(recentEmojis) }
            }
        }
    }

    private suspend fun loadRecentEmojisLegacy() {
        val recentEmojiStrings =
            PreferenceKeys.emojiLatest.get(
                AppGlobals.prefStorage, PreferenceKeys.emojiLatest.defaultValue
            )
        if (!TextUtils.isEmpty(recentEmojiStrings)) {
            val recentEmojis = recentEmojiStrings.split(SEPARATOR)
            if (recentEmojis.isNotEmpty()) {
                synchronized(_recentEmojis) { _recentEmojis.addAll(recentEmojis) }
            }
        }
    }

    private suspend fun loadRecommendEmojiList(context: Context) {
        val stream = runCatching {
            context.resources.assets.open("emoji_list.txt")
        }.getOrNull() ?: return
        val lines = stream.readLines()
        runCatching {
            stream.close()
        }

        if (lines.isEmpty()) {
            return
        }

        val unsupportedEmojis = ArrayList<String>()
        val paint = Paint()
        lines.forEach {
            var emoji = ""
            it.split(",").forEach { hexCode ->
                val s = hexCode.trim().replace("U+", "")
                val codePoint = Integer.parseInt(s, 16)
                val chars = String(Character.toChars(codePoint))

                emoji += chars
            }

            if (emoji.isNotEmpty() && canRenderEmoji(emoji, paint)) {
                _supportedEmojis.add(emoji)
            } else {
                // The raw line, not the built emoji, is kept so the warning shows the code points
                // as written in the asset.
                unsupportedEmojis.add(it)
            }
        }

        if (unsupportedEmojis.isNotEmpty()) {
            logger.warn("unSupported Emoji - count:${unsupportedEmojis.size} list: ${unsupportedEmojis.joinToString(separator = " || ")}")
        }
    }

    private suspend fun InputStream.readLines(): List<String> {
        val lines: MutableList<String> = mutableListOf<String>()
        val inputStreamReader = InputStreamReader(this)
        val reader = BufferedReader(inputStreamReader)
        try {
            // An IOException partway through ends the loop, and the lines read before it are still
            // returned.
            var line = reader.readLine()
            while (line != null) {
                lines.add(line)
                line = reader.readLine()
            }
        } catch (e: IOException) {
            // keep the lines read so far
        } finally {
            try {
                reader.close()
            } catch (e: IOException) {
            }
            try {
                inputStreamReader.close()
            } catch (e: IOException) {
            }
        }
        return lines
    }

    private suspend fun InputStream.readLinesSkippingComments(): List<String> {
        val lines: MutableList<String> = mutableListOf<String>()
        val inputStreamReader = InputStreamReader(this)
        val reader = BufferedReader(inputStreamReader)
        try {
            var line = reader.readLine()
            while (line != null) {
                // Only lines that start exactly with '#' are dropped as comments, together with
                // blank lines.
                if (!line.startsWith("#") && line.isNotEmpty()) {
                    lines += line
                }
                line = reader.readLine()
            }
        } catch (e: IOException) {
            // keep the lines read so far
        } finally {
            try {
                reader.close()
            } catch (e: IOException) {
            }
            try {
                inputStreamReader.close()
            } catch (e: IOException) {
            }
        }
        return lines
    }

    companion object {
        const val SEPARATOR = "##"
        /**
         * Limit shared by both recent lists; saves trim to this many entries, but loading from
         * preferences does not.
         */
        const val MAX_RECENT_SIZE = 21
    }

}
