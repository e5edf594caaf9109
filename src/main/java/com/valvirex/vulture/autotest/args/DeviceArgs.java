/*
 * Parses "key=value" tokens into a device id. Element 0 is skipped, keys other than deviceid are
 * ignored, and a repeated deviceid keeps its last value.
 */
package com.valvirex.vulture.autotest.args;

public class DeviceArgs extends BaseArgs{
    private String deviceId;

    private String reserved1;
    private String reserved2;

    public DeviceArgs(String[] argv){
        for (int i=1;i<argv.length;i++){
            // split("=") keeps only the text before a second "=", so "deviceid=a=b" stores "a". A
            // bare "deviceid" or "deviceid=" leaves one element and throws
            // ArrayIndexOutOfBoundsException.
            String[] params = argv[i].split("=");
            if(params[0].equals("deviceid")){
                setDeviceId(params[1]);
            }
        }
    }

    public String getDeviceId() {
        return deviceId;
    }
    public String getReserved1() {
        return reserved1;
    }
    public String getReserved2() {
        return reserved2;
    }
    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }
    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


}
