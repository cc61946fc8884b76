/*
 * Presents a read-only Map as a kotlinx ImmutableMap. Every lookup, size and emptiness check,
 * equals, hashCode and toString forwards to the wrapped map, and the keys, values and entries
 * views are wrapped in ImmutableSetAdapter or ImmutableCollectionAdapter. The adapter declares no
 * mutators.
 */
package u0

import kotlinx.collections.immutable.ImmutableCollection
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.adapters.ImmutableCollectionAdapter

class ImmutableMapAdapter<K, V>(impl: Map<K, V>) : ImmutableMap<K, V>, Map<K, V> {

    /**
     * Holds the given map itself, not a copy.
     */
    private val impl: Map<K, V> = impl

    /**
     * Views are wrapped once at construction and reused on every access.
     */
    private val keysView: ImmutableSet<K> = ImmutableSetAdapter(impl.keys)
    private val valuesView: ImmutableCollection<V> = ImmutableCollectionAdapter(impl.values)
    private val entriesView: ImmutableSet<Map.Entry<K, V>> = ImmutableSetAdapter(impl.entries)

    override val entries: ImmutableSet<Map.Entry<K, V>> get() = entriesView

    override val size: Int get() = impl.size

    override val keys: ImmutableSet<K> get() = keysView

    override fun containsKey(key: K): Boolean = impl.containsKey(key)

    override fun containsValue(value: V): Boolean = impl.containsValue(value)

    override val values: ImmutableCollection<V> get() = valuesView

    /**
     * Delegating to the backing map keeps equality consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean = impl.equals(other)

    /**
     * Returns null both for a missing key and for a key mapped to null, as Map.get does.
     */
    override fun get(key: K): V? = impl[key]

    /**
     * Uses the backing map's hash, so the adapter hashes like a plain map with the same entries.
     */
    override fun hashCode(): Int = impl.hashCode()

    override fun isEmpty(): Boolean = impl.isEmpty()

    override fun toString(): String = impl.toString()
}
