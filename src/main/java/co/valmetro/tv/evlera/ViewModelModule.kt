package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.presentation.viewmodel.ArtistRowViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.ArtistViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.ClipVideoRowViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.CommunityViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.HeaderViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.HomeRowViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.LanguageViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.LoginViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.MainViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.MoreGridViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.MoreViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.MyViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.NextVideoViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.PackageDetailViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.PackageVideoRowViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.PlayerVideoViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.PlayerViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.SettingViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.SplashViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.TermsViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.UserViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.EvleraJoinViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

// Each entry is a factory definition flagged as a ViewModel (no qualifier, no override).
val viewModelModule: Module.() -> Unit = {
    viewModel { EvleraJoinViewModel() }
    viewModel { MainViewModel() }
    viewModel { SplashViewModelDefinition(this, it) }
    viewModel { ClipVideoRowViewModel() }
    viewModel { UserViewModelDefinition(this, it) }
    viewModel { ArtistRowViewModel() }
    viewModel { NextVideoViewModelDefinition(this, it) }
    viewModel { PlayerViewModelDefinition(this, it) }
    viewModel { MoreGridViewModelDefinition(this, it) }
    viewModel { MoreViewModelDefinition(this, it) }
    viewModel { ArtistViewModel() }
    viewModel { PackageVideoRowViewModel() }
    viewModel { PackageDetailViewModel() }
    viewModel { CommunityViewModelDefinition(this, it) }
    viewModel { HeaderViewModelDefinition(this, it) }
    viewModel { PlayerVideoViewModelDefinition(this, it) }
    viewModel { HomeRowViewModelDefinition(this, it) }
    viewModel { LanguageViewModelDefinition(this, it) }
    viewModel { TermsViewModelDefinition(this, it) }
    viewModel { MyViewModelDefinition(this, it) }
    viewModel { LoginViewModelDefinition(this, it) }
    viewModel { SettingViewModelDefinition(this, it) }
}
