/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package co.valmetro.evlera.ui.picker.data;

public final class PickerData {}
