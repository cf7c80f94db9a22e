// Stand-in for the decompiler's marker class that the decompiled files call; it does nothing.
package com.pnf;

public class dex2jar0 {
    public static boolean a() {
        return false;
    }

    public static void b(int i) {
    }
}
