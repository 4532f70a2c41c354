/*
 * Feeds serialized DCMessages to MessageDecoder through an EmbeddedChannel and splits the third
 * across two writes. Whole messages must come out one by one, and a partial one must be held back
 * until its remaining bytes arrive.
 */
package com.brivavan.net.coder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brivavan.net.until.ObjectUntil;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import org.junit.Test;

/** TCP messages come without frame marks: one read may hold several, or only part of one. */
public class MessageDecoderTest {

	private static byte[] message(String protocol) {
		DCMessage m = new DCMessage(protocol);
		m.setData(new byte[] { 1, 2, 3 });
		m.setTokenKey("42");
		return ObjectUntil.ObjectToByte(m);
	}

	@Test
	public void everyMessageInOneReadArrivesAndAPartialOneWaitsForTheRest() {
		EmbeddedChannel ch = new EmbeddedChannel(new MessageDecoder());
		byte[] a = message("com.brivavan.net.protocol.ServerChatWorldDown");
		byte[] b = message("com.brivavan.net.protocol.ServerPVPReadyDown");
		byte[] c = message("com.brivavan.net.protocol.ServerPVPGoDown");
		int half = c.length / 2;
		// One buffer carries a, b and the first half of c, as a single TCP read would.
		ch.writeInbound(Unpooled.wrappedBuffer(a, b, java.util.Arrays.copyOf(c, half)));
		assertEquals("com.brivavan.net.protocol.ServerChatWorldDown",
				((DCMessage) ch.readInbound()).getProtocolClassName());
		DCMessage second = ch.readInbound();
		assertEquals("com.brivavan.net.protocol.ServerPVPReadyDown", second.getProtocolClassName());
		assertEquals("42", second.getTokenKey());
		// Half of c decodes to nothing yet, and its bytes must stay buffered for the next write.
		assertNull(ch.readInbound());

		ch.writeInbound(Unpooled.wrappedBuffer(java.util.Arrays.copyOfRange(c, half, c.length)));
		assertEquals("com.brivavan.net.protocol.ServerPVPGoDown", ((DCMessage) ch.readInbound()).getProtocolClassName());
	}
}
