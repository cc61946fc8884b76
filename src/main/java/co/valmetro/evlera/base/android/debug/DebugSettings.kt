/*
 * Stores debug-menu overrides, each under its own preference key, read and written through
 * PrefHelper with the caller's Context. Several getters read the stored value only when
 * AppGlobals.config.isDebuggable is true and otherwise return a fixed value, and most setters
 * write only in that case, so menu changes are dropped in release builds. The two enums turn
 * stored integers back into typed choices. The live traffic flow is held in memory and is not
 * saved to preferences.
 */
package co.valmetro.evlera.base.android.debug

import android.content.Context
import co.valmetro.evlera.base.android.util.AppGlobals
import kotlinx.coroutines.flow.MutableStateFlow

object DebugSettings {
    /** Live traffic values (playable status -> throttling) forced on the player from a debug menu; none by default. */
    val debugLiveTrafficStatusFlow = MutableStateFlow<Map<String, String>>(emptyMap())

    // Phase constants
    const val PHASE_0 = 0
    const val PHASE_1 = 1
    const val PHASE_2 = 2
    const val PHASE_3 = 3
    const val PHASE_4 = 4
    const val PHASE_5 = 5

    /**
     * Codes are not contiguous, since 1 has no entry; getCode gives the Int that getExeMode and
     * setExeMode keep.
     */
    enum class ExeMode(private val code: Int, private val displayName: String) {
        PROD(0, "Prod"),
        DEV(2, "Dev"),
        STAGE(3, "Stage"),
        QA(4, "Qa");

        fun getCode(): Int = code
        fun getDisplayName(): String = displayName

        companion object {
            /**
             * An unmatched code falls back to QA, so fromCode(1) or fromCode(-1) yields QA, which
             * is also the debug default in getExeMode.
             */
            fun fromCode(code: Int): ExeMode {
                return values().firstOrNull { it.code == code } ?: QA
            }
        }
    }

    enum class FakeGcc(private val label: String, private val index: Int) {
        AUTO("Auto", 0),
        KR("KR", 1),
        JP("JP", 2),
        US("US", 3),
        DE("DE", 4);

        fun getLabel(): String = label
        fun getIndex(): Int = index

        companion object {
            /**
             * Any index outside 0..4 maps to AUTO, so fromIndex(9) returns AUTO.
             */
            fun fromIndex(index: Int): FakeGcc {
                return values().firstOrNull { it.index == index } ?: AUTO
            }
        }
    }

    // Phase settings
    fun getConnInfoPhase(context: Context): Int {
        // Release builds ignore the stored value and use PHASE_2, as debug builds do when
        // nothing is stored.
        return if (AppGlobals.config.isDebuggable) {
            PrefHelper.getInt(context, "ConnInfoPhase", PHASE_2)
        } else {
            PHASE_2
        }
    }

    /**
     * Any Int is stored as given, with no check against PHASE_0..PHASE_5; in non-debuggable builds
     * the call does nothing.
     */
    fun setConnInfoPhase(context: Context, phase: Int) {
        if (AppGlobals.config.isDebuggable) {
            PrefHelper.putInt(context, "ConnInfoPhase", phase)
        }
    }

    // Debug feature settings
    fun isAllowDmCapture(context: Context): Boolean {
        return if (AppGlobals.config.isDebuggable) {
            PrefHelper.getBoolean(context, "allowDmCapture", false)
        } else {
            false
        }
    }

    fun setAllowDmCapture(context: Context, allow: Boolean) {
        if (AppGlobals.config.isDebuggable) {
            PrefHelper.putBoolean(context, "allowDmCapture", allow)
        }
    }

    fun isDmChangeColor(context: Context): Boolean {
        return if (AppGlobals.config.isDebuggable) {
            PrefHelper.getBoolean(context, "DmChangeColor", false)
        } else {
            false
        }
    }

    fun setDmChangeColor(context: Context, change: Boolean) {
        if (AppGlobals.config.isDebuggable) {
            PrefHelper.putBoolean(context, "DmChangeColor", change)
        }
    }

