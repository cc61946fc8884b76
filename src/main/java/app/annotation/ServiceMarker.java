/*
 * Empty interface that carries only the ServiceAnnotation marker.
 */
package app.annotation;

import iy.ServiceAnnotation;

@ServiceAnnotation
public interface ServiceMarker {
}
