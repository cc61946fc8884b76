package app.di.providers

import co.valmetro.evlera.base.android.manager.ServiceLanguageManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * 어플리케이션 다국어 지원
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface LanguageManagerProvider {
    /**
     * 어플리케이션 다국어 지원 객체
     */
    val languageManager: ServiceLanguageManager
}
