// Stand-in for the Umeng analytics switch c.a(boolean): there is no analytics service here, so it
// sends nothing.
package com.umeng.analytics;

public class c {

    public static void a(boolean enabled) {
    }
}
