/*
 * Installs the SmsVerificationViewModel KeyModule into ActivityRetainedComponent, registering its
 * key among the ViewModels Hilt can create.
 */
package app.di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "co.valmetro.evlera.ui.community.sms.SmsVerificationViewModel_HiltModules.KeyModule"
)
public class SmsVerificationViewModelKeyModuleAggregate {
}
