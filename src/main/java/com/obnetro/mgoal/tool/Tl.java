/*
 * Logging hook whose el method has an empty body, so calls to it write nothing.
 */
package com.obnetro.mgoal.tool;

public class Tl {
    public static  void el(String TAG, String msg){
    }
}
