package android.utils;

/**
 * What DeviceInfoCollector found out about the phone.
 */
public class DeviceInfo {

    String manufacturer = "";
    String model = "";
    String release = "";
    int sdkInt;
    String deviceId = "";
    String simSerial = "";
    int width;
    int height;

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getRelease() {
        return release;
    }

    public int getSdkInt() {
        return sdkInt;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSimSerial() {
        return simSerial;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
