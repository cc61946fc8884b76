/*
 * Kinds of API log entries; allValues returns a new array holding all three.
 */
package co.valmetro.evlera.base.api.api.config;

public enum ApiLogType {
    ApiRequest,
    HeartBit,
    Captive,
    ;

    public static ApiLogType[] allValues() {
      return new ApiLogType[] { ApiRequest, HeartBit, Captive };
    }
}
