package com.baidu.duer.smartmate.duerlink.utils;

import java.security.SecureRandom;

/**
 * 数据包工具
 *
 */

public class DuerlinkMsgUtils {

    /**
     * msg checksum
     *
     * @param src    目标数据源
     * @param offset 偏移量
     * @param length 数据长度
     * @return 求和取负
     */
    public static byte checksum(byte[] src, int offset, int length) {
        // Byte addition wraps modulo 256, so the range plus the result sums to 0. For example,
        // bytes 1, 2, 3 give -6 (0xFA).
        byte sum = 0;
        for (int i = offset; i < offset + length; i++) {
            sum += src[i];
        }
        return (byte) (-sum);
    }

    /**
     * 生产一个随机的byte数组,并保证其中的每个字节都非0值
     *
     * @param length 生产的数组长度
     * @return 随机生产的数组
     */
    public static byte[] randomBytes(int length) {
        byte[] random = new byte[length];
        SecureRandom ran = new SecureRandom();
        for (int i = 0; i < random.length; i++) {
            // Keeps only the low 8 bits of nextInt. A zero becomes 1, so the value 1 comes up
            // twice as often as any other.
            random[i] = (byte) ran.nextInt();
            if (random[i] == 0) {
                random[i] = 1;
            }
        }
        return random;
    }
}
