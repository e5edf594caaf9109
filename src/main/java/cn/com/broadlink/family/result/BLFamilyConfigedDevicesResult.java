/*
 * Base result carrying a list of device strings that starts empty.
 */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;

import java.util.ArrayList;
import java.util.List;

public class BLFamilyConfigedDevicesResult extends BLBaseResult {

    private List<String> devices = new ArrayList<>();

}
