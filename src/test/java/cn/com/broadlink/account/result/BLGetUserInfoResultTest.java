package cn.com.broadlink.account.result;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLGetUserInfoResultTest {

    @Test
    public void anErrorResultKeepsItsStatusAndMessageThroughAParcel() {
        BLGetUserInfoResult result = new BLGetUserInfoResult();
        result.setStatus(-3003);
        result.setMessage("user not found");
        BLGetUserInfoResult.UserInfo info = new BLGetUserInfoResult.UserInfo();
        info.setNickName("Ann");
        result.setUserInfos(Collections.singletonList(info));

        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BLGetUserInfoResult read = BLGetUserInfoResult.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(-3003, read.getStatus());
        assertEquals("user not found", read.getMessage());
        assertEquals("Ann", read.getUserInfos().get(0).getNickName());
    }
}
