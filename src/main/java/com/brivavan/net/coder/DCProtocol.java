/*
 * Base for message bodies: a subclass constructor sets its main and sub ids through the protected
 * setters, and deserialize must read fields in exactly the order and widths serialize writes, as
 * the bytes carry no names or lengths.
 */
package com.brivavan.net.coder;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public abstract class DCProtocol {
    private int main; 
    private int sub; 
    public short udpNum = 0;
    
    /**
     * @return protocol id
     */
    public int getMain() {
        return main;
    }
    protected void setMain(int main) {
        this.main = main;
    }
    public int getSub() {
        return sub;
    }
    protected void setSub(int sub) {
        this.sub = sub;
    }   
    
    /**
     * decode
     * @param dis
     * @throws Exception
     */
    public abstract void deserialize(DataInputStream dis) throws Exception;
    
    /**
     * encode
     * @param dos
     * @throws Exception
     */
    public abstract void serialize(DataOutputStream dos) throws Exception;
}
