package com.brivavan.net.coder;

import com.brivavan.net.until.ObjectUntil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.util.List;

public class MessageDecoder extends ByteToMessageDecoder {

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
		//No frame marks: each message is one serialized object, so read every whole object in
	    //the buffer; an incomplete last one stays in the buffer until the rest arrives
	    int start = in.readerIndex();
	    int byteslen = in.readableBytes();
	    byte[] decoded=new byte[byteslen];
	    in.getBytes(start, decoded);
	    ByteArrayInputStream bis = new ByteArrayInputStream(decoded);
	    while (bis.available() > 0) {
	        DCMessage dc;
	        try {
	            dc = (DCMessage)ObjectUntil.ByteToObject(bis);
	        } catch (EOFException incomplete) {
	            return;
	        }
	        in.readerIndex(start + byteslen - bis.available());
	        out.add(dc);
	    }
	}
}
