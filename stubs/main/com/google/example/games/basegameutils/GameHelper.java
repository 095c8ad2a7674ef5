/* Stand-in for the Play Games sign-in helper (GameHelper): sign-in succeeds when the player starts it; nobody is signed in before. */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 1;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final Activity activity;
    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean debugLog;
    private boolean signedInBeforeStop;

    public GameHelper(Activity activity, int clientsToUse) {
        this.activity = activity;
    }

    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        apiClient.connect();
        // Reports success at once with no sign-in screen, unlike the real helper, which connects
        // asynchronously and can report failure.
        listener.onSignInSucceeded();
    }

    /** The activity starts again: a player who was signed in when it stopped is signed in again. */
    public void onStart(Activity activity) {
        if (signedInBeforeStop) {
            apiClient.connect();
            listener.onSignInSucceeded();
        }
    }

    /** The activity stops: the connection closes until the next onStart. */
    public void onStop() {
        signedInBeforeStop = isSignedIn();
        apiClient.disconnect();
    }

    /** Results of the sign-in screens, which this stand-in never starts. */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public void makeSimpleDialog(String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create().show();
    }
}
