package app.meta

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/** MoshiUtil's name for moshi-kotlin's reflective adapter factory (Kotlin classes without a generated adapter). */
typealias MetaAdapterFactory = KotlinJsonAdapterFactory
