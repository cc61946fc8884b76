/*
 * Builds XMediaReportViewModel instances for injection from five providers: report-post and
 * report-profile DB helpers, a GlobalEventBus, a ConnInfoManager and a SavedStateHandle. The
 * constructor and create() only store the providers. get() resolves one value from each and
 * forwards them to newInstance(), which calls the view model constructor. Every get() call
 * produces a new view model.
 */
package co.valmetro.evlera.ui.community.post.mediareport;

import androidx.lifecycle.SavedStateHandle;

import co.valmetro.evlera.base.android.manager.ConnInfoManager;
import co.valmetro.evlera.data.database.ReportPostDBHelper;
import co.valmetro.evlera.data.database.ReportProfileDBHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.community.action.GlobalEventBus;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class XMediaReportViewModelFactory implements Factory<XMediaReportViewModel> {
  public final javax.inject.Provider<ReportPostDBHelper> reportPostHelperProvider;

  public final javax.inject.Provider<ReportProfileDBHelper> reportProfileHelperProvider;

  public final javax.inject.Provider<GlobalEventBus> eventBusProvider;

  /**
   * Named managerProvider; it yields the ConnInfoManager passed as the fourth argument.
   */
  public final javax.inject.Provider<ConnInfoManager> managerProvider;

  /**
   * Resolved on every get() together with the others, so each view model receives whatever handle
   * this provider returns at that moment.
   */
  public final javax.inject.Provider<SavedStateHandle> savedStateHandleProvider;

  public XMediaReportViewModelFactory(javax.inject.Provider<ReportPostDBHelper> reportPostHelperProvider,
      javax.inject.Provider<ReportProfileDBHelper> reportProfileHelperProvider,
      javax.inject.Provider<GlobalEventBus> eventBusProvider, javax.inject.Provider<ConnInfoManager> managerProvider,
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider) {
    this.reportPostHelperProvider = reportPostHelperProvider;
    this.reportProfileHelperProvider = reportProfileHelperProvider;
    this.eventBusProvider = eventBusProvider;
    this.managerProvider = managerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public XMediaReportViewModel get() {
    // Order mirrors the XMediaReportViewModel constructor: the two DB helpers, the event bus,
    // ConnInfoManager, then SavedStateHandle. All five types differ, so a swap fails to compile.
    return newInstance(reportPostHelperProvider.get(), reportProfileHelperProvider.get(), eventBusProvider.get(), managerProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static form of the constructor; none of the providers is called here.
   */
  public static XMediaReportViewModelFactory create(
      javax.inject.Provider<ReportPostDBHelper> reportPostHelperProvider,
      javax.inject.Provider<ReportProfileDBHelper> reportProfileHelperProvider,
      javax.inject.Provider<GlobalEventBus> eventBusProvider, javax.inject.Provider<ConnInfoManager> managerProvider,
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider) {
    return new XMediaReportViewModelFactory(reportPostHelperProvider, reportProfileHelperProvider, eventBusProvider, managerProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model directly, without providers, when all five values are already in hand;
   * no argument is checked here.
   */
  public static XMediaReportViewModel newInstance(ReportPostDBHelper reportPostHelper,
      ReportProfileDBHelper reportProfileHelper, GlobalEventBus eventBus, ConnInfoManager manager,
      SavedStateHandle savedStateHandle) {
    return new XMediaReportViewModel(reportPostHelper, reportProfileHelper, eventBus, manager, savedStateHandle);
  }
}
