/*
 * Enum with two constants, INCLUDED and EXCLUDED, and no behavior of its own.
 */
package co.valmetro.evlera.base.model.country;

public enum PostingCountryType {
    INCLUDED,
    EXCLUDED
}
