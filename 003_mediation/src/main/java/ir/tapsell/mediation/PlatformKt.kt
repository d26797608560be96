/*
 * Maps a fixed platform name to a Platform constant, and each is* helper tests the result against
 * one constant.
 */
@file:JvmName("PlatformKt")

package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.TapsellException

fun platform(): Platform {
    val platformName = "flutter"

    // A name matching no constant's name throws TapsellException.
    return Platform.values().firstOrNull { it.name.equals(platformName, true) } ?: throw TapsellException("Invalid value was received for platform string: $platformName")
}

fun isAndroidNative() = platform() == Platform.Android

fun isUnity() = platform() == Platform.Unity

fun isReactNative() = platform() == Platform.ReactNative

fun isFlutter() = platform() == Platform.Flutter

fun isCordova() = platform() == Platform.Cordova
