/*
 * Three-state switch used for ApiConfig attributes; allValues returns a new array each call.
 */
package co.valmetro.evlera.base.api.api.config;

public enum Enabled {
    True,
    False,
    Inherit,
    ;

    public static Enabled[] allValues() {
      return new Enabled[] { True, False, Inherit };
    }
}
