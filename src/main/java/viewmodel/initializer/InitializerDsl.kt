/*
 * Builds a ViewModelProvider.Factory by letting a lambda register initializers on a fresh
 * ArtistEvent, each keyed by its reified ViewModel class, then building that ArtistEvent.
 */
package viewmodel.initializer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * DSL 확장 함수 모음
 */

inline fun <reified VM: ViewModel> ArtistEvent.addInitializer(noinline initializer: (CreationExtras) -> VM) {
    addInitializer(VM::class, initializer)
}

fun buildFactory(builder: (ArtistEvent) -> Unit): ViewModelProvider.Factory {
    val artistEvent = ArtistEvent()
    builder.invoke(artistEvent)
    return artistEvent.build()
}
