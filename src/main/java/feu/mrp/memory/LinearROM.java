/*
 * Read-only memory area over the caller's array; writes through setMem are ignored.
 */
package feu.mrp.memory;

public final class LinearROM implements Speicherbereich {
    public int[] mem;
    
    public int getMem(int adr) {
        return mem[adr];
    }
    
    public void setMem(int adr, int k) {
        
    }
    
    public LinearROM(int [] m) {
        mem=m;
    }
}
