/*
 * Carries a scene history, a count and a list of scene entries, both parcelled after the base
 * fields. The count is stored apart from the list, and nothing here keeps it equal to the list's
 * size.
 */
package cn.com.broadlink.sdkcloud.Result;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

import java.util.ArrayList;
import java.util.List;

public class BLSceneHistroyResult extends BLBaseResult {
    private int historyCount;
    private List<BLSceneData> sceneDataList = new ArrayList<BLSceneData>();

    public BLSceneHistroyResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is the base fields, then historyCount, then the typed list. The Parcel
        // constructor reads them in this same order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.historyCount);
        dest.writeTypedList(this.sceneDataList);
    }

    protected BLSceneHistroyResult(Parcel in) {
        super(in);
        this.historyCount = in.readInt();
        this.sceneDataList = in.createTypedArrayList(BLSceneData.CREATOR);
    }

    public static final Parcelable.Creator<BLSceneHistroyResult> CREATOR = new BLSceneHistroyResultCreator();

    public int getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(int historyCount) {
        this.historyCount = historyCount;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's additions or removals show up in
     * this result and in its next parcel.
     */
    public List<BLSceneData> getSceneDataList() {
        return sceneDataList;
    }
}
