package com.brivavan.net.coder;

import com.brivavan.net.until.ObjectUntil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class MessageDecoder extends ByteToMessageDecoder {

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
		//No frame splitting here, the whole readable buffer is treated as one object
	    //decode
	    int byteslen = in.readableBytes();
	    in.markReaderIndex();
	    for(int i=0;i<byteslen;i++) {
	        in.resetReaderIndex();
	    }
	    byte[] decoded=new byte[byteslen];
	    in.readBytes(decoded);
        DCMessage dc = (DCMessage)ObjectUntil.ByteToObject(decoded);
        out.add(dc);
	}
}
