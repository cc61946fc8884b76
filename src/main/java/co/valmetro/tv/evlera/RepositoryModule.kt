package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.local.repository.HomeScreenChannelRepository
import co.valmetro.tv.evlera.data.datasource.remote.repository.ArtistMenuRepository
import co.valmetro.tv.evlera.data.datasource.remote.repository.AuthRepository
import co.valmetro.tv.evlera.data.datasource.remote.repository.CommunitiesRepository
import co.valmetro.tv.evlera.data.datasource.remote.repository.HeaderRepository
import co.valmetro.tv.evlera.data.datasource.remote.repository.HomeRepository
import co.valmetro.tv.evlera.data.datasource.remote.repository.MediaRepository
import co.valmetro.tv.evlera.data.datasource.remote.repository.NoticeRepository
import co.valmetro.tv.evlera.data.datasource.remote.repository.PaymentRepository
import co.valmetro.tv.evlera.data.datasource.remote.repository.UserRepository

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named

// The root scope, which Koin names "_root_"; the definitions below belong to it.
private val rootScopeQualifier = named("_root_")

// Registers every repository as a Koin factory definition.
internal object RepositoryModule : Function1<Module, Unit> {
  /**
   * Each repository is registered in two steps: build the definition with its factory object and
   * kind, then index it in the module under its primary type.
   */
  @OptIn(KoinInternalApi::class)
  public override fun invoke(module: Module) {
    // primaryType is the only lookup key, so callers must ask for this exact class; no secondary
    // types are bound.
    var definition: BeanDefinition<UserRepository> = BeanDefinition<UserRepository>(rootScopeQualifier, primaryType =
    UserRepository::class, definition = UserRepositoryFactory, kind = Kind.Factory)
    // The factory object is called with the resolving scope and any parameters each time an
    // instance is requested.
    // Factory kind means every get or inject builds a fresh repository, so no state is shared
    // between the callers of one type.
    // Indexed without override and without eager creation, so each type may be declared only once
    // in this module.
    module.indexPrimaryType(FactoryInstanceFactory(definition))

    var definition_1: BeanDefinition<PaymentRepository> = BeanDefinition<PaymentRepository>(rootScopeQualifier, primaryType =
    PaymentRepository::class, definition = PaymentRepositoryFactory, kind = Kind.Factory)
    module.indexPrimaryType(FactoryInstanceFactory(definition_1))

    var definition_2: BeanDefinition<CommunitiesRepository> = BeanDefinition<CommunitiesRepository>(rootScopeQualifier, primaryType =
    CommunitiesRepository::class, definition = CommunitiesRepositoryFactory, kind = Kind.Factory)
    module.indexPrimaryType(FactoryInstanceFactory(definition_2))

    var definition_3: BeanDefinition<AuthRepository> = BeanDefinition<AuthRepository>(rootScopeQualifier, primaryType =
    AuthRepository::class, definition = AuthRepositoryFactory, kind = Kind.Factory)
    module.indexPrimaryType(FactoryInstanceFactory(definition_3))

    var definition_4: BeanDefinition<HomeRepository> = BeanDefinition<HomeRepository>(rootScopeQualifier, primaryType =
    HomeRepository::class, definition = HomeRepositoryFactory, kind = Kind.Factory)
    module.indexPrimaryType(FactoryInstanceFactory(definition_4))

    var definition_5: BeanDefinition<MediaRepository> = BeanDefinition<MediaRepository>(rootScopeQualifier, primaryType =
    MediaRepository::class, definition = MediaRepositoryFactory, kind = Kind.Factory)
    module.indexPrimaryType(FactoryInstanceFactory(definition_5))

    var definition_6: BeanDefinition<HeaderRepository> = BeanDefinition<HeaderRepository>(rootScopeQualifier, primaryType =
    HeaderRepository::class, definition = HeaderRepositoryFactory, kind = Kind.Factory)
    module.indexPrimaryType(FactoryInstanceFactory(definition_6))

    var definition_7: BeanDefinition<ArtistMenuRepository> = BeanDefinition<ArtistMenuRepository>(rootScopeQualifier, primaryType =
    ArtistMenuRepository::class, definition = ArtistMenuRepositoryDefinition, kind = Kind.Factory)
    module.indexPrimaryType(FactoryInstanceFactory(definition_7))

    // This is the only local repository here; its factory needs a HomeScreenChannelDatabase
    // definition, and a missing one fails at first lookup.
    var definition_8: BeanDefinition<HomeScreenChannelRepository> = BeanDefinition<HomeScreenChannelRepository>(rootScopeQualifier, primaryType =
    HomeScreenChannelRepository::class, definition = HomeScreenChannelRepositoryDefinition, kind = Kind.Factory)
    module.indexPrimaryType(FactoryInstanceFactory(definition_8))

    var definition_9: BeanDefinition<NoticeRepository> = BeanDefinition<NoticeRepository>(rootScopeQualifier, primaryType =
    NoticeRepository::class, definition = NoticeRepositoryFactory, kind = Kind.Factory)
    module.indexPrimaryType(FactoryInstanceFactory(definition_9))
  }
}
