/*
 * Two-byte start and end markers that open and close each FrameCommands frame.
 */
package com.lorrevan.www.d.frame;

/**
 * 数据帧常量
 */
public interface FrameConstants {
    byte[] headerPrefix = new byte[]{(byte)0x55,(byte)0xAA};
    byte[] headerSuffix = new byte[]{(byte)0x0D,(byte)0x0A};

}
