package com.ralvenex.uniteidentityprovider;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;
import java.util.List;

/**
 * Static helpers for reaching the login activity of the common services app and for sharing an
 * alert image.
 */
public abstract class LoginLauncher {
    /**
     * Builds the intent for the login activity of the common services app.
     * If the published package is not available, the package "com.ralvenex.unitecommonservicesapp.private" is tried.
     *
     * @return Intent to start the login activity, or null if neither package is available
     */
    public static Intent createLoginIntent(Context context) {
        Intent loginIntent = new Intent();
        loginIntent.setComponent(new ComponentName("com.ralvenex.unitecommonservicesapp",
                "com.ralvenex.unitecommonservicesapp.activities.LoginActivity"));
        boolean isLoginAvailable = ProviderHelper.isIntentAvailable(context, loginIntent);
        if (!isLoginAvailable) {
            loginIntent.setComponent(new ComponentName("com.ralvenex.unitecommonservicesapp.private",
                    "com.ralvenex.unitecommonservicesapp.activities.LoginActivity"));
            isLoginAvailable = ProviderHelper.isIntentAvailable(context, loginIntent);
            if(!isLoginAvailable) {
                // The user is shown the message before null is returned, so callers do not need to
                // report the missing app again.
                ProviderHelper.showMessage(context, context.getString(StringIds.csa_not_installed), false);
                return null;
            }
        }
        return loginIntent;
    }

    /**
     * Starts the login activity of the common services app.
     * Depending on the installed version of that app it is started in a new task,
     * otherwise it is started for a result with request code 1.
     *
     * @param activity Activity that will start the login activity.
     */
    public static void startLogin(Activity activity) {
        Intent loginIntent = createLoginIntent(activity);
        if (loginIntent != null) {
            // Pass the component of the caller along
            if (activity.getClass().getCanonicalName() != null) {
                loginIntent.putExtra("calling_component",
                        new ComponentName(activity.getBaseContext().getPackageName(),
                                activity.getClass().getCanonicalName()));
            }
            // If the check passes for either package, the activity is started in a new task and no
            // result returns to this activity.
            if(ProviderHelper.checkPackageVersion(activity.getApplicationContext(),
                    "com.ralvenex.unitecommonservicesapp",
                    25)
                    || ProviderHelper.checkPackageVersion(activity.getApplicationContext(),
                            "com.ralvenex.unitecommonservicesapp.private",
                            25)) {
                // setFlags replaces any flags already on the intent. A new task is required when
                // starting from the base context instead of from an activity.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.getBaseContext().startActivity(loginIntent);
            } else {
                // The result arrives in the caller's onActivityResult with request code 1.
                activity.startActivityForResult(loginIntent, 1);
            }
        }
    }

    /**
     * Build an intent to share the alert image
     * @param intent intent to fill in
     * @param uri    uri of the alert image
     * @param receivers list of application uris to receive the image
     * @return the given intent, filled in
     */
    public static Intent createShareAlertIntent(Intent intent, Uri uri, List<String> receivers)
    {
        intent.setAction("com.ralvenex.collaboration.action.SHARE_ALERT");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/png");
        Bundle bundle = new Bundle();
        // The cast requires the passed list to be Serializable, for example an ArrayList. Other
        // List types fail here with ClassCastException.
        bundle.putSerializable("app_uri", (Serializable)receivers);
        intent.putExtra("bundle_key", bundle);
        // With the URI also in ClipData, the read and write grant flags below cover it for the
        // receiving app.
        intent.setClipData(ClipData.newRawUri("", uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
