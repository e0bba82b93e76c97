/*
 * Supplies display labels as instance fields, each chosen between two escaped renderings by the
 * static isUni flag from MDetect's Unicode check. The video label instead passes one escaped
 * string through MDetect's getText. liveScore and showRelated are fixed ASCII, and the static user
 * and password start empty.
 */
package com.obnetro.mgoal.tool;

import me.myatminsoe.mdetect.MDetect;

public class Sco {
    /**
     * Set when the class loads, and read by the instance field initializers below whenever a Sco
     * is built.
     */
    private static boolean isUni= MDetect.INSTANCE.isUnicode();
    public static String user="";
    public static String password="";
    /**
     * When isUni is true the first literal is used, otherwise the second; the same pattern applies
     * to the labels below.
     */
    public String onlyPhoe=isUni?"\u1016\u102f\u1014\u103a\u1038\u1014\u1036\u1015\u102b\u1010\u103a\u1000\u102d\u102f \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b":"\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b";
    public String table=isUni?"\u101b\u1015\u103a\u1010\u100a\u103a\u1019\u1030 \u1007\u101a\u102c\u1038":"\u101b\u1015\u1039\u1010\u100a\u1039\u1019\u1030 \u1007\u101a\u102c\u1038 ";
    public String showRelated="show_related";
    public String guess=isUni?"\u1001\u1014\u1037\u103a\u1019\u103e\u1014\u103a\u1038":"\u1001\u1014\u1039\u1094\u1019\u103d\u1014\u1039\u1038 ";
    public String goalKicker=isUni?"\u1002\u102d\u102f\u1038\u101e\u103d\u1004\u103a\u1038\u101e\u1030\u1019\u103b\u102c\u1038":"\u1002\u102d\u102f\u1038\u101e\u103c\u1004\u1039\u1038\u101e\u1030\u1019\u103a\u102c\u1038";
    public String cardFault=isUni?"\u1000\u1012\u103a\u1015\u103c\u1019\u103e\u102f":"\u1000\u1012\u1039\u103b\u1015\u1019\u1088";
    public String substition=isUni?"\u101c\u1030\u1005\u102c\u1038\u101c\u1032\u1019\u103e\u102f":"\u101c\u1030\u1005\u102c\u1038\u101c\u1032\u1019\u1088";
    public String statatic=isUni?"\u1015\u103d\u1032\u1021\u1001\u103c\u1031\u1021\u1014\u1031":"\u1015\u103c\u1032\u1021\u1031\u103b\u1001\u1021\u1031\u1014";
    public String prediction=isUni?"\u1001\u1014\u1037\u103a\u1019\u103e\u1014\u103a\u1038":"\u1001\u1014\u1094\u1039\u1019\u103d\u1014\u1039\u1038";
    public String liveScore="Live";
    public String news=isUni?"\u101e\u1010\u1004\u103a\u1038":"\u101e\u1010\u1004\u1039\u1038";
    public String video= MDetect.INSTANCE.getText("\u1017\u102e\u101c\u1004\u1037\u103a\u1001\u103a");
    public String referHint=isUni?"ReferCode \u101b\u103e\u102d\u1015\u102b\u1000 \u1011\u100a\u1037\u103a\u101b\u1014\u103a":"ReferCode \u101b\u103d\u102d\u1015\u102b\u1000 \u1011\u100a\u1037\u1039\u101b\u1014\u1039";

    /**
     * Instance field initializers run before this body, so this object's labels use the isUni
     * value held before the call. The refreshed value only affects Sco objects created afterwards.
     */
    public Sco() {
        isUni = MDetect.INSTANCE.isUnicode();
    }
}
