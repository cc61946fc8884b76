/*
 * Keeps disposables in a CompositeDisposable and maps tags to some of them, so adding under a tag
 * replaces what that tag held. Untagged adds reach only the composite. The container's remove and
 * delete also drop tags for the removed disposable.
 */
package com.naver.prismplayer.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer
import java.util.HashMap

class TaggedDisposables : Disposable, DisposableContainer {
    private val composite = CompositeDisposable()
    private val disposablesByTag = HashMap<Any, Disposable>()
    override fun add(disposable: Disposable?) = disposable?.let { addToComposite(disposable) } ?: false
    /**
     * remove disposes the disposable, while delete only detaches it. Tag entries are dropped only
     * when the composite actually held it.
     */
    override fun remove(disposable: Disposable?) = disposable?.let { d -> removeFromComposite(d).also { removed -> if (removed) removeTagEntries(d) } }
            ?: false

    override fun delete(disposable: Disposable?) = disposable?.let { d -> deleteFromComposite(d).also { deleted -> if (deleted) removeTagEntries(d) } }
            ?: false

    override fun isDisposed(): Boolean = composite.isDisposed

    override fun dispose() {
        disposablesByTag.clear()
        composite.dispose()
    }

    /**
     * map calls add for every argument before the results are checked, so none is skipped. The
     * result is true if at least one was added.
     */
    fun addAll(vararg disposables: Disposable): Boolean =
            disposables
                    .map(this::add)
                    .any { it }

    fun clear() {
        disposablesByTag.clear()
        composite.clear()
    }

    /**
     * The disposable held under the same tag is first removed and disposed, and its map entry is
     * then overwritten.
     */
    fun addTagged(tag: Any, disposable: Disposable): Boolean {
        // dispose when exists
        disposablesByTag[tag]?.let {
            removeTagged(tag)
        }
        disposablesByTag[tag] = disposable
        return addToComposite(disposable)
    }

    /**
     * Both tag methods leave the map entry in place until addTagged overwrites it or dispose or
     * clear empties the map.
     */
    fun deleteTagged(tag: Any) = disposablesByTag[tag]?.let(this::deleteFromComposite)
            ?: false

    fun removeTagged(tag: Any) = disposablesByTag[tag]?.let(this::removeFromComposite)
            ?: false

    fun size() = composite.size()

    private fun addToComposite(disposable: Disposable) = composite.add(disposable)

    private fun removeFromComposite(disposable: Disposable) = composite.remove(disposable)

    private fun deleteFromComposite(disposable: Disposable) = composite.delete(disposable)

    /**
     * filterValues builds a separate map, so keys can be removed while its key set is iterated.
     */
    private fun removeTagEntries(disposable: Disposable) =
            disposablesByTag.filterValues { it == disposable }.keys
                    .forEach { key -> disposablesByTag.remove(key) }
}
