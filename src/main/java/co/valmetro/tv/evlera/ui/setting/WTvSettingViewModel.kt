/*
 * Backs a TV settings screen with two kinds of state. A view-state from the base class holds the
 * menu list, the loading and error flags and any open notice detail. Five separate state flows
 * hold the data for each sub-screen. Events from the base class's actions flow are routed in
 * initObservers to handlers that rebuild fixed item lists, read or write preferences, or collect
 * use-case flows. At construction the joined communities are loaded, and the artist notice
 * sub-screen later reads the first of them, so it loads nothing until that list is filled.
 */
package co.valmetro.tv.evlera.ui.setting

import androidx.compose.runtime.mutableLongStateOf
import androidx.lifecycle.viewModelScope
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.base.viewmodel.WTvBaseViewModel
import co.valmetro.tv.evlera.domain.GetCommunityNoticesUseCase
import co.valmetro.tv.evlera.domain.GetJoinedCommunitiesUseCase
import co.valmetro.tv.evlera.domain.GetNoticeUseCase
import co.valmetro.tv.evlera.domain.GetServiceNoticesUseCase
import co.valmetro.tv.evlera.ui.setting.data.WTvPolicyType
import co.valmetro.tv.evlera.ui.setting.data.WTvScreenSaverType
import co.valmetro.tv.evlera.ui.setting.navigation.WTvSettingMenuScreens
import co.valmetro.tv.evlera.ui.setting.ui.WTvSettingArtistNoticeUiState
import co.valmetro.tv.evlera.ui.setting.ui.WTvSettingLanguageUiState
import co.valmetro.tv.evlera.ui.setting.ui.WTvSettingPolicyUiState
import co.valmetro.tv.evlera.ui.setting.ui.WTvSettingScreenSaverUiState
import co.valmetro.tv.evlera.ui.setting.ui.WTvSettingServiceNoticeUiState
import co.valmetro.tv.evlera.ui.setting.ui.WTvSettingViewState
import co.valmetro.evlera.base.android.ServiceLanguage
import co.valmetro.evlera.base.android.globalbus.GlobalBus
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.tv.evlera.ui.setting.data.SettingItem
import app.state.Variant
import co.valmetro.tv.evlera.data.model.ScreenSaverPreferences
import co.valmetro.evlera.base.di.WTvPreferenceStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WTvSettingViewModel @Inject constructor(
    private val globalBus: GlobalBus,
    private val serviceLanguageManager: ServiceLanguageManager,
    @WTvPreferenceStorage private val preferenceStorage: PreferenceStorage,
    private val getJoinedCommunitiesUseCase: GetJoinedCommunitiesUseCase,
    private val getCommunityNoticesUseCase: GetCommunityNoticesUseCase,
    private val getServiceNoticesUserCase: GetServiceNoticesUseCase,
    private val getNoticeUseCase: GetNoticeUseCase,
) : WTvBaseViewModel<WTvSettingViewState, SettingEvent>() {
    /**
     * Each sub-screen state is a private MutableStateFlow exposed read-only through asStateFlow,
     * so only this class can change it while screens observe the public flow.
     */
    private val languageMutableState: MutableStateFlow<WTvSettingLanguageUiState> = MutableStateFlow(WTvSettingLanguageUiState())
    val languageState: StateFlow<WTvSettingLanguageUiState> = languageMutableState.asStateFlow()

    private val screenSaverMutableState: MutableStateFlow<WTvSettingScreenSaverUiState> = MutableStateFlow(WTvSettingScreenSaverUiState())
    val screenSaverState: StateFlow<WTvSettingScreenSaverUiState> = screenSaverMutableState.asStateFlow()

    private val artistNoticeMutableState: MutableStateFlow<WTvSettingArtistNoticeUiState> = MutableStateFlow(WTvSettingArtistNoticeUiState())
    val artistNoticeState: StateFlow<WTvSettingArtistNoticeUiState> = artistNoticeMutableState.asStateFlow()

    private val serviceNoticeMutableState: MutableStateFlow<WTvSettingServiceNoticeUiState> = MutableStateFlow(WTvSettingServiceNoticeUiState())
    val serviceNoticeState: StateFlow<WTvSettingServiceNoticeUiState> = serviceNoticeMutableState.asStateFlow()

    private val policyMutableState: MutableStateFlow<WTvSettingPolicyUiState> = MutableStateFlow(WTvSettingPolicyUiState())
    val policyState: StateFlow<WTvSettingPolicyUiState> = policyMutableState.asStateFlow()

    /**
     * Holds the community whose notices were last loaded successfully, with -1L meaning none. It
     * is written only when a notice list arrives, and reset on every menu change so that reopening
     * artist notices fetches again.
     */
    private val selectedArtistId = mutableLongStateOf(-1L)

    /**
     * initObservers is launched before the menu load starts, so events can be collected while the
     * joined communities are still being fetched.
     */
    init {
        initObservers()
        setSettingMenuList()
    }

    /**
     * Rebuilds the three fixed language items on every call. An item is marked selected when the
     * manager's current code, with its default applied, equals that enum's language string. If the
     * code matches none of them, no item is selected.
     */
    fun updateLanguageList() {
        val languageCode = serviceLanguageManager.languageCodeOrDefault
        languageMutableState.update { state ->
            state.copy(
                languageList = listOf(
                    SettingItem.LanguageItem(
                        labelResId = R.string.AppLanguageKr,
                        language = ServiceLanguage.KR,
                        isSelected = languageCode == ServiceLanguage.KR.language
                    ),
                    SettingItem.LanguageItem(
                        labelResId = R.string.AppLanguageEn,
                        language = ServiceLanguage.US,
                        isSelected = languageCode == ServiceLanguage.US.language
                    ),
                    SettingItem.LanguageItem(
                        labelResId = R.string.AppLanguageJp,
                        language = ServiceLanguage.JP,
                        isSelected = languageCode == ServiceLanguage.JP.language
                    )
                )
            )
        }
    }

    /**
     * The bus post comes after the language is stored, so anything handling Variant.Custom already
     * sees the new language.
     */
    fun changeLanguage(language: ServiceLanguage) {
        serviceLanguageManager.setServiceLanguage(language)
        globalBus.post(Variant.Custom)
    }

    /**
     * Replaces the list with the same two fixed items, the timer option first and the execute
     * option second, each time the screen-saver menu is opened.
     */
    fun updateScreenSaverList() {
        screenSaverMutableState.update { state ->
            state.copy(
                screenSaverList = listOf(
                    SettingItem.TimerItem(
                        labelResId = R.string.AppTerminalScreenSaverMenuList_002,
                        type = WTvScreenSaverType.TIMER
                    ),
                    SettingItem.TimerItem(
                        labelResId = R.string.AppTerminalScreenSaverMenuList_001,
                        type = WTvScreenSaverType.EXECUTE
                    )
                )
            )
        }
    }

    /**
     * Reads the stored timer under the key name that ScreenSaverPreferences.timer() builds,
     * falling back to that preference's own value when nothing is stored. The option values are in
     * milliseconds: 300000 is 5 minutes, 600000 is 10, 1200000 is 20 and 1800000 is 30. The stored
     * value is not checked against these options.
     */
    fun loadScreenSaverTime() {
        val timer = ScreenSaverPreferences.timer()
        val timerInMillis = preferenceStorage.getLong(timer.createKey().name, timer.value)
        screenSaverMutableState.update { state ->
            state.copy(
                screenSaverTimerList = listOf(
                    SettingItem.OptionItem(300000L),
                    SettingItem.OptionItem(600000L),
                    SettingItem.OptionItem(1200000L),
                    SettingItem.OptionItem(1800000L)
                ),
                screenSaverTimerInMillis = timerInMillis,
            )
        }
    }

    /**
     * Writes under the same key name that loadScreenSaverTime reads, then copies the value into
     * the state directly instead of reading the storage again. The value is stored as given,
     * without checking it against the option list.
     */
    fun saveScreenSaverTime(value: Long) {
        val preference = ScreenSaverPreferences.timer()
        preferenceStorage.setLong(preference.createKey().name, value)
        screenSaverMutableState.update { state ->
            state.copy(screenSaverTimerInMillis = value)
        }
    }

    /**
     * Fetches notices only when communityId differs from selectedArtistId, so choosing the
     * community already shown does nothing. invokedInitially picks which spinner is shown. Opening
     * the menu (true) sets loading, while switching community (false) sets only noticeListLoading,
     * so the community list stays visible during the fetch.
     */
    private suspend fun setArtistNoticeList(communityId: Long, invokedInitially: Boolean) {
        if (selectedArtistId.longValue != communityId) {
            // getOrThrow turns a failed result into an exception, so the catch below handles fetch
            // failures and thrown errors the same way.
            getCommunityNoticesUseCase.invoke(communityId)
                .map { result -> result.getOrThrow().data }
                .onStart {
                    artistNoticeMutableState.update { state ->
                        state.copy(
                            loading = invokedInitially,
                            noticeListLoading = !invokedInitially,
                        )
                    }
                }
                .catch {
                    // Both spinners are cleared before the error is reported. The error goes to
                    // the shared view-state through setError, not to this sub-screen state's own
                    // error field.
                    artistNoticeMutableState.update { state ->
                        state.copy(loading = false, noticeListLoading = false)
                    }
                    setError(it)
                }
                .collect {
                    // Recorded only after data arrives, so a failed fetch leaves the previous id
                    // and selecting the same community again retries.
                    selectedArtistId.longValue = communityId
                    // On success error is cleared and each notice is mapped to an item with its
                    // publish time formatted by formatDateDotted.
                    artistNoticeMutableState.update { state ->
                        state.copy(
                            loading = false,
                            error = null,
                            noticeListLoading = false,
                            artistNoticeList = it.map { notice ->
                                SettingItem.ArtistNoticeItem(
                                    noticeId = notice.noticeId,
                                    title = notice.title,
                                    dateTime = DisplayFormatUtil.formatDateDotted(notice.publishAt),
                                )
                            },
                        )
                    }
                }
        }
    }

    /**
     * Unlike artist notices there is no already-loaded check, so every visit to the service notice
     * menu fetches the list again.
     */
    private suspend fun setServiceNoticeList() {
        getServiceNoticesUserCase.invoke(Unit)
            .map { result -> result.getOrThrow().data }
            .onStart {
                serviceNoticeMutableState.update { state ->
                    state.copy(loading = true)
                }
            }
            .catch {
                serviceNoticeMutableState.update { state ->
                    state.copy(loading = false)
                }
                setError(it)
            }
            .collect {
                serviceNoticeMutableState.update { state ->
                    state.copy(
                        loading = false,
                        error = null,
                        serviceNoticeList = it.map { notice ->
                            SettingItem.ServiceNoticeItem(
                                noticeId = notice.noticeId,
                                title = notice.title,
                                dateTime = DisplayFormatUtil.formatDateDotted(notice.publishAt),
                            )
                        }
                    )
                }
            }
    }

    /**
     * Five entries are always present in this fixed order. The youth protection entry is appended
     * last, and only while the service language is Korean.
     */
    fun updatePolicyList() {
        val policyMenuList = mutableListOf(
            SettingItem.SubMenuEntry(
                resId = R.string.AppSettingPolicyMenuList_002,
                policyType = WTvPolicyType.PRIVACY
            ),
            SettingItem.SubMenuEntry(
                resId = R.string.AppSettingPolicyMenuList_006,
                policyType = WTvPolicyType.TERMS_OF_SERVICE
            ),
            SettingItem.SubMenuEntry(
                resId = R.string.AppSettingPolicyMenuList_004,
                policyType = WTvPolicyType.PAID_SERVICE
            ),
            SettingItem.SubMenuEntry(
                resId = R.string.AppSettingPolicyMenuList_005,
                policyType = WTvPolicyType.SERVICE_OPERATION
            ),
            SettingItem.SubMenuEntry(
                resId = R.string.AppSettingPolicyMenuList_007,
                policyType = WTvPolicyType.OPEN_SOURCE
            )
        )
        if (serviceLanguageManager.isKorean) {
            policyMenuList.add(
                SettingItem.SubMenuEntry(
                    resId = R.string.AppSettingPolicyMenuList_003,
                    policyType = WTvPolicyType.YOUTH_PROTECTION
                )
            )
        }
        // The list is replaced on every call, so switching language and reopening the policy menu
        // adds or drops the youth protection entry.
        policyMutableState.update { it.copy(policyList = policyMenuList) }
    }

    fun updatePolicyUrl(type: WTvPolicyType) {
        val languageCode = serviceLanguageManager.languageCode
        val fileName = when (type) {
            WTvPolicyType.PRIVACY -> "1_privacy_$languageCode"
            WTvPolicyType.TERMS_OF_SERVICE -> "2_terms_$languageCode"
            WTvPolicyType.PAID_SERVICE -> "3_paid_$languageCode"
            WTvPolicyType.SERVICE_OPERATION -> "4_service_$languageCode"
            WTvPolicyType.OPEN_SOURCE -> "5_open_source_license_$languageCode"
            WTvPolicyType.YOUTH_PROTECTION -> "6_youth-protection_$languageCode"
        }
        val url = "file:///android_asset/policy/$fileName.html"
        policyMutableState.update { it.copy(policyDetailUri = url) }
    }

    /**
     * Clears loading and error together, which makes the menu visible once the initial load has
     * finished.
     */
    private fun showSettingUi() {
        updateState {
            currentState.copy(loading = false, error = null)
        }
    }

    fun hideNoticeDetail() {
        updateState {
            currentState.copy(showNoticeDetail = false)
        }
    }

    /**
     * collectLatest cancels the handling of an earlier event when a new one arrives. Each handler
     * here either returns right away or launches its own coroutine in viewModelScope, so slow
     * loads keep running and are not cancelled by the next event. Reset leaves settings through
     * the bus, while Back only closes the notice detail.
     */
    private fun initObservers() {
        viewModelScope.launch {
            actions.collectLatest { event ->
                when (event) {
                    is SettingEvent.SettingMenuChanged -> onSelectedSettingMenuScreenChanged(event.screenName)
                    is SettingEvent.Language -> changeLanguage(event.serviceLanguage)
                    is SettingEvent.ScreenSaverTimer -> saveScreenSaverTime(event.timeInMillis)
                    is SettingEvent.ArtistNoticeSelected -> onArtistNoticeSelected(event.communityId)
                    is SettingEvent.NoticeSelected -> requestNoticeDetail(event.noticeId)
                    is SettingEvent.PolicySelected -> updatePolicyUrl(event.type)
                    is SettingEvent.Reset -> goBack()
                    is SettingEvent.Back -> hideNoticeDetail()
                }
            }
        }
    }

    override fun createInitialState(): WTvSettingViewState = WTvSettingViewState()

    /**
     * Also clears loading, so a failure in any load stops the full-screen spinner along with
     * recording the error.
     */
    internal fun setError(error: Throwable) {
        updateState { currentState.copy(loading = false, error = error) }
    }

    private fun setLoading() {
        updateState { currentState.copy(loading = true) }
    }

    /**
     * Posts Variant.Default on the bus; this class does nothing else on Reset.
     */
    fun goBack() {
        globalBus.post(Variant.Default)
    }

    /**
     * Passes false so that only the notice list shows a spinner while another community's notices
     * load.
     */
    fun onArtistNoticeSelected(communityId: Long) {
        viewModelScope.launch {
            setArtistNoticeList(communityId, false)
        }
    }

    /**
     * Runs in its own coroutine so that suspending loads do not block the event collector. valueOf
     * throws IllegalArgumentException for a name that is not a WTvSettingMenuScreens entry, and
     * runCatching passes that, like any other failure from a branch, to setError.
     */
    fun onSelectedSettingMenuScreenChanged(screen: String) {
        viewModelScope.launch {
            runCatching {
                // Resetting first means that opening ARTIST_NOTICE always passes the
                // already-loaded check and fetches again.
                selectedArtistId.longValue = -1L
                when (WTvSettingMenuScreens.valueOf(screen)) {
                    WTvSettingMenuScreens.LANGUAGE -> updateLanguageList()
                    WTvSettingMenuScreens.SCREEN_SAVER -> {
                        updateScreenSaverList()
                        loadScreenSaverTime()
                    }

                    WTvSettingMenuScreens.ARTIST_NOTICE -> {
                        // With no joined communities (empty list) nothing is loaded, and the
                        // sub-screen shows its empty notice list.
                        val communityId =
                            artistNoticeState.value.joinedCommunityList.firstOrNull() ?: return@runCatching
                        // Opening the menu always loads the first joined community and passes true
                        // for the full-screen spinner.
                        setArtistNoticeList(communityId.communityId, true)
                    }

                    WTvSettingMenuScreens.SERVICE_NOTICE -> setServiceNoticeList()

                    WTvSettingMenuScreens.POLICY -> updatePolicyList()

                    else -> {}
                }
            }.onFailure {
                setError(it)
            }
        }
    }

    /**
     * Each selection fetches the notice again. On success showNoticeDetail is turned on, and it
     * stays on until a Back event calls hideNoticeDetail. Failures only reach setError, so the
     * detail is not shown for them.
     */
    fun requestNoticeDetail(noticeId: Long) {
        viewModelScope.launch {
            getNoticeUseCase.invoke(noticeId)
                .map { result -> result.getOrThrow() }
                .catch {
                    setError(it)
                }
                .collect { notice ->
                    updateState {
                        currentState.copy(showNoticeDetail = true, noticeDetail = notice)
                    }
                }
        }
    }

    /**
     * Runs once from init. It sets loading, loads the joined communities that ARTIST_NOTICE
     * depends on, and then shows the menu.
     */
    private fun setSettingMenuList() {
        viewModelScope.launch {
            setLoading()
            // Captured before the request starts and written back unchanged after each emission of
            // communities.
            val settingMenuListState = currentState.settingMenuList
            getJoinedCommunitiesUseCase.invoke(Unit)
                .map { result -> result.getOrThrow().data }
                .catch {
                    setError(it)
                }
                .collect { communities ->
                    artistNoticeMutableState.update { state ->
                        state.copy(
                            joinedCommunityList = communities.map { community ->
                                SettingItem.JoinedCommunityItem(
                                    communityId = community.communityId,
                                    name = community.communityName,
                                )
                            }
                        )
                    }
                    updateState {
                        currentState.copy(settingMenuList = settingMenuListState)
                    }
                }
            // The menu is only shown when loading the joined communities did not fail.
            if (currentState.error == null) {
                // In the failure case setError has already cleared loading, so skipping this
                // leaves the error in place for the screen to show.
                showSettingUi()
            }
        }
    }
}
