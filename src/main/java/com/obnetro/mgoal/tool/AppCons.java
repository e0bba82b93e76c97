/*
 * Holds app-wide values as public static fields: string keys, font asset paths, named int
 * positions and escaped Unicode display text. None of the fields is final, so any class can
 * reassign them at run time.
 */
package com.obnetro.mgoal.tool;

import me.myatminsoe.mdetect.MDetect;

public class AppCons {
    /**
     * Set once from MDetect's Unicode check when the class loads, and set again each time an
     * AppCons is constructed.
     */
    private static boolean isUni= MDetect.INSTANCE.isUnicode();
    public static String keyCompetition_Error = "competition_error";
    public static String league_priority = "league_priority";

    public static  String uniRegular="fonts/Pyidaungsu-2.5.3_Regular.ttf";
    public static  String uniBold="fonts/Pyidaungsu-2.5.3_Bold.ttf";
    public static  String zawni="fonts/NotoSansMyanmarUI-Regular-ZawDecode.ttf";
    public static  String zawDeiBold="fonts/NotoSansMyanmarUI-Bold-ZawDecode.ttf";
    /**
     * zawgyiRegular, zawgyiSemi and zgfont all name the same asset file.
     */
    public static  String zawgyiRegular="fonts/zawgyi_one_4.30_november_14_20.ttf";
    public static  String zawgyiSemi="fonts/zawgyi_one_4.30_november_14_20.ttf";
    public static  String zawgyiBole="fonts/NotoSansZawgyi-Bold.ttf";
    public static  String zgfont="fonts/zawgyi_one_4.30_november_14_20.ttf";
    public static String team="TEAM";
    public static String league="LEAGUE";
    /**
     * Positions 0 to 3 run in sequence, and centerBottomPos is set apart at -1. All are mutable
     * ints, so they stay consistent only if callers read them by name.
     */
    public static int predictionPos=0;
    public static int livePos=1;
    public static int newsPos=2;
    public static int videoPos=3;
    public static int centerBottomPos=-1;
    public static String keyVideoBanner="video_top_banner";

    public static String isReferKey="isrefer";
    /**
     * The four \n escapes split this text into five lines.
     */
    public static String introScratch=
            "\u1005\u102c\u101b\u1004\u103a\u1038\u101e\u103d\u1004\u103a\u1038\u1015\u103c\u102e\u1038\n\u1001\u1032\u1001\u103c\u1005\u103a\u1000\u1036\u1005\u1019\u103a\u1038\u1019\u1032\u1021\u1005\u102e\u1021\u1005\u1009\u103a\u1019\u103e\u102c\n\u1016\u102f\u1014\u103a\u1038\u1018\u1031\u101c\u103a\u1014\u103e\u1004\u1037\u103a\n\u1021\u1004\u103a\u1010\u102c\u1014\u1000\u103a\u1012\u1031\u1010\u102c\u1019\u103b\u102c\u1038\n\u1000\u1036\u1005\u1019\u103a\u1038\u101b\u101a\u1030\u101c\u102d\u102f\u1000\u103a\u1015\u102b\u104b";

    public static String btnLottory="\u1000\u1036\u1005\u1019\u103a\u1038\u1019\u100a\u103a";

    /**
     * look and watch hold identical escaped text.
     */
    public static  String look="\u1000\u103c\u100a\u1037\u103a\u1019\u100a\u103a";
    public static  String watch="\u1000\u103c\u100a\u1037\u103a\u1019\u100a\u103a";
    public static  String rigister="\u1021\u101e\u1004\u103a\u1038\u101d\u1004\u103a\u1015\u102b";
    public static int COMPETITION_REGISTER=101;
    public static  String confirmtxt="\u1021\u1010\u100a\u103a\u1015\u103c\u102f\u1019\u100a\u103a";

    public AppCons() {
        isUni = MDetect.INSTANCE.isUnicode();
    }
}
