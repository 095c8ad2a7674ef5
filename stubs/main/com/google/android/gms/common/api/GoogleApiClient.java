/* Stand-in for Google Play Games (sign-in, leaderboards, achievements, real-time multiplayer): no Play Games server here; an in-process one keeps what it is sent. */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The connection to the Play Games server, and that server's side: it keeps the submitted scores,
 * unlocked achievements and sent messages, makes rooms with one auto-matched opponent, and plays
 * the opponent's part. Listeners are called back on the main thread, as the real service does.
 */
public class GoogleApiClient {
    public static final String PLAYER_ID = "me";
    public static final String OPPONENT_ID = "xx";

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;
    private int nextId;

    public final List<String> scores = new ArrayList<String>();
    public final Set<String> achievements = new LinkedHashSet<String>();
    public final List<String> sentMessages = new ArrayList<String>();
    private OnInvitationReceivedListener invitationListener;
    private Invitation pendingInvitation;
    private RoomConfig roomConfig;
    private Room room;

    public void connect() {
        // The client connects at once, with no connection callbacks, unlike the real client.
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public Room getRoom() {
        return room;
    }

    public void submitScore(String leaderboardId, long score) {
        scores.add(leaderboardId + "=" + score);
    }

    public void unlock(String achievementId) {
        achievements.add(achievementId);
    }

    public void setInvitationListener(OnInvitationReceivedListener listener) {
        invitationListener = listener;
    }

    /** A new room with the player in it; an auto-matched opponent joins right after. */
    public void createRoom(final RoomConfig config) {
        roomConfig = config;
        final Room created = newRoom(new Participant(PLAYER_ID, "Me", Participant.STATUS_JOINED));
        main.post(() -> config.roomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, created));
        // One opponent always joins, whatever auto-match criteria or invitees the config holds.
        main.post(() -> connectPeer(created, new Participant(OPPONENT_ID, "Opponent", Participant.STATUS_JOINED)));
    }

    /** Joins the room of the invitation that the config accepts. */
    public void joinRoom(final RoomConfig config) {
        roomConfig = config;
        // config.invitationId is ignored and the last invitation received is joined; with none
        // pending this throws.
        Participant inviter = pendingInvitation.getInviter();
        pendingInvitation = null;
        final Room joined = newRoom(inviter);
        main.post(() -> config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, joined));
        main.post(() -> connectPeer(joined, new Participant(PLAYER_ID, "Me", Participant.STATUS_JOINED)));
    }

    private Room newRoom(Participant first) {
        room = new Room("room-" + (++nextId));
        room.addParticipant(first);
        return room;
    }

    private void connectPeer(Room r, Participant peer) {
        if (r != room)
            return;
        r.addParticipant(peer);
        List<String> ids = Collections.singletonList(peer.getParticipantId());
        roomConfig.roomStatusUpdateListener.onPeerJoined(r, ids);
        roomConfig.roomStatusUpdateListener.onPeersConnected(r, ids);
        roomConfig.roomStatusUpdateListener.onConnectedToRoom(r);
        roomConfig.roomUpdateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, r);
    }

    /** Both players are in the room. */
    public boolean isRoomConnected() {
        return room != null && room.getParticipants().size() == 2;
    }

    public void leaveRoom(final RoomUpdateListener listener, final String roomId) {
        room = null;
        main.post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
    }

    public void sendMessage(byte[] data, String roomId, String participantId) {
        // Only the first byte is recorded, and nothing is delivered.
        if (room != null && room.getRoomId().equals(roomId))
            sentMessages.add((char) data[0] + " to " + participantId);
    }

    /** The opponent sends a one-byte message to the player. */
    public void opponentSends(char message) {
        final RoomConfig config = roomConfig;
        final RealTimeMessage rtm = new RealTimeMessage(new byte[] {(byte) message});
        main.post(() -> config.messageReceivedListener.onRealTimeMessageReceived(rtm));
    }

    /** The opponent leaves the room. */
    public void opponentLeaves() {
        final Room r = room;
        r.getParticipant(OPPONENT_ID).status = Participant.STATUS_LEFT;
        main.post(() -> roomConfig.roomStatusUpdateListener.onPeerLeft(r, Collections.singletonList(OPPONENT_ID)));
    }

    /** Another player invites this one. */
    public void receiveInvitation(String inviterName) {
        pendingInvitation = new Invitation("invitation-" + (++nextId),
                new Participant(OPPONENT_ID, inviterName, Participant.STATUS_JOINED));
        final Invitation invitation = pendingInvitation;
        if (invitationListener != null)
            main.post(() -> invitationListener.onInvitationReceived(invitation));
    }
}
