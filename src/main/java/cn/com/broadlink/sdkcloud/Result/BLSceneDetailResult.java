/*
 * Base result plus a list of scene details that starts empty instead of null.
 */
package cn.com.broadlink.sdkcloud.Result;

import cn.com.broadlink.base.BLBaseResult;

import java.util.ArrayList;
import java.util.List;

public class BLSceneDetailResult extends BLBaseResult {
    private List<SceneDetail> sceneDetails = new ArrayList<SceneDetail>();
}
