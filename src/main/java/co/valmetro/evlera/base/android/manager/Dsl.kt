package co.valmetro.evlera.base.android.manager

/** Marks the analytics builder DSL, so an inner builder block cannot reach an outer receiver. */
@DslMarker
annotation class Dsl
