package ir.tapsell.mediation.core.utils.common.di

/** Fills the fields of an instance that Android creates (an activity, a worker). */
interface FieldsInjector<T> {
    fun inject(instance: T)
}
