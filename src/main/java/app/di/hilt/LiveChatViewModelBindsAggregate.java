/*
 * Installs the LiveChatViewModel BindsModule into ViewModelComponent so Hilt's factory can create
 * it.
 */
package app.di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "co.valmetro.evlera.ui.livechat.LiveChatViewModel_HiltModules.BindsModule"
)
public class LiveChatViewModelBindsAggregate {
}
