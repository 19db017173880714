/*
 * Scans the network interfaces in enumeration order and returns the first IPv4 address that is not
 * loopback. A null interface list counts as empty, while a SocketException from the scan reaches
 * the caller.
 */
package app.main.core.utils

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface

object NetworkUtils {
    /** The device's first non-loopback IPv4 address, the loopback address when it has none. */
    fun getLocalIPAddress(): InetAddress? =
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress } ?: InetAddress.getLoopbackAddress()
}
