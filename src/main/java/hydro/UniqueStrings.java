/*
 * A Hashtable keyed by names that hands out names not yet used as keys. makeUnique only computes
 * such a name, and putUnique also stores it.
 */
package hydro;

import java.util.Hashtable;

public class UniqueStrings extends Hashtable {

    // appends or increments a "-N" suffix until the name is not yet used
    final public String makeUnique(String name) {
        String base;
        if (name == null) base = "(noname)";
        else base = name;
        if (containsKey(base)) {
            int Nummer = 0;
            // A numeric -N suffix is continued: if foo-3 is taken, the next name tried is foo-4,
            // while a-b becomes a-b-1 because b is not a number.
            int p = base.lastIndexOf('-');
            if (p >= 0) {
                Nummer = Num.parseInt(base.substring(p + 1), -1);
                if (Nummer < 0) Nummer = 0;
                else base = base.substring(0, p);
            }
            String s1;
            while (containsKey(s1 = base + "-" + (++Nummer))) ;
            return s1;
        }
        return base;
    }

    final public String putUnique(String name) {
        // Hashtable does not accept null values, so an empty string is stored.
        return putUnique(name, "");
    }

    final public String putUnique(String name, Object o) {
        String s1 = makeUnique(name);
        put(s1, o);
        return s1;
    }

}
