/*
 * A source that hands out a value of type T through get.
 */
package ir.tapsell.mediation.core.utils.common.di

interface Provider<T> {
    fun get(): T
}
