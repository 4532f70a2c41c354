/*
 * Keeps a list of floating messages, each holding text, an image or an animation frame, and draws
 * them every frame until each reports it has ended. The background texture load and every show
 * method run through Gdx.app.postRunnable, so the texture and the list are created and changed on
 * the application thread. draw returns early until the background texture exists.
 */
package com.brivavan.game.shoot.ui.tip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.game.shoot.ui.tip.obj.DCMessage;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

import java.util.ArrayList;

public class GameTip {
	public static Texture bg;
	private static ArrayList<DCMessage> messages = new ArrayList<DCMessage>();

	static {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				bg = new Texture(Gdx.files.internal(Sys.spriteRoot.concat("message.png")));
			}
		});
	}

	public static void showMessage(final String message) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				DCMessage msg = new DCMessage(message);
				messages.add(msg);
			}
		});
	}

	public static void showMessage(final String message, final float y) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				DCMessage msg = new DCMessage(message, y);
				messages.add(msg);
			}
		});
	}

	public static void showPlayerMessage(final String message) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				DCMessage msg = new DCMessage(message);
				msg.setIsPlayer(true);
				messages.add(msg);
			}
		});
	}

	public static void showMessage(final Image img) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				DCMessage msg = new DCMessage(img);
				messages.add(msg);
			}
		});
	}

	public static void showMessage(final Frame frame) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				DCMessage msg = new DCMessage(frame);
				messages.add(msg);
			}
		});
	}

	public static void showMessage(final Frame frame, final float y) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				DCMessage msg = new DCMessage(frame, y);
				messages.add(msg);
			}
		});
	}

	public static void draw(Graphics g) {
		if (bg == null) {
			return;
		}

		// Entries are drawn from last to first, so the oldest message is painted last, on top.
		int size = messages.size();
		for (int i = size - 1; i >= 0; i--) {
			messages.get(i).Draw(g);
			// The return value is ignored; the removal pass below reads isEnd instead.
			messages.get(i).isFinished();
		}

		// Walking backwards means removing index i shifts only entries already visited.
		for (int i = size - 1; i >= 0; i--) {
			if (messages.get(i).isEnd) {
				messages.get(i).dispose();
				messages.remove(i);
			}
		}
	}
}
