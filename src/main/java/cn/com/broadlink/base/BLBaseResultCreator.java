/*
 * Parcelable creator that rebuilds BLBaseResult objects through the BLBaseResult(Parcel)
 * constructor and allocates typed arrays when the platform unparcels them.
 */
package cn.com.broadlink.base;

import android.os.Parcel;
import android.os.Parcelable;

/**   
 * 文件名称 ：BLBaseResultCreator.java <br>
 * 描述 :接口结果Creator <br>
 */
class BLBaseResultCreator implements Parcelable.Creator<BLBaseResult> {

    @Override
    public final BLBaseResult createFromParcel(Parcel source) {
        return new BLBaseResult(source);
    }


    @Override
    public final BLBaseResult[] newArray(int size) {
        return new BLBaseResult[size];
    }

}
