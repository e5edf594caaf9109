/* Stand-in for the Baidu passport SDK (sapi2, not served): no passport server is reachable, so no sign-in happens here. */
package com.baidu.sapi2.dto;

import java.util.ArrayList;
import java.util.List;

public class WebLoginDTO {
    public boolean finishActivityAfterSuc;
    public List<String> extraParams = new ArrayList<String>();
    public String loginType;
}
