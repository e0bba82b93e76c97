/*
 * Stand-in for Rabbit (me.myatminsoe.mdetect.Rabbit, the Unicode/Zawgyi converter, not served here).
 * Its conversion tables would outgrow all their callers, so this plain stand-in returns its input unchanged.
 */
package me.myatminsoe.mdetect;

public final class Rabbit {

    private Rabbit() {
    }

    public static String uni2zg(String input) {
        return input;
    }
}
