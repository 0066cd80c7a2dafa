/*
 * Returns the cloned profile of the current session's user.
 */
package io.repro.android.actor.util;

import io.repro.android.Session;

import org.json.JSONObject;

public class UserProfile {

    public static JSONObject getCopyOfContextReadyFormattedUserProfile() {
        return Session.getUser().getClonedProfile();
    }
}
