/* Stand-in for Google Play Games (sign-in, leaderboards, achievements, real-time multiplayer): no Play Games server here; an in-process one keeps what it is sent. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

public final class Games {
    public static final String EXTRA_PLAYER_IDS = "players";
    public static final String ACTION_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";
    public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
    public static final String ACTION_WAITING_ROOM = "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM";

    public static final class Players {
        /**
         * Always the fixed stub id, whoever is signed in; the real call returns the signed-in
         * player's id.
         */
        public static String getCurrentPlayerId(GoogleApiClient client) {
            return GoogleApiClient.PLAYER_ID;
        }
    }

    public static final class Leaderboards {
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            client.submitScore(leaderboardId, score);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent(ACTION_LEADERBOARDS);
        }
    }

    public static final class Achievements {
        public static void unlock(GoogleApiClient client, String achievementId) {
            client.unlock(achievementId);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(ACTION_ACHIEVEMENTS);
        }
    }

    public static final class Invitations {
        public static void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
            client.setInvitationListener(listener);
        }
    }

    public static final class RealTimeMultiplayer {
        public interface ReliableMessageSentCallback {
        }

        public static void create(GoogleApiClient client, RoomConfig config) {
            client.createRoom(config);
        }

        public static void join(GoogleApiClient client, RoomConfig config) {
            client.joinRoom(config);
        }

        public static void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
            client.leaveRoom(listener, roomId);
        }

        /** Play Games' own waiting-room screen for the room. */
        public static Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipants) {
            return new Intent(ACTION_WAITING_ROOM).putExtra("room", room.getRoomId()).putExtra("min_participants",
                    minParticipants);
        }

        public static int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback,
                                              byte[] messageData, String roomId, String recipientParticipantId) {
            // The callback is never called and 0 is always returned, where the real service
            // returns a token id and reports delivery through the callback.
            client.sendMessage(messageData, roomId, recipientParticipantId);
            return 0;
        }
    }
}
