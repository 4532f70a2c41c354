/*
 * Last handler in the client pipeline: on connect it publishes its context to TCPClient so sends
 * can use it, and each decoded message goes to TCPClient.Receive for dispatch. It also logs
 * disconnects and errors and offers a blocking take from its own queue.
 */
package com.brivavan.net.tcp;

import com.brivavan.net.L;
import com.brivavan.net.coder.DCMessage;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class FactorialClientHandler extends SimpleChannelInboundHandler<DCMessage> {
	final BlockingQueue<DCMessage> answer = new LinkedBlockingQueue<DCMessage>();
	
	@Override
    public void channelActive(ChannelHandlerContext ctx) {
		// Must be set before any TCPClient.Send, which writes through this context.
		TCPClient.content = ctx;
		TCPClient.ClickConnSuccess();
    }
	
	public DCMessage getFactorial() {
        boolean interrupted = false;
        try {
            // Loops until take succeeds, so an interrupt does not end the wait; it is only
            // remembered.
            for (;;) {
                try {
                    DCMessage f = answer.take();
                    return f;
                } catch (InterruptedException ignore) {
                    interrupted = true;
                }
            }
        } finally {
            // restore the interrupt flag once the wait is over
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
	
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
		L.Print("NETTY:exceptionCaught");
		try {
			// The base handler passes the cause on to the next handler in the pipeline.
			super.exceptionCaught(ctx, cause);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		L.Print("NETTY:Inactive");
		super.channelInactive(ctx);
	}
	
	protected void messageReceived(final ChannelHandlerContext ctx, final DCMessage msg) throws Exception {
		TCPClient.Receive(msg);
	}

	/**
	 * Netty calls this for each inbound DCMessage; messageReceived routes the same way.
	 */
	protected void channelRead0(ChannelHandlerContext ctx, DCMessage msg) throws Exception {
		TCPClient.Receive(msg);
	}
}
