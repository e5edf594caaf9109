/*
 * Lightweight room record holding family id, room id, name and integer type. It is set and read
 * only through plain accessors.
 */
package cn.com.broadlink.family.params;

public class RoomSummary {
    private String familyId;
    private String roomId;
    private String name;
    /**
     * Type defaults to 0 until setType is called.
     */
    private int type;

    public String getRoomId() {
        return roomId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getName() {
        return name;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }
}
