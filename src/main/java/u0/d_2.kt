package u0

import kotlinx.collections.immutable.ImmutableSet as e_2
import kotlinx.collections.immutable.adapters.ImmutableCollectionAdapter as a_2

/**
 * The given Set is handed to a_2 as the backing collection.
 */
internal class d_2<E>(impl: Set<E>) : a_2<E>(impl), e_2<E>
