/*
 * Stores object references in a growable array where only the slots below free are in use. add
 * doubles the capacity when the array is full. Removal fills holes from the end, so order is not
 * kept. find compares by identity, not equals.
 */
package hydro;

public class DataArray {

    private Object[] data;
    private int free;

    final public Object at(int i) {
        // Out-of-range indexes read as null instead of throwing, so null can also mean a missing
        // element.
        if (i >= free || i < 0) return null;
        else return data[i];
    }

    final public int size() {
        return free;
    }

    final public int capacity() {
        return data.length;
    }

    final public void put(int index, Object o) {
        data[index] = o;
    }

    final public void add(Object o) {
        if (free == data.length) resize(2 * free);
        data[free++] = o;
    }

    final public int find(Object o) {
        for (int i = 0; i < free; i++) {
            if (data[i] == o) return i;
        }
        return -1;
    }

    final public void remove() {
        if (free > 0) {
            data[--free] = null;
        }
    }

    // moves the last element into the freed slot, so the order is not kept
    final public void remove(int i) {
        if (free == 0) return;
        data[i] = data[--free];
        data[free] = null;
    }

    final public boolean remove(Object o) {
        int i = find(o);
        if (i == -1) return false;
        remove(i);
        return true;
    }

    final public void pack() {
        int i = 0;
        while (i < free) {
            // After remove(i) the former last element sits at i, so i is checked again before
            // advancing; for example [a,null,b] becomes [a,b].
            if (data[i] == null) remove(i);
            else i++;
        }
    }

    final public void resize() {
        resize(free);
    }

    final public void resize(int newSize) {
        // Shrinking below the used count is refused, so elements are never dropped.
        if (free > newSize) return;
        Object[] d1 = new Object[newSize];
        System.arraycopy(data, 0, d1, 0, free);
        data = d1;
    }

    public DataArray(int size) {
        super();
        data = new Object[size];
    }

    public DataArray() {

        this(256);
    }
}
