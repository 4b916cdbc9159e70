package a.k.a.m;

/**
 * Stand-in for SimpleCropView's logging switch (not served; the app names it a.k.a.m.a_2): a
 * turns its info logs on (off unless set).
 */
public class a_2 {
    public static boolean a;
}
