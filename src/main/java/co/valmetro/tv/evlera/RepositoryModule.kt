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
import org.koin.core.definition.Options
import org.koin.core.module.Module

// Registers every repository as a Koin factory definition.
internal object RepositoryModule : Function1<Module, Unit> {
  /**
   * Each repository is registered in four steps: build the definition, attach its factory object,
   * set the kind, then declare it in the module.
   */
  public override fun invoke(module: Module) {
    // primaryType is the only lookup key, so callers must ask for this exact class; no secondary
    // types are bound.
    var definition: BeanDefinition<UserRepository> = BeanDefinition<UserRepository>(primaryType =
    UserRepository::class)
    // The factory object is called with the resolving scope and any parameters each time an
    // instance is requested.
    definition.definition = UserRepositoryDefinition
    // Factory kind means every get or inject builds a fresh repository, so no state is shared
    // between the callers of one type.
    definition.kind = Kind.Factory
    // Default Options leave override and eager creation off, so each type may be declared only
    // once across loaded modules.
    module.declareDefinition<UserRepository>(definition = definition, options = Options() )

    var definition_1: BeanDefinition<PaymentRepository> = BeanDefinition<PaymentRepository>(primaryType =
    PaymentRepository::class)
    definition_1.definition = PaymentRepositoryDefinition
    definition_1.kind = Kind.Factory
    module.declareDefinition<PaymentRepository>(definition = definition_1, options = Options() )

    var definition_2: BeanDefinition<CommunitiesRepository> = BeanDefinition<CommunitiesRepository>(primaryType =
    CommunitiesRepository::class)
    definition_2.definition = CommunitiesRepositoryDefinition
    definition_2.kind = Kind.Factory
    module.declareDefinition<CommunitiesRepository>(definition = definition_2, options = Options() )

    var definition_3: BeanDefinition<AuthRepository> = BeanDefinition<AuthRepository>(primaryType =
    AuthRepository::class)
    definition_3.definition = AuthRepositoryDefinition
    definition_3.kind = Kind.Factory
    module.declareDefinition<AuthRepository>(definition = definition_3, options = Options() )

    var definition_4: BeanDefinition<HomeRepository> = BeanDefinition<HomeRepository>(primaryType =
    HomeRepository::class)
    definition_4.definition = HomeRepositoryDefinition
    definition_4.kind = Kind.Factory
    module.declareDefinition<HomeRepository>(definition = definition_4, options = Options() )

    var definition_5: BeanDefinition<MediaRepository> = BeanDefinition<MediaRepository>(primaryType =
    MediaRepository::class)
    definition_5.definition = MediaRepositoryDefinition
    definition_5.kind = Kind.Factory
    module.declareDefinition<MediaRepository>(definition = definition_5, options = Options() )

    var definition_6: BeanDefinition<HeaderRepository> = BeanDefinition<HeaderRepository>(primaryType =
    HeaderRepository::class)
    definition_6.definition = HeaderRepositoryDefinition
    definition_6.kind = Kind.Factory
    module.declareDefinition<HeaderRepository>(definition = definition_6, options = Options() )

    var definition_7: BeanDefinition<ArtistMenuRepository> = BeanDefinition<ArtistMenuRepository>(primaryType =
    ArtistMenuRepository::class)
    definition_7.definition = ArtistMenuRepositoryDefinition
    definition_7.kind = Kind.Factory
    module.declareDefinition<ArtistMenuRepository>(definition = definition_7, options = Options() )

    // This is the only local repository here; its factory needs a HomeScreenChannelDatabase
    // definition, and a missing one fails at first lookup.
    var definition_8: BeanDefinition<HomeScreenChannelRepository> = BeanDefinition<HomeScreenChannelRepository>(primaryType =
    HomeScreenChannelRepository::class)
    definition_8.definition = HomeScreenChannelRepositoryDefinition
    definition_8.kind = Kind.Factory
    module.declareDefinition<HomeScreenChannelRepository>(definition = definition_8, options = Options()
        )

    var definition_9: BeanDefinition<NoticeRepository> = BeanDefinition<NoticeRepository>(primaryType =
    NoticeRepository::class)
    definition_9.definition = NoticeRepositoryDefinition
    definition_9.kind = Kind.Factory
    module.declareDefinition<NoticeRepository>(definition = definition_9, options = Options() )
  }
}
