/*
 * Minimal read and write contract for an addressable memory area, one int per address.
 */
package feu.mrp.memory;

public interface Speicherbereich {
    public int getMem(int adr);
    
    public void setMem(int adr, int daten);
}
