/*
 * Converts between a DCProtocol and its DCMessage envelope: getMessage runs serialize into a byte
 * array and records the runtime class name, and getProtocol reloads that class by name and runs
 * deserialize on the stored bytes.
 */
package com.brivavan.net.coder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ProtocolTool {
	
	/**
	 * Convert protocol to message
	 * @param protocol
	 * @return
	 */
    public static DCMessage getMessage(DCProtocol protocol){
        DCMessage message = new DCMessage(protocol.getClass().getName());
        try {           
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            protocol.serialize(dos);
            message.setData(bos.toByteArray());
            bos.close();
            dos.close();
        } catch (Exception ex) {
            // The message is still returned, with data left null if serialize threw before
            // setData.
            ex.printStackTrace();
        }
        return message;
    }

    /**
     * Convert message to protocol
     * @param message
     * @return
     */
    public static DCProtocol getProtocol(DCMessage message) {
        // Stays null when the class cannot be loaded or built, which needs an accessible
        // no-argument constructor; if deserialize throws, the partly filled instance is returned.
        DCProtocol protocol = null;
        try {
            // Only a protocol class is made; any other name ends here as a failed conversion.
            protocol = Class.forName(message.getProtocolClassName(), false, ProtocolTool.class.getClassLoader())
                    .asSubclass(DCProtocol.class).newInstance();
            ByteArrayInputStream bis = new ByteArrayInputStream(message.getData());
            DataInputStream dis = new DataInputStream(bis);
            protocol.deserialize(dis);
            bis.close();
            dis.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return protocol;
    }
}
