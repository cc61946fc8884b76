/*
 * Empty class that only carries the data binding BindingBuildInfo annotation.
 */
package co.valmetro.tv.evlera;

@androidx.databinding.BindingBuildInfo
public class EvleraTvBindingHolder {}
