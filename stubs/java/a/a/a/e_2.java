/* Stand-in for the Fetch2 download library (not served): the download client, and the default configuration its instances are built from. */
package a.a.a;

public interface e_2 {
    final class a_5 {
        public static f_2 defaultConfiguration;

        public static void b(f_2 configuration) {
            defaultConfiguration = configuration;
        }
    }
}
