/*
 * Room record that is either filled through setters or built from a JSON object.
 */
package cn.com.broadlink.family.params;

import org.json.JSONObject;

public class RoomInfo {

	private int type, order;
	private String familyId, roomId, name, description;

	public RoomInfo() {
	}

	/**
	 * A null JSON leaves every field at its default: strings null, type and order 0. A missing key
	 * gives null for the string fields (fallback null) and 0 for the int fields, so
	 * {"roomid":"r1"} gives roomId "r1", order 0 and null name. Description is never read from the
	 * JSON and can only be set through setDescription.
	 */
	public RoomInfo(JSONObject jsonDog) {
		if (jsonDog != null) {
			familyId = jsonDog.optString("familyid", null);
			roomId = jsonDog.optString("roomid", null);
			name = jsonDog.optString("name", null);
			type = jsonDog.optInt("type");
			order = jsonDog.optInt("order");
		}
	}

	public String getName() {
		return name;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public int getType() {
		return type;
	}

	public int getOrder() {
		return order;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