    fun isDmCustomize(context: Context): Boolean {
        return if (AppGlobals.config.isDebuggable) {
            PrefHelper.getBoolean(context, "DmCustomize", false)
        } else {
            false
        }
    }

    fun setDmCustomize(context: Context, customize: Boolean) {
        if (AppGlobals.config.isDebuggable) {
            PrefHelper.putBoolean(context, "DmCustomize", customize)
        }
    }

    /**
     * Unlike the gated getters above, this reads the stored flag in every build, and only the
     * setter checks isDebuggable.
     */
    fun isDmUnSupportMessage(context: Context): Boolean {
        return PrefHelper.getBoolean(context, "DmUnSupportMessage", false)
    }

    fun setDmUnSupportMessage(context: Context, show: Boolean) {
        if (AppGlobals.config.isDebuggable) {
            PrefHelper.putBoolean(context, "DmUnSupportMessage", show)
        }
    }

    /**
     * Returns the raw code rather than the enum, which ExeMode.fromCode can convert; debug builds
     * with nothing stored get 4 (QA), and release builds always get 0 (PROD).
     */
    fun getExeMode(context: Context): Int {
        return if (AppGlobals.config.isDebuggable) {
            PrefHelper.getInt(context, "exeMode", ExeMode.QA.getCode())
        } else {
            ExeMode.PROD.getCode()
        }
    }

    fun setExeMode(context: Context, exeMode: Int) {
        PrefHelper.putInt(context, "exeMode", exeMode)
    }

    /**
     * The stored index passes through FakeGcc.fromIndex, so a value saved by setGcc outside 0..4
     * reads back as AUTO.
     */
    fun getGcc(context: Context): FakeGcc {
        return if (AppGlobals.config.isDebuggable) {
            val index = PrefHelper.getInt(context, "gcc", FakeGcc.AUTO.getIndex())
            FakeGcc.fromIndex(index)
        } else {
            FakeGcc.AUTO
        }
    }

    /**
     * gcckey is stored unchecked; getIndex of a FakeGcc entry gives a value that reads back as
     * that entry.
     */
    fun setGcc(context: Context, gcckey: Int) {
        if (AppGlobals.config.isDebuggable) {
            PrefHelper.putInt(context, "gcc", gcckey)
        }
    }

    /**
     * Returns 0 both when no value is stored and in any non-debuggable build.
     */
    fun getMcc(context: Context): Int {
        return if (AppGlobals.config.isDebuggable) {
            PrefHelper.getInt(context, "mcc", 0)
        } else {
            0
        }
    }

    fun isPlaybackCountEffect(context: Context): Boolean {
        return PrefHelper.getBoolean(context, "playbackCountEffect", false)
    }

    fun setPlaybackCountEffect(context: Context, effect: Boolean) {
        if (AppGlobals.config.isDebuggable) {
            PrefHelper.putBoolean(context, "playbackCountEffect", effect)
        }
    }

    fun isPurchaseFail(context: Context): Boolean {
        return PrefHelper.getBoolean(context, "purchaseFail", false)
    }

    fun setPurchaseFail(context: Context, fail: Boolean) {
        if (AppGlobals.config.isDebuggable) {
            PrefHelper.putBoolean(context, "purchaseFail", fail)
        }
    }

    /**
     * Read in every build; returns null when no region code has been stored.
     */
    fun getRegionCode(context: Context): String? {
        return PrefHelper.getString(context, "RegionCode", null)
    }

    fun isShortTermAgree(context: Context): Boolean {
        return PrefHelper.getBoolean(context, "shortTermAgree", false)
    }

    fun setShortTermAgree(context: Context, agree: Boolean) {
        if (AppGlobals.config.isDebuggable) {
            PrefHelper.putBoolean(context, "shortTermAgree", agree)
        }
    }

    fun isUnlimitedChat(context: Context): Boolean {
        return PrefHelper.getBoolean(context, "unlimitedChat", false)
    }

    fun setUnlimitedChat(context: Context, unlimited: Boolean) {
        if (AppGlobals.config.isDebuggable) {
            PrefHelper.putBoolean(context, "unlimitedChat", unlimited)
        }
    }
}
