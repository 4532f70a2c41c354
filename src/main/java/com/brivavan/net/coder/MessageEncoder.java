/*
 * Outbound Netty handler that turns each DCMessage into bytes with ObjectUntil.ObjectToByte and
 * appends them to the buffer with no length prefix or delimiter.
 */
package com.brivavan.net.coder;

import com.brivavan.net.until.ObjectUntil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class MessageEncoder extends MessageToByteEncoder<DCMessage>{

    @Override
    protected void encode(ChannelHandlerContext ctx, DCMessage msg, ByteBuf out) {
    	byte[] data = ObjectUntil.ObjectToByte(msg);
        out.writeBytes(data);

    }

}
