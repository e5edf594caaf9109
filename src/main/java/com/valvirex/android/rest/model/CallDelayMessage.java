/*
 * Carries call-delay details between peers: a sequence stamp, a delay, a local flag and a call
 * mode, on top of what PeerMessage holds. The String constructor builds a new outgoing message and
 * stamps its sequence. The Parcel constructor rebuilds a received one by reading the fields in
 * exactly the order writeToParcel writes them, after the superclass part in both cases.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Random;

public class CallDelayMessage extends PeerMessage implements Parcelable {

    /**
     * Stays -1 until setDelay is called, so -1 means no delay has been set yet.
     */
    private int delay = -1;

    /**
     * Kept as an int, 1 or 0, so it can go through writeInt and readInt; setLocal and isLocal
     * convert to and from boolean.
     */
    private int local = 0;

    private long sequence;

    private String callMode;

    /**
     * A single generator shared by every instance, used only to vary the sequence.
     */
    private static Random random = new Random();

    public CallDelayMessage(String callMode) {
        super(3, 0);
        this.callMode = callMode;
        // nextInt() can be negative, so the sequence can fall below the current time; for example,
        // time 1000 plus -300 gives 700.
        this.sequence = System.currentTimeMillis()+random.nextInt() ;
    }

    public CallDelayMessage(Parcel in) {
        // The superclass part must be read first, because writeToParcel writes it first; any other
        // order would misalign every field after it.
        super(in);
        sequence = in.readLong();
        delay = in.readInt();
        local = in.readInt();
        callMode = in.readString();
    }

    public String getCallMode() {
        return callMode;
    }

    public int getDelay() {
        return delay;
    }

    public long getSequence() {
        return sequence;
    }

    public boolean isLocal() {
        return local == 1;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setLocal(boolean local) {
        this.local = local ? 1 : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        // Replaces the text before "{" with the class name. The insert
        // below adds fields just before the last character.
        sb.replace(0,sb.indexOf("{"),getClass().getSimpleName());
        sb.insert(sb.length()-1,", sequence=" + sequence + ", delay=" + delay + ", local=" + local + ", callMode='" + callMode + '\'');
        // If the superclass string has no "{", indexOf gives -1 and replace throws; "A{x=1}"
        // becomes "CallDelayMessage{x=1, sequence=…, callMode='…'}".
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // This write order is the read order in the Parcel constructor; change both together.
        out.writeLong(sequence);
        out.writeInt(delay);
        out.writeInt(local);
        out.writeString(callMode);

    }

    public static final Creator<CallDelayMessage> CREATOR = new Creator<CallDelayMessage>() {
        @Override
        public CallDelayMessage createFromParcel(Parcel in) {
            return new CallDelayMessage(in);
        }

        @Override
        public CallDelayMessage[] newArray(int size) {
            return new CallDelayMessage[size];
        }
    };

}
