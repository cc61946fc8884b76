/*
 * Picks the account service base address from the global config's mode flags and derives the QR
 * endpoint from it. The share link is a fixed constant and does not depend on the mode.
 */
package app.links;

import co.valmetro.evlera.base.android.util.AppGlobals;

import androidx.annotation.NonNull;

public final class ServiceUrls {

  @NonNull public static final ServiceUrls INSTANCE = new ServiceUrls();

  public final String getBaseUrl() {
    AppGlobals.Companion companion = AppGlobals.Companion;
    // Flags are checked in the order prod, stage, QA, so prod wins if several are set; with none
    // set, the last address is the fallback.
    return companion.getConfig().isProdMode()
        ? "https://accountapi.service.example"
        : companion.getConfig().isStageMode()
            ? "https://accountapis.service-dev.example"
            : companion.getConfig().isQaMode()
                ? "https://accountapiq.service-dev.example"
                : "https://accountapid.service-dev.example";
  }

  @NonNull
  public final String getQrUrl() {
    // Built on getBaseUrl, so the QR endpoint always follows the current mode.
    return this.getBaseUrl() + "/api/qr/generate/app";
  }

  @NonNull
  public final String getShareLink() {
    return "https://share.service.example/zSYE";
  }
}
