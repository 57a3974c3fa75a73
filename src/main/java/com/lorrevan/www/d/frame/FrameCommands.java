/*
 * Fixed eight-byte command frames for the control module. Each frame is laid out as the shared
 * start marker, the constant byte 0x04, two command bytes, a sum byte and the shared end marker.
 * The sum byte at index 5 is the low eight bits of 0x04 plus the two command bytes, so any edit to
 * index 3 or 4 means index 5 must be recomputed. Every field is an implicitly public static final
 * array, so one array instance is shared by all users, and a write into it changes that frame
 * everywhere.
 */
package com.lorrevan.www.d.frame;

/**
 * 控制指令模块数据指令
 */
public interface FrameCommands {
    /**
     * Command bytes 0x80, 0x00 give the sum 0x04 + 0x80 + 0x00 = 0x84. The frames 40_00, 10_00 and
     * 20_00 below follow the same rule, with first command byte 0x40, 0x10 and 0x20.
     */
    byte[] frame80_00 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x80, (byte)0x00, (byte)0x84, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame40_00 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x40, (byte)0x00, (byte)0x44, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame10_00 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x10, (byte)0x00, (byte)0x14, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame20_00 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x20, (byte)0x00, (byte)0x24, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    /**
     * This group has first command byte 0x01 and second byte 1 through 8. The sum byte rises in
     * step, from 0x04 + 0x01 + 0x01 = 0x06 up to 0x0d for 0x08.
     */
    byte[] frame01_01 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x01, (byte)0x01, (byte)0x06, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame01_02 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x01, (byte)0x02, (byte)0x07, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame01_03 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x01, (byte)0x03, (byte)0x08, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame01_04 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x01, (byte)0x04, (byte)0x09, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame01_05 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x01, (byte)0x05, (byte)0x0a, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame01_06 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x01, (byte)0x06, (byte)0x0b, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame01_07 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x01, (byte)0x07, (byte)0x0c, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame01_08 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x01, (byte)0x08, (byte)0x0d, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    /**
     * Shows the wrap: 0x04 + 0x01 + 0xFE = 0x103, and only the low byte 0x03 is stored, so the sum
     * byte ends up smaller than the command byte.
     */
    byte[] frame01_FE = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x01, (byte)0xFE, (byte)0x03, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};

    /**
     * This group has first command byte 0x02 and second byte 1, 2, 4 or 5, for example 0x04 + 0x02
     * + 0x05 = 0x0b.
     */
    byte[] frame02_01 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x02, (byte)0x01, (byte)0x07, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame02_02 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x02, (byte)0x02, (byte)0x08, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame02_04 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x02, (byte)0x04, (byte)0x0a, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame02_05 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x02, (byte)0x05, (byte)0x0b, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};

    /**
     * With first command byte 0x03, the sums are 0x04 + 0x03 + 0x01 = 0x08, and 0x09 for second
     * byte 0x02.
     */
    byte[] frame03_01 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x03, (byte)0x01, (byte)0x08, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame03_02 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x03, (byte)0x02, (byte)0x09, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};

    /**
     * With first command byte 0x04 and second byte 1 to 5, the sum runs from 0x09 to 0x0d, for
     * example 0x04 + 0x04 + 0x05 = 0x0d.
     */
    byte[] frame04_01 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x04, (byte)0x01, (byte)0x09, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame04_02 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x04, (byte)0x02, (byte)0x0a, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame04_03 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x04, (byte)0x03, (byte)0x0b, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame04_04 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x04, (byte)0x04, (byte)0x0c, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame04_05 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x04, (byte)0x05, (byte)0x0d, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};

    /**
     * With first command byte 0x05 and second byte 1 to 3, the sums are 0x0a, 0x0b and 0x0c, for
     * example 0x04 + 0x05 + 0x03 = 0x0c.
     */
    byte[] frame05_01 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x05, (byte)0x01, (byte)0x0a, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame05_02 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x05, (byte)0x02, (byte)0x0b, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    byte[] frame05_03 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x05, (byte)0x03, (byte)0x0c, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
    /**
     * Not truncated: 0x04 + 0x01 + 0xF0 = 0xF5, which fits without carry.
     */
    byte[] frame01_F0 = new byte[]{FrameConstants.headerPrefix[0], FrameConstants.headerPrefix[1], (byte)0x04, (byte)0x01, (byte)0xF0, (byte)0xF5, FrameConstants.headerSuffix[0], FrameConstants.headerSuffix[1]};
}
