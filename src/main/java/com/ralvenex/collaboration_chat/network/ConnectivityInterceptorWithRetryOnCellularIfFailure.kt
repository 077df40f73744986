package com.ralvenex.collaboration_chat.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException

/**
 * Fails a request at once when the device has no connection. When a request fails on another
 * network (e.g. a Wi-Fi without a route to the server) and a cellular network is up, it is sent
 * once more over the cellular network.
 */
class ConnectivityInterceptorWithRetryOnCellularIfFailure(
    context: Context,
    private val connectivityManager: ConnectivityManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (connectivityManager.activeNetworkInfo?.isConnected != true) {
            throw IOException("No network connection")
        }
        return try {
            chain.proceed(chain.request())
        } catch (e: IOException) {
            val active = connectivityManager.activeNetwork
            val cellular = connectivityManager.allNetworks.firstOrNull {
                it != active && connectivityManager.getNetworkCapabilities(it)
                    ?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
            } ?: throw e
            OkHttpClient.Builder().socketFactory(cellular.socketFactory).build()
                .newCall(chain.request()).execute()
        }
    }
}
