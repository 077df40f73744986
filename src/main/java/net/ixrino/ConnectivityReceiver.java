/*
 * Turns connectivity broadcasts into one boolean pushed to a static listener; connected is true
 * only when a ConnectivityManager exists and its active network reports isConnected.
 */
package net.ixrino;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Shared by every receiver instance; while null, each broadcast is evaluated and then dropped.
     */
    public static ConnectivityListener listener;

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean connected);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        // Reading the field once means a concurrent reset to null after the check cannot cause a
        // NullPointerException.
        ConnectivityListener connectivityListener = listener;
        if (connectivityListener != null) {
            connectivityListener.onConnectivityChanged(connected);
        }
    }
}
