/*
 * Reports the device's current network transport as a NetworkType2 value. Without
 * ACCESS_NETWORK_STATE it answers Unknown. Otherwise it uses the NetworkInfo API below Android M
 * and NetworkCapabilities from M on. Any exception raised while querying also gives Unknown
 * instead of propagating.
 */
package ir.tapsell.mediation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

internal class ConnectivityChecker(context: Context) {

    private val _context = context

    /**
     * Resolved once, on first use. It stays null if the system service is missing or has another
     * type, and both branches below then return NotConnected.
     */
    private val connectivityManager: ConnectivityManager? by lazy {
        _context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    @SuppressLint("MissingPermission")
    fun getNetworkType(): NetworkType2 {
        return try {
            if (_context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                NetworkType2.Unknown
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Below M, a missing or disconnected active network gives NotConnected, and
                    // any transport type not listed, such as Bluetooth, maps to Unknown.
                    val activeNetworkInfo = connectivityManager?.activeNetworkInfo ?: return NetworkType2.NotConnected
                    if (!activeNetworkInfo.isConnected) return NetworkType2.NotConnected
                    when (activeNetworkInfo.type) {
                        ConnectivityManager.TYPE_WIFI -> NetworkType2.Wifi
                        ConnectivityManager.TYPE_MOBILE -> NetworkType2.Mobile
                        ConnectivityManager.TYPE_ETHERNET -> NetworkType2.Ethernet
                        ConnectivityManager.TYPE_VPN -> NetworkType2.VPN
                        else -> NetworkType2.Unknown
                    }
                } else {
                    val currentNetwork = connectivityManager?.activeNetwork
                    val networkCapabilities = connectivityManager?.getNetworkCapabilities(currentNetwork) ?: return NetworkType2.NotConnected
                    // The order of the branches settles overlaps: a network that reports both WIFI
                    // and VPN transports is classed as Wifi, because the first matching branch
                    // wins.
                    when {
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType2.Wifi
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType2.Mobile
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkType2.VPN
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType2.Ethernet
                        else -> NetworkType2.Unknown
                    }
                }
            }
        } catch (e: Exception) {
            NetworkType2.Unknown
        }
    }

}
