/*
 * Wraps a java.util.Properties map that load and save read from and write to the file named by
 * fileName, keeping every value as a string. Typed put and get pairs convert on the way in and
 * out. Num parses numbers and booleans, and HSerialize turns objects such as bounds rectangles
 * into field lists. Arrays are kept as numbered keys name.0, name.1 and so on, and removeNotUsed
 * deletes stale entries past the last index written or read.
 */
package hydro;

import java.awt.Component;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class HProperties {

    private String fileName;
    protected Properties p = new Properties();

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    // liefert false, wenn die Datei nicht gelesen werden konnte
    public boolean load() {
        if (fileName == null) return false;
        try (FileInputStream in = new FileInputStream(fileName)) {

            // Properties.load adds to the current entries, so keys absent from the file keep their
            // values.
            p.load(in);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    // liefert false, wenn die Datei nicht geschrieben werden konnte
    public boolean save() {
        if (fileName == null) return false;
        try (FileOutputStream out = new FileOutputStream(fileName)) {

            p.store(out, "HProperties");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public void list() {
        p.list(System.out);
    }

    public void remove(String s) {
        p.remove(s);
    }

    public void removeAll() {
        // Replacing the map rather than clearing it drops all keys, so a later save writes none.
        p = new Properties();
    }

    public void putFile(String name, File f) {
        p.put(name, f.getAbsolutePath());
    }

    public void putInt(String name, int i) {
        p.put(name, String.valueOf(i));
    }

    public void putBoolean(String name, boolean b) {
        // Stored as 1 or 0, both of which Num.parseBoolean reads back.
        p.put(name, b ? "1" : "0");
    }

    public boolean getBoolean(String name, boolean defValue) {
        return Num.parseBoolean(p.getProperty(name), defValue);
    }

    public int getInt(String name, int defValue) {
        return Num.parseInt(p.getProperty(name), defValue);
    }

    public File getFile(String name, File defFile) {
        // defFile is dereferenced even when the key exists, so it must not be null.
        return new File(p.getProperty(name, defFile.getAbsolutePath()));
    }

    // removes keys "name.N" with N >= usedMax and keys under name without a numeric suffix
    protected void removeNotUsed(String name, int usedMax) {
        Enumeration keys = p.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            if (key.startsWith(name + ".")) {
                // Num.parseInt also accepts prefixes such as 0x, so a key like name.0x1 counts as
                // index 1.
                int number = Num.parseInt(key.substring(name.length() + 1), -1);
                if (number == -1 || number >= usedMax) p.remove(key);
            }
        }
    }

    public void putString(String name, String s) {
        p.put(name, s);
    }

    public String getString(String name, String defStr) {
        return p.getProperty(name, defStr);
    }

    public void putPassword(String name, String s) {
    }

    public void putObject(String name, Object o) {
        p.put(name, HSerialize.toString(o));
    }

    public Object getObject(String name, Object defObj) {
        return HSerialize.parseString(p.getProperty(name), defObj);
    }

    public void putBounds(String name, Component c) {
        putObject(name, c.getBounds());
    }

    public void getBounds(String name, Component c) {
        // With no stored value, the component's current bounds are passed as the default and
        // reapplied unchanged.
        c.setBounds((Rectangle) (getObject(name, c.getBounds())));
    }

    public void putObjects(String name, Object[] o) {
        for (int i = 0; i < o.length; i++) p.put(name + "." + i, o[i].toString());
        // Writing n entries and then dropping indexes from n upward keeps a shorter array from
        // leaving old tail entries behind.
        removeNotUsed(name, o.length);
    }

    public String[] getStrings(String name) {
        int i = 0;
        String s = p.getProperty(name + "." + i);
        Vector v = new Vector();
        // Reading stops at the first missing index, and any later numbered keys are then deleted
        // by removeNotUsed below.
        while (s != null) {
            v.addElement(s);
            i++;
            s = p.getProperty(name + "." + i);
        }
        removeNotUsed(name, i);
        String[] rc = new String[v.size()];
        for (i = 0; i < v.size(); i++) rc[i] = (String) v.elementAt(i);
        return rc;
    }

    public HProperties() {

        super();
    }

    public HProperties(String fileName) {

        super();
        this.fileName = fileName;
    }
}
