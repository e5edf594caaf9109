/*
 * Represents a remote party as a value and a DeviceType joined by "@", for example "1234@HARD",
 * and keeps the joined string, the value and the type together. Instances are built from a joined
 * string or from the two parts, and the setters rebuild the joined string so the three fields stay
 * in step. The static helpers split a raw string without building an object and fall back to
 * defaults instead of throwing.
 */
package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.shared.DeviceType;

import java.io.Serializable;

public final class RemoteUri implements Parcelable, Serializable {

	private static final long serialVersionUID = -2299030547953697247L;
	private String uri;
    private String uriValue;
    private DeviceType remoteType;
    public static final String SEPARATOR = "@";

    /**
     * Takes the piece before the first "@" as the value and the second piece as an exact
     * DeviceType constant name; input with no "@" throws ArrayIndexOutOfBoundsException and an
     * unknown name throws IllegalArgumentException, so "1234@hard" fails here while
     * getRemoteTypeByUri accepts it.
     */
    public RemoteUri(String uriString) {
        String[] temp = uriString.split("@");
        this.uri = uriString;
        this.uriValue = temp[0];
        this.remoteType = DeviceType.valueOf(temp[1]);
    }

    public RemoteUri(String uri, DeviceType remoteType) {
        this.uriValue = uri;
        this.remoteType = remoteType;
        this.uri = generateUri(uri, remoteType);
    }

    public static String generateUri(String uri, DeviceType remoteType) {
        return uri.concat(SEPARATOR).concat(remoteType.toString());
    }

    /**
     * Matches the second piece case-insensitively against four names; an unknown name, a missing
     * piece or a null string all give SOFT, so "1234@hard" gives HARD and "1234" gives SOFT.
     */
    public static DeviceType getRemoteTypeByUri(String uri) {
        try {
            String[] uriValues = uri.split(SEPARATOR);
            if (uriValues[1].equalsIgnoreCase("soft"))
                return DeviceType.SOFT;
            else if (uriValues[1].equalsIgnoreCase("hard"))
                return DeviceType.HARD;
            else if (uriValues[1].equalsIgnoreCase("nemono"))
                return DeviceType.NEMONO;
            else if (uriValues[1].equalsIgnoreCase("confno"))
                return DeviceType.CONFNO;
        } catch (Exception e) {
            // return default
        }
        return DeviceType.SOFT;
    }

    /**
     * Returns the text before the first "@", or the whole string when there is none; a null
     * argument gives null instead of throwing.
     */
    public static String getUriValue(String uri) {
        try {
            String[] uriValues = uri.split(SEPARATOR);
            return uriValues[0];
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((remoteType == null) ? 0 : remoteType.hashCode());
        result = prime * result + ((uri == null) ? 0 : uri.hashCode());
        result = prime * result + ((uriValue == null) ? 0 : uriValue.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        RemoteUri other = (RemoteUri) obj;
        if (remoteType != other.remoteType)
            return false;
        if (uri == null) {
            if (other.uri != null)
                return false;
        } else if (!uri.equals(other.uri))
            return false;
        if (uriValue == null) {
            if (other.uriValue != null)
                return false;
        } else if (!uriValue.equals(other.uriValue))
            return false;
        return true;
    }

    public DeviceType getDeviceType() {
        return remoteType;
    }

    public DeviceType getRemoteType() {
        return remoteType;
    }

    public String getUri() {
        return uri;
    }

    public String getUriValue() {
        return uriValue;
    }

    public void setRemoteType(DeviceType remoteType) {
        this.remoteType = remoteType;
        refreshUri();
    }

    public void setUriValue(String uriValue) {
        this.uriValue = uriValue;
        refreshUri();
    }

    private void refreshUri() {
        // The joined string is null whenever either part is null, so generateUri is never called
        // with a null part.
        this.uri = (uriValue == null || remoteType == null) ? null : generateUri(uriValue, remoteType);
    }

    @Override
    public String toString() {
        return "RemoteUri [uri=" + uri + ", remoteType=" + remoteType + ", uriValue=" + uriValue + "]";
    }

    /**
     * The whole object goes through writeSerializable and CREATOR casts readSerializable back, so
     * the Serializable form is also the Parcel format.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
    public static final Creator<RemoteUri> CREATOR = new Creator<RemoteUri>() {

        @Override
        public RemoteUri createFromParcel(Parcel source) {
            return (RemoteUri) source.readSerializable();
        }

        @Override
        public RemoteUri[] newArray(int size) {
            return new RemoteUri[size];
        }
    };

}
