/*
 * Wraps a SurfaceTexture in a Surface that several holders share through a reference count guarded
 * by refLock. The creator holds the first reference, incrementRefCount adds holders, and the
 * decrement that reaches zero releases the surface. An owned SurfaceTexture is released along with
 * it only on that path. Live instances are tracked weakly in a companion list under LOCK, so
 * findBySurfaceTexture can return an existing wrapper while it is not yet released.
 */
package com.naver.prismplayer.ui

import android.annotation.SuppressLint
import android.graphics.SurfaceTexture
import android.view.Surface
import com.naver.prismplayer.logger.Logger
import java.lang.ref.WeakReference

/**
 * Reference-counted [Surface] that is released when its reference count drops to zero.
 */
@SuppressLint("Recycle")
class SharedSurface(val surfaceTexture: SurfaceTexture,
                    private val ownSurfaceTexture: Boolean = false,
                    private val name: String = "")
    : Surface(surfaceTexture) {

    /**
     * Starts at 1 because the constructing caller counts as the first holder.
     */
    private var refCount = 1
    /**
     * Once true, increments return null and decrements only log, so the count never changes after
     * release.
     */
    private var released = false

    private val refLock = Object()

    private val debugId = "%04d".format(++instanceCounter)

    init {
        Logger.debug(TAG, describe() + " init() refCount=1")
        addToReferenceList(this)
    }

    /**
     * The decrement that reaches zero releases the surface and, if owned, the texture.
     */
    fun decrementRefCount(reason: String? = null) = synchronized(refLock) {
        if (!released) {
            refCount--
            Logger.debug(TAG, describe() + " decrementRefCount() refCount=$refCount, reason=`$reason`")
            if (refCount == 0) {
                releaseInternal(true)
            }
        } else {
            Logger.error(TAG, describe()
                    + " decrementRefCount() Surface has already been released, "
                    + "reason=`$reason`")
        }
    }

    /**
     * Returns this so a caller can take a reference in one expression, or null when already
     * released, so callers must check the result.
     */
    fun incrementRefCount(reason: String? = null) = synchronized(refLock) {
        if (!released) {
            refCount++
            Logger.debug(TAG, describe() + " incrementRefCount() refCount=$refCount, reason=`$reason`")
            this
        } else {
            Logger.error(TAG, describe()
                    + " incrementRefCount() Surface has already been released, "
                    + "reason=`$reason`")
            null
        }
    }

    /**
     * Called with refLock held; the released check makes a second call a no-op.
     */
    private fun releaseInternal(byReferenceCount: Boolean) {
        if (released) {
            return
        }
        released = true
        removeFromReferenceList(this)
        // Read after removal, so the logged count reflects only the surfaces still tracked.
        val instCount = instanceCount
        Logger.debug(TAG, describe(instCount) + " release(byReferenceCount=" + byReferenceCount + ")")

        // A direct release() passes false here, so it frees the Surface but leaves an owned
        // SurfaceTexture alive.
        if (ownSurfaceTexture && byReferenceCount) {
            Logger.debug(TAG, describe(instCount) + " release SurfaceTexture")
            surfaceTexture.release()
        }
        super.release()
    }

    /**
     * Releases immediately, regardless of how many references remain.
     */
    override fun release() {
        synchronized(refLock) {
            releaseInternal(false)
        }
    }

    fun describe(instCount: Int = instanceCount): String {
        return ""
    }

    override fun toString(): String {
        return "SharedSurface(${describe()})"
    }

    companion object {
        private const val TAG = "SharedSurface"
        private var instanceCounter = 0
        private val instanceCount: Int
            get() = REFERENCE_LIST.size

        private val LOCK = Object()
        /**
         * Weak references keep this registry from holding surfaces alive; cleared entries are
         * pruned whenever a surface is added or removed.
         */
        private val REFERENCE_LIST = ArrayList<WeakReference<SharedSurface>>()

        /**
         * Released surfaces are removed from the list, so this finds only surfaces that have not
         * been released.
         */
        fun findBySurfaceTexture(surfaceTexture: SurfaceTexture): SharedSurface? = synchronized(LOCK) {
            REFERENCE_LIST.firstOrNull { weakRef ->
                weakRef.get()?.surfaceTexture == surfaceTexture
            }?.get()
        }

        private fun addToReferenceList(surface: SharedSurface) {
            synchronized(LOCK) {
                REFERENCE_LIST.add(WeakReference(surface))
                REFERENCE_LIST.removeAll { it.get() == null }
            }
        }

        private fun removeFromReferenceList(surface: SharedSurface) {
            synchronized(LOCK) {
                REFERENCE_LIST.removeAll { it.get() == null || it.get() == surface }
            }
        }
    }
}
