/*
 * Family record holding a name, a type, an owner and lists of rooms, members, devices and other
 * devices. Each list starts empty and is returned live by its getter, so callers fill or change it
 * in place. There are no setters for the lists.
 */
package cn.com.broadlink.family.params;

import java.util.ArrayList;
import java.util.List;

public class FamilyInfo {

	/**
	 * Type defaults to 0 until setType is called.
	 */
	private int type = 0;
	private String name;
	private PlayVoiceRunnable owner;
	private List<RoomInfo> rooms = new ArrayList<>();
	private List<ScrollToLatestRunnable> members = new ArrayList<>();
	private List<ProgressListener> devices = new ArrayList<>();
	private List<ProgressListener> otherDevices = new ArrayList<>();

	public void setName(String name) {
		this.name = name;
	}

	public List<ProgressListener> getDevices() {
		return devices;
	}

	public void setOwner(PlayVoiceRunnable owner) {
		this.owner = owner;
	}

	public void setType(int type) {
		this.type = type;
	}

	public PlayVoiceRunnable getOwner() {
		return owner;
	}

	public List<ProgressListener> getOtherDevices() {
		return otherDevices;
	}

	public List<RoomInfo> getRooms() {
		return rooms;
	}

	public List<ScrollToLatestRunnable> getMembers() {
		return members;
	}
}
