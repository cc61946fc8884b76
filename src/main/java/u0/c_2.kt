package u0

import kotlinx.collections.immutable.ImmutableCollection
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.ImmutableSet as e_2
import kotlinx.collections.immutable.adapters.ImmutableCollectionAdapter as a_2

class c_2<K, V>(impl: Map<K, V>) : ImmutableMap<K, V>, Map<K, V> {

    private val x: Map<K, V> = impl

    /**
     * Views are wrapped once at construction and reused on every access.
     */
    private val y: e_2<K> = d_2(impl.keys)
    private val X: ImmutableCollection<V> = a_2(impl.values)
    private val Y: e_2<Map.Entry<K, V>> = d_2(impl.entries)

    override val entries: e_2<Map.Entry<K, V>> get() = Y

    override val size: Int get() = x.size

    override val keys: e_2<K> get() = y

    override fun containsKey(key: K): Boolean = x.containsKey(key)

    override fun containsValue(value: V): Boolean = x.containsValue(value)

    override val values: ImmutableCollection<V> get() = X

    /**
     * Delegating to the backing map keeps equality consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean = x.equals(other)

    override fun get(key: K): V? = x[key]

    override fun hashCode(): Int = x.hashCode()

    override fun isEmpty(): Boolean = x.isEmpty()

    override fun toString(): String = x.toString()
}
