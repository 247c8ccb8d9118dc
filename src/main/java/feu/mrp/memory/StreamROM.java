/*
 * Read-only memory area whose bytes come from a classpath resource, loaded on the first read or at
 * once through load(String); writes are ignored.
 */
package feu.mrp.memory;

import java.io.IOException;
import java.io.InputStream;

public final class StreamROM implements Speicherbereich {
    private byte[] mem;
    private String name;
    private int anz;
    
    private void load() {
        try(InputStream in=getClass().getResourceAsStream(name)) {
            // anz of -1 reads the whole resource, otherwise at most anz bytes.
            if(anz==-1)
                mem=in.readAllBytes();
            else
                mem=in.readNBytes(anz);
            
            anz=mem.length;
        } catch(Exception e) {
            System.out.println(name+" laden: "+e);
            
            // An empty array on failure stops getMem from retrying the load, and every later read
            // returns -1.
            mem=new byte[0];
        }
    }
    
    public void load(String name) throws IOException {
        this.name=name;
        anz=-1;
        
        load();
    }
    
    public int getMem(int adr) {
        if(mem==null)
            load();
        
        // Bytes come back unsigned (0 to 255); an address past the loaded data, e.g. 4 for a
        // 4-byte resource, gives -1.
        if(adr<mem.length)
            return mem[adr]&0xff;
        
        return -1;
    }
    
    public void setMem(int adr, int k) {}
    
    public StreamROM(String name) {
        this(name, -1);
    }
    
    public StreamROM(String name, int anz) {
        this.name=name;
        this.anz=anz;
    }
}
