/*
 * Builds system settings intents and starts them from the given context, ignoring a null context.
 * openAppSettings and open are aliases that lead to the same app details page.
 */
package com.elsazo.mxsa.modules.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings pages the app sends the user to: this app's details page (to grant a
 * permission) and the location settings.
 */
public class SettingsNavigator {

    /** This app's details page in the system settings. */
    public static void openSettings(Context context) {
        if (context == null) {
            return;
        }
        // The package URI names this app, so the settings open on its own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openAppSettings(Context context) {
        openSettings(context);
    }

    public static void open(Context context) {
        openSettings(context);
    }

    /** The system's location settings. */
    public static void openLocationSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
