/*
 * Scheme choice, Http, Https or Inherit; allValues returns a new array.
 */
package co.valmetro.evlera.base.api.api.config;

public enum Scheme {
    Http,
    Https,
    Inherit,
    ;

    public static Scheme[] allValues() {
      return new Scheme[] { Http, Https, Inherit };
    }
}
