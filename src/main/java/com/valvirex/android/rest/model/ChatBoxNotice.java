/*
 * Wraps one Notification and sends it through Parcel using Java serialization of the whole object
 * rather than field by field. writeToParcel writes the object with writeSerializable, and CREATOR
 * reads it back with readSerializable and a cast. Writing succeeds only when every object
 * reachable from here, notification included, is Serializable.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ChatBoxNotice implements Serializable,Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the whole object graph in a single call, so the Parcel holds a serialized
        // copy rather than individual fields.
        dest.writeSerializable(this);
    }

    private Notification notification;

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }


    /**
     * Implements Serializable so that buttons can sit inside a serialized graph. Its event field
     * is named Event, with a capital letter, and setEvent assigns it without using this.
     */
    public static class ChatBoxButton implements Serializable{
        private String imageUrl;
        private int pic;
        private String title;
        private int Event;

        public int getEvent() {
            return Event;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public void setEvent(int event) {
            Event = event;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setPic(int pic) {
            this.pic = pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static final Creator<ChatBoxNotice> CREATOR = new Creator<ChatBoxNotice>() {
        @Override
        public ChatBoxNotice createFromParcel(Parcel in) {
            // Deserialization returns a new object, not the instance that was written, and the
            // cast assumes the Parcel holds a ChatBoxNotice at this position.
            return (ChatBoxNotice) in.readSerializable();
        }

        @Override
        public ChatBoxNotice[] newArray(int size) {
            return new ChatBoxNotice[size];
        }
    };
}
