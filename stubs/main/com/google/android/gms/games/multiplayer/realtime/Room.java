/* Stand-in for Google Play Games (sign-in, leaderboards, achievements, real-time multiplayer): no Play Games server here; an in-process one keeps what it is sent. */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

/** A room: its players' ids are their participant ids. */
public class Room {
    private final String roomId;
    final ArrayList<Participant> participants = new ArrayList<Participant>();

    public Room(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<Participant> getParticipants() {
        return new ArrayList<Participant>(participants);
    }

    public String getParticipantId(String playerId) {
        for (Participant p : participants)
            if (p.getParticipantId().equals(playerId))
                return playerId;
        return null;
    }

    public Participant getParticipant(String participantId) {
        for (Participant p : participants)
            if (p.getParticipantId().equals(participantId))
                return p;
        return null;
    }

    public void addParticipant(Participant participant) {
        participants.add(participant);
    }

    @Override
    public String toString() {
        return "Room(" + roomId + ")";
    }
}
