/*
 * Ties each gateway path choice to a dotted configuration key held in key, and Inherit carries an
 * empty key. allValues returns all six, in declaration order, as a new array.
 */
package co.valmetro.evlera.base.api.api.config;

public enum GpopPath {

    Default("optional.network.globalvapi"),

    Advertisement("optional.network.adapi"),

    Publish("optional.network.publishapi"),

    HeartBit("optional.network.state.and"),

    Binary("optional.network.globalvbinaryapi"),

    Inherit(""),
    ;

    public final String key;

    GpopPath(String key) {
      this.key = key;
    }

    public static GpopPath[] allValues() {
      return new GpopPath[] { Default, Advertisement, Publish, HeartBit, Binary, Inherit };
    }
}
