// Stand-in for the Umeng analytics switch c.a(boolean): there is no analytics service here, so it
// only records the flag and sends nothing.
package com.umeng.analytics;

public class c {

    private static boolean flag;

    public static void a(boolean enabled) {
        flag = enabled;
    }
}
