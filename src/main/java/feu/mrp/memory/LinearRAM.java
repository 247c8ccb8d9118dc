/*
 * Fixed-size memory area that starts with random contents and masks every stored value, initial or
 * written, with the given bit mask.
 */
package feu.mrp.memory;

import java.util.Random;

public final class LinearRAM implements Speicherbereich {
    private int [] mem;
    private int mask;

    public int getMem(int adr) {
        return mem[adr];
    }

    public synchronized void setMem(int adr, int k) {
        mem[adr]=k & mask;
    }
    
    public LinearRAM(int groesse, int mask) {
        this.mask=mask;

        mem=new int [groesse];
        
        Random r=new Random();
        int i;
        
        for(i=0; i<groesse; i++)
            mem[i]=r.nextInt() & mask;
    }
}
