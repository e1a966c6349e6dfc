package anet.channel.b0;

/**
 * Stand-in for the network SDK's log switches (not served, minified name kept): nothing logs.
 */
public class a_2 {
    public static void a(boolean enabled) {
    }

    public static void b(boolean enabled) {
    }
}
