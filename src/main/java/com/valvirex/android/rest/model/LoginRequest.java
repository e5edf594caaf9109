/*
 * Plain holder for what a client sends to log in: the account name and password, a separate bduss
 * string, and the device's serial, display name, type code and hardware details (model, CPU, core
 * count, frequency, version). Callers fill it through setters after the no-argument constructor.
 * Nothing is validated or derived here, so whatever is set is what goes out.
 */
package com.valvirex.android.rest.model;

/**
 * Login request posted during the login process.
 */
public class LoginRequest {
    
    private String account;
    private String password;
        
	/**
	 * Carried apart from the credentials above and left out of toString, so output built from that
	 * method never shows it.
	 */
	private String bduss;
	
	private String deviceSn;
    private String deviceDisplayName;
	/**
	 * Numeric code only; like cores, freq and version, an unset type stays 0.
	 */
	private int deviceType;
	
	private String model;
	private String cpu;
	private int cores;
    private int freq;
    private int version;
    
    /**
     * Leaves every String null and every int 0 until its setter runs.
     */
    public LoginRequest() {
    }

    public String getAccount() {
        return account;
    }

    public String getBduss() {
        return bduss;
    }

    public int getCores() {
        return cores;
    }

    public String getCpu() {
        return cpu;
    }

    public String getDeviceDisplayName() {
        return deviceDisplayName;
    }
    
    public String getDeviceSn() {
        return deviceSn;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getFreq() {
        return freq;
    }

    public String getModel() {
        return model;
    }

    public String getPassword() {
        return password;
    }

    public int getVersion() {
        return version;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBduss(String bduss) {
        this.bduss = bduss;
    }

    public void setCores(int cores) {
        this.cores = cores;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setDeviceDisplayName(String deviceDisplayName) {
        this.deviceDisplayName = deviceDisplayName;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Builds a debug string from every field except bduss. The password is written exactly as
        // stored, and null fields print as null.
        return "LoginRequest{" +
                "account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", deviceSn='" + deviceSn + '\'' +
                ", deviceDisplayName='" + deviceDisplayName + '\'' +
                ", deviceType=" + deviceType +
                ", model='" + model + '\'' +
                ", cpu='" + cpu + '\'' +
                ", cores=" + cores +
                ", freq=" + freq +
                ", version=" + version +
                '}';
    }
}
