/*
 * Defines a Moshi JSON qualifier annotation for fields, so Moshi picks an adapter registered for
 * this qualifier when handling the marked value.
 */
package ir.tapsell.mediation.billboard.ad

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Moshi finds qualifiers by reflection at runtime, so this annotation must keep runtime retention.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class ColorField
