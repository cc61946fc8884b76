/*
 * Holds a session id built once per instance from two random UUID strings joined with no
 * separator, so it is 72 characters long, and each new instance gets a new id.
 */
package co.valmetro.evlera.base.android.manager;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SessionIdHolder {
  @NotNull
  public String sessionId = UUID.randomUUID().toString() + UUID.randomUUID();

  @Inject
  public SessionIdHolder() {
  }

  @NotNull
  public final String getSessionId() {
    return this.sessionId;
  }
}
