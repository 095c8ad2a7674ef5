/* Stand-in for Google Play Games (sign-in, leaderboards, achievements, real-time multiplayer): no Play Games server here; an in-process one keeps what it is sent. */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public class RoomConfig {
    public final RoomUpdateListener roomUpdateListener;
    public final RealTimeMessageReceivedListener messageReceivedListener;
    public final RoomStatusUpdateListener roomStatusUpdateListener;
    public final Bundle autoMatchCriteria;
    public final ArrayList<String> playersToInvite;
    public final String invitationId;

    private RoomConfig(Builder b) {
        roomUpdateListener = b.roomUpdateListener;
        messageReceivedListener = b.messageReceivedListener;
        roomStatusUpdateListener = b.roomStatusUpdateListener;
        autoMatchCriteria = b.autoMatchCriteria;
        // The list is shared with the builder, so players added after build() also show in this
        // config.
        playersToInvite = b.playersToInvite;
        invitationId = b.invitationId;
    }

    public static Bundle createAutoMatchCriteria(int minPlayers, int maxPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minPlayers);
        criteria.putInt("max_automatch_players", maxPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public static final class Builder {
        private final RoomUpdateListener roomUpdateListener;
        private RealTimeMessageReceivedListener messageReceivedListener;
        private RoomStatusUpdateListener roomStatusUpdateListener;
        private Bundle autoMatchCriteria;
        private final ArrayList<String> playersToInvite = new ArrayList<String>();
        private String invitationId;

        private Builder(RoomUpdateListener listener) {
            // No null check here; the real builder rejects a null RoomUpdateListener.
            roomUpdateListener = listener;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            messageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            roomStatusUpdateListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            playersToInvite.addAll(playerIds);
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            this.invitationId = invitationId;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
