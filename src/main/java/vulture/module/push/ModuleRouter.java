/*
 * Maps integer push target codes to a receiving module tag and a message code, using two static
 * tables filled once when the class loads. The static initializer is the only writer to both
 * tables, and getModuleTag and getResultCode only read them. Codes with no entry get a null tag
 * and WS_DUMMY.
 */
package vulture.module.push;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.valvirex.shared.Msg;

import vulture.module.api.ModuleTag;

public class ModuleRouter {

    public static final int TARGET_NONE = 0;

    public static final int TARGET_CALL = 1;

    public static final int TARGET_BUSINESS_2 = 2;

    public static final int TARGET_BUSINESS_3 = 3;

    public static final int TARGET_BUSINESS_20 = 20;
    
    public static final int TARGET_BUSINESS_102 = 102;

    public static final int TARGET_BUSINESS_122 = 122;
    
    public static final int TARGET_BUSINESS_200 = 200;
    
    /**
     * No table entry uses this code, so it resolves to a null tag and WS_DUMMY.
     */
    public static final int TARGET_BUSINESS_201 = 201;

    /**
     * Keyed by target code; a null value means no module receives that target.
     */
    private static final SparseArray<ModuleTag> moduleTargets = new SparseArray<ModuleTag>();

    private static final SparseIntArray resultCodes = new SparseIntArray();

    static {
        moduleTargets.append(TARGET_NONE, null);
        moduleTargets.append(TARGET_CALL, ModuleTag.CALL_MODULE);
        moduleTargets.append(TARGET_BUSINESS_2, ModuleTag.BUSINESS_MODULE);
        moduleTargets.append(TARGET_BUSINESS_3, ModuleTag.BUSINESS_MODULE);
        // 122 is appended before 102; SparseArray.append falls back to a sorted insert when a key
        // is not larger than the last one, so lookups still find both.
        moduleTargets.append(TARGET_BUSINESS_122, ModuleTag.BUSINESS_MODULE);
        moduleTargets.append(TARGET_BUSINESS_102, ModuleTag.BUSINESS_MODULE);
        moduleTargets.append(TARGET_BUSINESS_20, ModuleTag.BUSINESS_MODULE);
        moduleTargets.append(TARGET_BUSINESS_200, ModuleTag.BUSINESS_MODULE);
        resultCodes.append(TARGET_NONE, Msg.Push.WS_DUMMY);
        resultCodes.append(TARGET_CALL, Msg.Push.WS_SIGNALING);
        resultCodes.append(TARGET_BUSINESS_2, Msg.Push.WS_BUSINESS);
        resultCodes.append(TARGET_BUSINESS_3, Msg.Push.WS_REAL_NOTIFICATION);
        resultCodes.append(TARGET_BUSINESS_122, Msg.Push.WS_IM);
        resultCodes.append(TARGET_BUSINESS_102, Msg.Push.WS_PEER_MSG);
        resultCodes.append(TARGET_BUSINESS_20, Msg.Push.WS_BIND);
        resultCodes.append(TARGET_BUSINESS_200, Msg.Push.WS_DUMMY);
        resultCodes.append(TARGET_BUSINESS_200, Msg.Push.WS_PEER_MSG);
    }

    public static ModuleTag getModuleTag(int target) {
        // Returns null for TARGET_NONE and for any unlisted code, so callers must check for null.
        return moduleTargets.get(target, null);
    }

    public static int getResultCode(int target) {
        // Unlisted codes default to WS_DUMMY, the same value TARGET_NONE maps to.
        return resultCodes.get(target, Msg.Push.WS_DUMMY);
    }
}
