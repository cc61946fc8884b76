/*
 * Declares an empty interface tagged with the meta.TypeMarker annotation.
 */
package app.segments;

@meta.TypeMarker
public interface Marker {}
