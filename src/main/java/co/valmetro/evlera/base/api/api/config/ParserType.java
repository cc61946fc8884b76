/*
 * Parser choices, CommentParser or Inherit; allValues returns both in a new array.
 */
package co.valmetro.evlera.base.api.api.config;

public enum ParserType {
    CommentParser,
    Inherit,
    ;

    public static ParserType[] allValues() {
      return new ParserType[] { CommentParser, Inherit  };
    }
}
