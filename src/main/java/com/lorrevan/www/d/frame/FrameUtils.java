/*
 * Reads fields out of a received frame buffer at fixed indexes: 6 and 7 as one unsigned value, 3
 * as a type flag, and 8 and 9 as single bytes. Each method returns 0 or false for a null or empty
 * buffer. Beyond that, they only check that the buffer is non-empty, so a buffer too short for the
 * index read throws ArrayIndexOutOfBoundsException.
 */
package com.lorrevan.www.d.frame;

/**
 * 控制指令转换工具
 */
public class FrameUtils {

    /**
     * 获取无符号的两数据字节（第7、8字节）
     */
    public static int getUnsignedWord(byte[] buff) {
        if (buff != null && buff.length > 0){
            // Masking with 0xff drops sign extension, and multiplying by 16 * 16 shifts the high
            // byte up eight bits, so 0x01, 0xF4 gives 256 + 244 = 500.
            return ((buff[6] & 0xff) * 16 * 16 + (buff[7] & 0xff));
        } else {
            return 0;
        }
    }

    /**
     * 第4字节是否为0x10
     */
    public static boolean isTypeFlag16(byte[] buff) {
        if (buff != null && buff.length > 0){
            return buff[3] == (byte)0x10;
        } else {
            return false;
        }
    }

    /**
     * 第9字节
     */
    public static int getFirstDataByte(byte[] buff){
        if (buff != null && buff.length > 0){
            // The byte is returned without masking, so 0xFF comes back as -1, not 255;
            // getSecondDataByte behaves the same way.
            return buff[8];
        } else {
            return 0;
        }
    }

    /**
     * 第10字节
     */
    public static int getSecondDataByte(byte[] buff){
        if (buff != null && buff.length > 0){
            return buff[9];
        } else {
            return 0;
        }
    }
}
