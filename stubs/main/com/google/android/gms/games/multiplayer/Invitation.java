/* Stand-in for Google Play Games (sign-in, leaderboards, achievements, real-time multiplayer): no Play Games server here; an in-process one keeps what it is sent. */
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class Invitation implements Parcelable {
    private final String invitationId;
    private final Participant inviter;

    public Invitation(String invitationId, Participant inviter) {
        this.invitationId = invitationId;
        this.inviter = inviter;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public Participant getInviter() {
        return inviter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitationId);
        dest.writeString(inviter.getParticipantId());
        dest.writeString(inviter.getDisplayName());
    }

    public static final Creator<Invitation> CREATOR = new Creator<Invitation>() {
        public Invitation createFromParcel(Parcel in) {
            String id = in.readString();
            // The inviter's status is not written to the parcel, so an inviter read back is always
            // STATUS_JOINED.
            return new Invitation(id, new Participant(in.readString(), in.readString(), Participant.STATUS_JOINED));
        }

        public Invitation[] newArray(int size) {
            return new Invitation[size];
        }
    };
}
