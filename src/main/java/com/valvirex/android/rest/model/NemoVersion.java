/*
 * Version record per id, stored by ORMLite with the long id as primary key and five string
 * columns, and parceled by serializing the whole object. Setters and getters pass values through
 * unchanged, so unset strings stay null. No serialVersionUID is declared, so the default one is
 * computed from the class and changes when the class's shape changes. Serialized copies made
 * before such a change then no longer read back.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Nemo版本信息
 */
@DatabaseTable
public class NemoVersion implements Resource, Parcelable {

	@DatabaseField(id = true)
	private long id;
	@DatabaseField
	private String osVersion;
	@DatabaseField
	private String model;
	@DatabaseField
	private String subModel;
	@DatabaseField
	private String clientVersion;

	@DatabaseField
	private String fishUIVersion;

	/**
	 * Public string constants; nothing within this class itself uses them.
	 */
	public static final String FISHUI_VERSION_4 = "FISH_4.0";
	public static final String DUER_SHOW_UI = "DuerShowUI";

	public String getClientVersion() {
		return clientVersion;
	}

	public String getFishUIVersion() {
		return fishUIVersion;
	}

	@Override
	public long getId() {
		return id;
	}

	public String getModel() {
		return model;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getSubModel() {
		return subModel;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setFishUIVersion(String fishUIVersion) {
		this.fishUIVersion = fishUIVersion;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setSubModel(String subModel) {
		this.subModel = subModel;
	}

	@Override
	public String toString() {
		// Prints every stored field, with strings in single quotes so that a null shows as 'null'.
		return "NemoVersion{" +
				"id=" + id +
				", osVersion='" + osVersion + '\'' +
				", model='" + model + '\'' +
				", subModel= '" + subModel + '\'' +
				", clientVersion='" + clientVersion + '\'' +
				", fishUIVersion='" + fishUIVersion + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Flags are ignored; CREATOR reads this single serialized value back and casts it.
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<NemoVersion> CREATOR = new Parcelable.Creator<NemoVersion>() {

		@Override
		public NemoVersion createFromParcel(Parcel source) {
			return (NemoVersion) source.readSerializable();
		}

		@Override
		public NemoVersion[] newArray(int size) {
			return new NemoVersion[size];
		}
	};

}
