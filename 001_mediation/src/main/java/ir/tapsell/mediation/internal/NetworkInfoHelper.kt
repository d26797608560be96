/*
 * Reports the device's current connection type from the Android connectivity service, using
 * network capabilities on API 23 and later and the deprecated active network info on older
 * versions. The service is looked up lazily once and reused.
 */
package ir.tapsell.mediation.internal

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * The lint warning is suppressed because ACCESS_NETWORK_STATE is checked at runtime before the
 * service is queried.
 */
@SuppressLint("MissingPermission")
internal class NetworkInfoHelper(val context: Context) {

    /**
     * A safe cast, so a missing or unexpected service yields null instead of throwing.
     */
    private val connectivityManager: ConnectivityManager? by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager
    }

    /**
     * Returns Unknown when permission is missing or any exception occurs, and NotConnected when
     * there is no service or no active network.
     */
    fun connectionType(): ConnectionType {
        return try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return ConnectionType.Unknown
            }

            // activeNetwork and getNetworkCapabilities exist only from API 23 onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val connectivityManager = connectivityManager
                    ?: return ConnectionType.NotConnected

                connectivityManager.getNetworkCapabilities(
                    connectivityManager.activeNetwork
                )?.run {
                    // Checks run in order, so a VPN carried over Wi-Fi is reported as Wifi rather
                    // than VPN.
                    when {
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                            ConnectionType.Wifi
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                            ConnectionType.Mobile
                        hasTransport(NetworkCapabilities.TRANSPORT_VPN) ->
                            ConnectionType.VPN
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                            ConnectionType.Ethernet
                        else -> ConnectionType.Unknown
                    }
                } ?: ConnectionType.NotConnected
            } else {
                val connectivityManager = connectivityManager
                    ?: return ConnectionType.NotConnected

                // An active network that is not yet connected counts as NotConnected, not as its
                // type.
                connectivityManager.activeNetworkInfo?.run {
                    if (isConnected) {
                        @Suppress("DEPRECATION")
                        when (type) {
                            ConnectivityManager.TYPE_WIFI -> ConnectionType.Wifi
                            ConnectivityManager.TYPE_MOBILE -> ConnectionType.Mobile
                            ConnectivityManager.TYPE_VPN -> ConnectionType.VPN
                            ConnectivityManager.TYPE_ETHERNET -> ConnectionType.Ethernet
                            else -> ConnectionType.Unknown
                        }
                    } else {
                        ConnectionType.NotConnected
                    }
                } ?: ConnectionType.NotConnected
            }
        } catch (exception: Exception) {
            ConnectionType.Unknown
        }
    }
}
