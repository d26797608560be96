/*
 * Empty marker type; an instance stored in ImageLoaderScopeHolder lets ImageLoaderProvider build
 * its loader.
 */
package ir.tapsell.mediation.billboard

internal class ImageLoaderScope
