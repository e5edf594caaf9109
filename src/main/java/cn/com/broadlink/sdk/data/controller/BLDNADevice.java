package cn.com.broadlink.sdk.data.controller;

import org.json.JSONObject;

/**
 * A device known to the controller: identity (did, pid, mac), pairing credentials (id, key), LAN
 * address and the online status the poll keeps (0 unknown, 1 local, 2 remote, 3 offline).
 */
public class BLDNADevice {
    private String did;
    private String pid;
    private String mac;
    private String name;
    private int type;
    private boolean lock;
    private boolean newConfig;
    private int password;
    private String lanAddr;
    private int status;
    private long lastSeen;
    private JSONObject extend;
    private String extendString;
    private String parentId;
    private int id;
    private String key;

    public String getDid() { return did; }
    public void setDid(String did) { this.did = did; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isLock() { return lock; }
    public void setLock(boolean lock) { this.lock = lock; }
    public boolean isNewConfig() { return newConfig; }
    public void setNewConfig(boolean newConfig) { this.newConfig = newConfig; }
    public int getPassword() { return password; }
    public void setPassword(int password) { this.password = password; }
    public String getLanAddr() { return lanAddr; }
    public void setLanAddr(String lanAddr) { this.lanAddr = lanAddr; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public long getLastSeen() { return lastSeen; }
    public void setLastSeen(long lastSeen) { this.lastSeen = lastSeen; }
    public JSONObject getExtend() { return extend; }
    public void setExtend(JSONObject extend) { this.extend = extend; }
    public String getExtendString() { return extendString; }
    public void setExtendString(String extendString) { this.extendString = extendString; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
}
