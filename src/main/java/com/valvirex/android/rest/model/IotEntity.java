/*
 * Extends IotDevice with a list of appliance types, a voice command and an isNew flag, and keeps
 * the parent's single applianceType and applianceType2 fields in step with the first two list
 * entries through setApplianceTypes. The two static copy helpers build an entity from an Appliance
 * or from a plain IotDevice. Both leave voiceCommand null and isNew false. Parceling writes the
 * IotDevice part first and the three own fields after it, and the Parcel constructor reads them
 * back in that same order. getIconRes turns a type string into a drawable resource for display.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.duer.smartmate.extension.bean.smarthome.Appliance;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;

public class IotEntity extends IotDevice {

    private static final long serialVersionUID = -7602114788720425972L;

    /**
     * Android calls this to rebuild instances from a Parcel through the protected Parcel
     * constructor, and to size arrays of them.
     */
    public static final Creator<IotEntity> CREATOR = new Creator<IotEntity>() {
        public IotEntity createFromParcel(Parcel parcel) {
            return new IotEntity(parcel);
        }

        public IotEntity[] newArray(int length) {
            return new IotEntity[length];
        }
    };
    private boolean isNew;
    /**
     * The Parcel constructor assigns this directly instead of going through setApplianceTypes, so
     * after unparceling the parent type fields hold only what super(in) read.
     */
    private List<String> applianceTypes;
    private String voiceCommand;

    public IotEntity() {
    }

    /**
     * Reads the IotDevice part first, then voiceCommand, isNew and applianceTypes, in the same
     * order writeToParcel writes them.
     */
    protected IotEntity(Parcel in) {
        super(in);
        voiceCommand = in.readString();
        isNew = in.readByte() != 0;
        applianceTypes = in.createStringArrayList();
    }


    /**
     * Returns null for a null appliance. Types go through setApplianceTypes, so applianceType and
     * applianceType2 are filled from the first two entries, and the list itself is kept by
     * reference rather than copied.
     */
    public static IotEntity copyApplianceToIotEntity(Appliance appliance) {
        if (appliance == null) return null;
        IotEntity iotEntity = new IotEntity();
        iotEntity.setApplianceTypes(appliance.getApplianceTypes());
        iotEntity.setApplianceId(appliance.getApplianceId());
        iotEntity.setFriendlyDescription(appliance.getFriendlyDescription());
        iotEntity.setFriendlyName(appliance.getFriendlyName());
        return iotEntity;
    }

    /**
     * Builds the type list from the device's two single type fields and skips each one that is
     * null or empty. For example, type "LIGHT" with an empty type2 gives ["LIGHT"], which sets
     * only applianceType. Unlike the Appliance helper, this one also copies nemoId.
     */
    public static IotEntity copyIotDeviceToIotEntity(IotDevice device) {
        if (device == null) return null;
        IotEntity iotEntity = new IotEntity();
        List<String> applianceTypes = new ArrayList<String>(0);
        if (!TextUtils.isEmpty(device.getApplianceType())) {
            applianceTypes.add(device.getApplianceType());
        }
        if (!TextUtils.isEmpty(device.getApplianceType2())) {
            applianceTypes.add(device.getApplianceType2());
        }
        iotEntity.setApplianceTypes(applianceTypes);
        iotEntity.setApplianceId(device.getApplianceId());
        iotEntity.setFriendlyDescription(device.getFriendlyDescription());
        iotEntity.setFriendlyName(device.getFriendlyName());
        iotEntity.setNemoId(device.getNemoId());
        return iotEntity;
    }

    /**
     * Uses exact, case-sensitive matches, and a null type throws NullPointerException. Any
     * unlisted type falls back to the universal icon, and so do several listed ones such as "FAN"
     * or "OVEN". For example, "SCENE_TRIGGER" gives the combination icon and "light" gives the
     * universal one.
     */
    public static int getIconRes(String type) {
        if (type.equals("LIGHT")) {
            return R.drawable.iot_icon_light;
        } else if (type.equals("SWITCH")) {
            return R.drawable.iot_icon_universal;
        } else if (type.equals("SOCKET")) {
            return R.drawable.iot_icon_socket;
        } else if (type.equals("CURTAIN")) {
            return R.drawable.iot_icon_curtains;
        } else if (type.equals("AIR_CONDITION")) {
            return R.drawable.iot_icon_air_conditioner;
        } else if (type.equals("TV_SET")) {
            return R.drawable.iot_icon_tv;
        } else if (type.equals("AIR_PURIFIER")) {
            return R.drawable.iot_icon_air_cleaner;
        } else if (type.equals("FAN")) {
            return R.drawable.iot_icon_universal;
        } else if (type.equals("WATER_HEATER")) {
            return R.drawable.iot_icon_water_heater;
        } else if (type.equals("HEATER")) {
            return R.drawable.iot_icon_universal;
        } else if (type.equals("WASHING_MACHINE")) {
            return R.drawable.iot_icon_washing_machine;
        } else if (type.equals("GAS_STOVE")) {
            return R.drawable.iot_icon_gas_stove;
        } else if (type.equals("RANGE_HOOD")) {
            return R.drawable.iot_icon_range_hood;
        } else if (type.equals("OVEN")) {
            return R.drawable.iot_icon_universal;
        } else if (type.equals("MICROWAVE_OVEN")) {
            return R.drawable.iot_icon_universal;
        } else if (type.equals("PRESSURE_COOKER")) {
            return R.drawable.iot_icon_universal;
        } else if (type.equals("RICE_COOKER")) {
            return R.drawable.iot_icon_universal;
        } else if (type.equals("INDUCTION_COOKER")) {
            return R.drawable.iot_icon_induction_cooker;
        } else if (type.equals("HIGH_SPEED_BLENDER")) {
            return R.drawable.iot_icon_universal;
        } else if (type.equals("SWEEPING_ROBOT")) {
            return R.drawable.iot_icon_universal;
        } else if (type.equals("ACTIVITY_TRIGGER")) {
            return R.drawable.iot_icon_universal;
        } else if (type.equals("SCENE_TRIGGER")) {
            return R.drawable.iot_icon_combination;
        }
        return R.drawable.iot_icon_universal;
    }

    public List<String> getApplianceTypes() {
        return applianceTypes;
    }

    public String getVoiceCommand() {
        return voiceCommand;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * A null or empty list leaves both parent type fields untouched. A one-entry list sets only
     * applianceType, so any earlier applianceType2 stays. Entries after the second exist only in
     * the stored list.
     */
    public void setApplianceTypes(List<String> applianceTypes) {
        this.applianceTypes = applianceTypes;
        if (applianceTypes != null) {
            if (applianceTypes.size() > 0) {
                setApplianceType(applianceTypes.get(0));
            }
            if (applianceTypes.size() > 1) {
                setApplianceType2(applianceTypes.get(1));
            }
        }
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setVoiceCommand(String voiceCommand) {
        this.voiceCommand = voiceCommand;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values are special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: parent fields, then voiceCommand, then isNew as
        // one byte (1 or 0), then applianceTypes.
        super.writeToParcel(dest, flags);
        dest.writeString(this.voiceCommand);
        dest.writeByte((byte) (this.isNew ? 1 : 0));
        dest.writeStringList(this.applianceTypes);
    }
}
