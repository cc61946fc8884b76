package u0

import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.adapters.ImmutableCollectionAdapter

/**
 * The given Set is handed to ImmutableCollectionAdapter as the backing collection.
 */
internal class ImmutableSetAdapter<E>(impl: Set<E>) : ImmutableCollectionAdapter<E>(impl), ImmutableSet<E>
