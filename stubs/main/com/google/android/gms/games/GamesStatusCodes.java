/* Stand-in for Google Play Games (sign-in, leaderboards, achievements, real-time multiplayer): no Play Games server here; an in-process one keeps what it is sent. */
package com.google.android.gms.games;

public final class GamesStatusCodes {
    public static final int STATUS_OK = 0;
}
