/*
 * Holds reusable Gson TypeToken constants that keep full generic types at runtime, so a parser can
 * build typed results from response data. Thirteen describe lists, of profiles, devices, files,
 * strings and similar models, and three describe single objects: storage space, user config and
 * member info. Each is created once as a static final field and can be shared by every caller.
 */
package com.valvirex.vulture.business.rest;

import com.valvirex.android.rest.model.AlbumRestData;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.MemberInfo;
import com.valvirex.android.rest.model.NemoReqInfo;
import com.valvirex.android.rest.model.OperationActivity;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.PushExtras;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.UserRed;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TypeDefine {

    /**
     * The trailing {} makes an anonymous subclass; TypeToken's constructor is protected, and the
     * subclass is what records List<UserProfile> past type erasure.
     */
    public static final TypeToken<List<UserProfile>> TYPE_CONTACT_LIST = new TypeToken<List<UserProfile>>(){};
    public static final TypeToken<List<FriendReqData>> TYPE_FRIENDREQ_LIST = new TypeToken<List<FriendReqData>>(){};
    public static final TypeToken<List<NemoReqInfo>> TYPE_NEMO_LIST = new TypeToken<List<NemoReqInfo>>(){};
    public static final TypeToken<List<VodFile>>  TYPE_VOD_FILE_LIST = new TypeToken<List<VodFile>>(){};
    public static final TypeToken<List<KeyNemoEvent>> TYPE_KEY_EVENT_LIST = new TypeToken<List<KeyNemoEvent>>(){};
    public static final TypeToken<List<UserDevice>> TYPE_DEVICE_LIST = new TypeToken<List<UserDevice>>(){};
    public static final TypeToken<List<CloudMeetingRoom>>  TYPE_CLOUD_MEETING_ROOM_LIST = new TypeToken<List<CloudMeetingRoom>>(){};
    /**
     * Reads one VodStorageSpace object, not a list.
     */
    public static final TypeToken<VodStorageSpace> TYPE_STORAGE_SPACE = new TypeToken<VodStorageSpace>(){};
    /**
     * A single object like TYPE_STORAGE_SPACE, so the data must be a JSON object rather than an
     * array.
     */
    public static final TypeToken<UserConfig> TYPE_USER_CONFIG = new TypeToken<UserConfig>(){};
    /**
     * Elements are plain String, so each array item is read as text.
     */
    public static final TypeToken<List<String>> TYPE_STRING_LIST = new TypeToken<List<String>>(){};
    public static final TypeToken<List<UserRed>> TYPE_USERRED = new TypeToken<List<UserRed>>(){};

    public static final TypeToken<List<AlbumRestData>> TYPE_ALBUM_LIST = new TypeToken<List<AlbumRestData>>(){};
    public static final TypeToken<List<Promotion>> TYPE_PROMOTION_LIST = new TypeToken<List<Promotion>>(){};

    public static final TypeToken<List<OperationActivity>> TYPE_OPERATION_ACTIVITY_LIST = new TypeToken<List<OperationActivity>>(){};

    public static final TypeToken<List<PushExtras>> TYPE_PUSH_EXTRAS_LIST = new TypeToken<List<PushExtras>>(){};

    /**
     * Reads one MemberInfo object rather than a list.
     */
    public static final TypeToken<MemberInfo> TYPE_MEMBER_INFO =  new TypeToken<MemberInfo>(){};



}
