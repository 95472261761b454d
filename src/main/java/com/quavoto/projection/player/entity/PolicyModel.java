/*
 * Holds a reply made of code, msg and an obj carrying privContent text; the constants are values
 * to compare code against.
 */
package com.quavoto.projection.player.entity;

public class PolicyModel {

    public static final int ERRORCODE = 0;
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;

    public int code;
    public String msg;
    public Obj obj;

    public static class Obj {
        public String privContent;
    }
}
