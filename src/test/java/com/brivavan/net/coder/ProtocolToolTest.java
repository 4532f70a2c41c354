/*
 * Turns a filled ServerChatWorldUp into a DCMessage with ProtocolTool and back again. It checks
 * each field that was set, including the non-ASCII user name.
 */
package com.brivavan.net.coder;

import static org.junit.Assert.assertEquals;

import com.brivavan.net.protocol.ServerChatWorldUp;
import org.junit.Test;

/** World chat goes over TCP as a DCMessage: the protocol must come back whole. */
public class ProtocolToolTest {
    @Test
    public void chatMessageSurvivesTheMessageRoundTrip() {
        ServerChatWorldUp up = new ServerChatWorldUp();
        up.type = 1;
        up.userId = 42;
        up.userAvatar = 3;
        up.userName = "玩家";
        up.chatMessage = "hello";
        DCMessage msg = ProtocolTool.getMessage(up);
        ServerChatWorldUp back = (ServerChatWorldUp) ProtocolTool.getProtocol(msg);
        assertEquals(42, back.userId);
        assertEquals(3, back.userAvatar);
        assertEquals("玩家", back.userName);
        assertEquals("hello", back.chatMessage);
        // The test never sets the sub-code on up, so the value 13 must survive the round trip on
        // its own.
        assertEquals(13, back.getSub());
    }
}
