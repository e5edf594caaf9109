/*
 * Serializable position adjustment holding a readable description and a status value kept as a
 * string, both printed by toString.
 */
package com.valvirex.android.rest.model.json;

import java.io.Serializable;

public class ConfigNemoPosition  implements Serializable{
    public  String desc;//调整信息描述，如：暂停发言人监听
    public String value;//0 异常； 1 不能确定当前位置 2 接近使用者 3 离开使用者 4 恢复正常的位置

    @Override
    public String toString() {
        return "ConfigNemoPosition{" +
                "desc='" + desc + '\'' +
                ", value=" + value +
                '}';
    }
}
