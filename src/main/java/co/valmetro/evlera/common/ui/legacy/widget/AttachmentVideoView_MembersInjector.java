/*
 * Sets an AttachmentVideoView's logger field from a stored Provider. injectMembers asks the
 * provider for a Logger on every call and passes it to injectLogger. injectLogger can also be
 * called on its own with a Logger already at hand.
 */
package co.valmetro.evlera.common.ui.legacy.widget;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@dagger.internal.QualifierMetadata
public final class AttachmentVideoView_MembersInjector implements MembersInjector<AttachmentVideoView> {
  public final Provider<Logger> loggerProvider;

  public AttachmentVideoView_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<AttachmentVideoView> create(Provider<Logger> loggerProvider) {
    return new AttachmentVideoView_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(AttachmentVideoView instance) {
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("co.valmetro.evlera.common.ui.legacy.widget.AttachmentVideoView.logger")
  public static void injectLogger(AttachmentVideoView instance, Logger logger) {
    // Direct field access means logger cannot be private in AttachmentVideoView.
    instance.logger = logger;
  }
}
