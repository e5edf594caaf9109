/*
 * Two static lookup tables keyed by the same command codes: moduleFor gives the module a command
 * goes to, resultCodeFor gives its Msg.Push code. An unknown code yields a null module and
 * WS_DUMMY.
 */
package vulture.module.push;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.valvirex.shared.Msg;

import vulture.module.api.ModuleTag;

public class MessageRoutes {
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_20 = 20;
    public static final int CODE_102 = 102;
    public static final int CODE_122 = 122;
    public static final int CODE_200 = 200;
    public static final int CODE_201 = 201;

    private static final SparseArray<ModuleTag> moduleTags = new SparseArray<>();
    private static final SparseIntArray resultCodes = new SparseIntArray();

    static {
        // CODE_0 maps explicitly to null, which moduleFor cannot tell apart from an unknown code;
        // CODE_201 has no entry in either table.
        moduleTags.append(CODE_0, null);
        moduleTags.append(CODE_1, ModuleTag.CALL_MODULE);
        moduleTags.append(CODE_2, ModuleTag.BUSINESS_MODULE);
        moduleTags.append(CODE_3, ModuleTag.BUSINESS_MODULE);
        // append with a key not above the last one falls back to put, which keeps the keys sorted
        // despite this order.
        moduleTags.append(CODE_122, ModuleTag.BUSINESS_MODULE);
        moduleTags.append(CODE_102, ModuleTag.BUSINESS_MODULE);
        moduleTags.append(CODE_20, ModuleTag.BUSINESS_MODULE);
        moduleTags.append(CODE_200, ModuleTag.BUSINESS_MODULE);
        resultCodes.append(CODE_0, Msg.Push.WS_DUMMY);
        resultCodes.append(CODE_1, Msg.Push.WS_SIGNALING);
        resultCodes.append(CODE_2, Msg.Push.WS_BUSINESS);
        resultCodes.append(CODE_3, Msg.Push.WS_REAL_NOTIFICATION);
        resultCodes.append(CODE_122, Msg.Push.WS_IM);
        resultCodes.append(CODE_102, Msg.Push.WS_PEER_MSG);
        resultCodes.append(CODE_20, Msg.Push.WS_BIND);
        resultCodes.append(CODE_200, Msg.Push.WS_DUMMY);
        // A second value for CODE_200 replaces the first, so resultCodeFor(200) returns
        // WS_PEER_MSG.
        resultCodes.append(CODE_200, Msg.Push.WS_PEER_MSG);
    }

    public static ModuleTag moduleFor(int cmd) {
        return moduleTags.get(cmd, null);
    }

    public static int resultCodeFor(int cmd) {
        return resultCodes.get(cmd, Msg.Push.WS_DUMMY);
    }
}
