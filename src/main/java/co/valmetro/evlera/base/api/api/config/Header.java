/*
 * Header kinds plus Inherit; allValues builds a new array of all four.
 */
package co.valmetro.evlera.base.api.api.config;

public enum Header {
    UserAgent,
    Cookie,
    DeviceId,
    Inherit,
    ;

    public static Header[] allValues() {
      return new Header[] { UserAgent, Cookie, DeviceId, Inherit };
    }
}
