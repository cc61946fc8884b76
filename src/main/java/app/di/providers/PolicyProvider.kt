/*
 * Hilt entry point that hands the singleton-component PolicyUrls binding, named policy, to
 * non-injected code.
 */
package app.di.providers

import co.valmetro.evlera.base.policy.PolicyUrls
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PolicyProvider {
    val policy: PolicyUrls
}
