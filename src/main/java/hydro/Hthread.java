/*
 * Sleeps the given milliseconds, ignoring any interruption or other exception.
 */
package hydro;

public class Hthread {

    public static void sleep(int i) {

        try {
            Thread.sleep(i);
        } catch (Exception e) {
        }
    }
}
