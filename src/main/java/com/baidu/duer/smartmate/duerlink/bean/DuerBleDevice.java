/*
 * Parcelable value holder for a BLE device: the platform BluetoothDevice plus a separate MAC,
 * one-byte version, client id, device id and advertised name, each with a plain getter and setter.
 * The MAC field and the BluetoothDevice are set independently, so nothing here keeps them
 * consistent. Instances cross process or component boundaries through writeToParcel and CREATOR,
 * which must keep the same field order.
 */
package com.baidu.duer.smartmate.duerlink.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class DuerBleDevice implements Parcelable {
    private BluetoothDevice bluetoothDevice = null;
    private String mac = null;
    private byte version;
    private String clientId = null;
    private String deviceId = null;
    private String bleDeviceName = null;

    public DuerBleDevice() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them (name, mac, version, clientId,
     * deviceId, then the BluetoothDevice); any change to one method must be mirrored in the other,
     * or every later field is misread.
     */
    protected DuerBleDevice(Parcel in) {
        this.bleDeviceName = in.readString();
        mac = in.readString();
        this.version = in.readByte();
        this.clientId = in.readString();
        this.deviceId = in.readString();
        // The nested BluetoothDevice is unparcelled with its own class loader so its Parcelable
        // CREATOR can be found; it is read last because it is written last.
        this.bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    public static final Creator<DuerBleDevice> CREATOR = new Creator<DuerBleDevice>() {
        @Override
        public DuerBleDevice createFromParcel(Parcel in) {
            return new DuerBleDevice(in);
        }

        @Override
        public DuerBleDevice[] newArray(int size) {
            return new DuerBleDevice[size];
        }
    };

    public String getBleDeviceName() {
        return bleDeviceName;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMac() {
        return mac;
    }

    public byte getVersion() {
        return version;
    }

    public void setBleDeviceName(String bleDeviceName) {
        this.bleDeviceName = bleDeviceName;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bleDeviceName);
        dest.writeString(mac);
        dest.writeByte(version);
        dest.writeString(clientId);
        dest.writeString(deviceId);
        // The BluetoothDevice is written as a nested Parcelable with the same flags; a null device
        // is written and read back as null.
        dest.writeParcelable(bluetoothDevice, flags);
    }
}
