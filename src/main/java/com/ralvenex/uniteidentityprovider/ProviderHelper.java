package com.ralvenex.uniteidentityprovider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * Static helpers for reaching the identity provider (the common services app): its content URIs,
 * its account type, intents it or other apps can handle, and its installed version.
 */
public abstract class ProviderHelper {
    /** Authority of the identity provider's content provider. */
    public static final String AUTHORITY = "com.ralvenex.unitecommonservicesapp.provider";
    /** Type of the account the identity provider keeps for the signed-in user. */
    public static final String ACCOUNT_TYPE = "com.ralvenex.unitecommonservicesapp.account";

    /**
     * @param path path of the query, e.g. "userServers"
     * @return the content URI of that path, as a string for Uri.parse
     */
    public static String buildProviderUri(String path) {
        return "content://" + AUTHORITY + "/" + path;
    }

    /** True when an installed activity can view the given URI. */
    public static boolean isUriSupported(Context context, String uri) {
        return isIntentAvailable(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /** True when an installed activity can be started with the intent. */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Shows the message as a toast, a long one when longDuration is set. */
    public static void showMessage(Context context, String message, boolean longDuration) {
        Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** True when the package is installed with at least the given version code. */
    public static boolean checkPackageVersion(Context context, String packageName, int minVersionCode) {
        try {
            return PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(packageName, 0)) >= minVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
