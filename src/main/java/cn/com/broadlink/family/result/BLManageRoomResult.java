/*
 * Base result that also carries a room name and room id. The room id has a setter but no getter.
 */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLManageRoomResult extends BLBaseResult {

    private String roomName;
    private String roomId;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

/* ------- getter, setter ------- */

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
