package app.links

/** Finds an annotation of a given type among a Retrofit method's annotations. */
object AnnotationFinder {
    @JvmStatic
    fun <T : Annotation> findAnnotation(annotations: Array<out Annotation?>, type: Class<T>): T? =
        annotations.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
}
