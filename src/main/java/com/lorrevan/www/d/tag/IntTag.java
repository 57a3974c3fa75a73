/*
 * Pairs an integer code with an optional object; getTag returns null when the one-argument
 * constructor was used.
 */
package com.lorrevan.www.d.tag;

/**
 * 整型编码，可附带一个Object Tag
 */
public class IntTag {

    /**Object Tag*/
    private Object tag;

    /**整型的Tag编码*/
    private int code;

    public IntTag(int code) {
        this.code = code;
    }

    public IntTag(int code, Object tag){
        this.code = code;
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public int getCode() {
        return code;
    }
}
