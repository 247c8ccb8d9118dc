/*
 * Converts objects to and from text made of name=value; pairs using reflection, limited to int and
 * boolean fields. toString reads declared instance fields, and parseString writes values back into
 * a given object through its public fields, so a round trip works for classes whose such fields
 * are public.
 */
package hydro;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class HSerialize {

    public static String toString(File f) {
        return f.getAbsolutePath();
    }

    // writes the int and boolean fields as "name=value;" pairs
    public static String toString(Object o) {
        StringBuffer rc = new StringBuffer();
        Field[] f = o.getClass().getDeclaredFields();
        for (int i = 0; i < f.length; i++) try {
            // Final, transient and static fields are skipped. A field that reflection cannot read
            // throws from get; the exception is printed and that field is left out.
            if ((f[i].getModifiers() & (Modifier.FINAL | Modifier.TRANSIENT | Modifier.STATIC)) != 0) continue;
            Class c = f[i].getType();
            String name = f[i].getName();
            f[i].get(o);
            if (c == Integer.TYPE) appendS(rc, name, f[i].getInt(o));
            else if (c == Boolean.TYPE) appendS(rc, name, f[i].getBoolean(o));
        } catch (Exception e) {
            System.out.println(e);
        }
        return rc.toString();
    }

    private static void appendS(StringBuffer s, String name, String n) {
        s.append(name);
        s.append("=");
        s.append(n);
        s.append(";");
    }

    private static void appendS(StringBuffer s, String name, boolean n) {
        appendS(s, name, n ? "true" : "false");
    }

    private static void appendS(StringBuffer s, String name, int n) {
        appendS(s, name, String.valueOf(n));
    }

    // sets the public int and boolean fields of o from "name=value;" pairs
    public static Object parseString(String s, Object o) {
        if (s == null) return o;
        Class c = o.getClass();
        StringTokenizer tok = new StringTokenizer(s, "=", false);
        while (tok.hasMoreTokens()) try {
            // Switching delimiters between calls splits each pair. The name ends at = or ;, and
            // the value token then starts with the = that the next call no longer treats as a
            // delimiter, which substring(1) drops.
            String name = tok.nextToken("=;").trim();
            String param = tok.nextToken(";").substring(1).trim();
            try {
                Field f = c.getField(name);
                // Integer.decode also reads 0x, # and leading-0 octal forms. Names without a
                // matching public field are skipped.
                if (f.getType() == Integer.TYPE) f.setInt(o, Integer.decode(param).intValue());
                else if (f.getType() == Boolean.TYPE) f.setBoolean(o, Boolean.valueOf(param).booleanValue());
            } catch (IllegalAccessException iae) {
            } catch (NoSuchFieldException nfe) {
            }
        } catch (NoSuchElementException e) {
        }
        return o;
    }
}
