package co.valmetro.evlera.base.api.api.config;

import app.converter.BitmapResponseConverter;
import app.converter.ResponseConverter;

/**
 * Pairs each parser choice with a ResponseConverter class. JPEG uses BitmapResponseConverter and
 * Inherit holds null, so code that reads converterClass must handle null.
 */
public enum ParserClass {
    JPEG(BitmapResponseConverter.class),
    Inherit(null),
    ;

  public final Class<? extends ResponseConverter> converterClass;

  ParserClass(Class<? extends ResponseConverter> converterClass) {
    this.converterClass = converterClass;
  }

  public static ParserClass[] allValues() {
    return new ParserClass[] { JPEG, Inherit };
  }
}
