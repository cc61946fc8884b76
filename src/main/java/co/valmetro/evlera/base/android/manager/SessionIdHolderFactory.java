/*
 * Dagger factory for SessionIdHolder. create returns the shared factory object from
 * InstanceHolder, while get and newInstance construct a new holder, and with it a new session id,
 * on every call.
 */
package co.valmetro.evlera.base.android.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SessionIdHolderFactory implements Factory<SessionIdHolder> {
  @Override
  public SessionIdHolder get() {
    return newInstance();
  }

  public static SessionIdHolderFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Every call gives a different random id, so callers share one id only if they reuse the same
   * holder.
   */
  public static SessionIdHolder newInstance() {
    return new SessionIdHolder();
  }

  public static final class InstanceHolder {
    public static final SessionIdHolderFactory INSTANCE = new SessionIdHolderFactory();

    public static SessionIdHolderFactory getInstance() {
      return INSTANCE;
    }
  }
}
