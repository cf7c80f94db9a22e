// Stand-in for the decompiler's marker class that the decompiled files call; it does nothing.
package pnf.this_.object.does.not;

public class Exist {
    public static boolean a() {
        return false;
    }

    public static void b(int i) {
    }
}
