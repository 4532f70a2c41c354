/*
 * Holds one animation as an ordered list of frames, each with its own duration, read from a binary
 * stream. The frames are shared objects taken from the owning ActionGroup's frames array by index.
 * getFrameByTime turns an elapsed tick count into the frame showing at that moment and loops the
 * animation. Both paint methods always draw the first frame.
 */
package com.brivavan.engine.animation.normal;

import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;

public class Action {
	public int id;

	public short lastTime[];

	public Frame frames[];

	public Action linkedAction[];

	public Action() {

	}

	/**
	 * Skips one leading byte, then reads a frame count followed by pairs of (frame index into
	 * data.frames, duration). The group's frames must already be loaded. Any read error is printed
	 * and rethrown unchecked.
	 */
	public void read(int id, DataInputStream din, ActionGroup data) {
		try {
			this.id = id;
			din.readByte();
			int size = din.readShort();
			frames = new Frame[size];
			lastTime = new short[size];
			for (int i = 0; i < size; i++) {
				frames[i] = data.frames[din.readShort()];
				lastTime[i] = din.readShort();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.toString());
		}
	}

	public void paint(Graphics g) {
		frames[0].paintFrame(g);
	}

	public void paint(Graphics g, float offx, float offy) {
		frames[0].paintFrame(g, offx, offy);
	}

	/**
	 * Scales ticks by Sys.FRAME_PER_MM and walks cumulative durations. For example, durations
	 * {2,3} give a total of 5, so a scaled time of 7 wraps to 2; 2 is not past the first frame's
	 * end (2), so frames[1] is returned.
	 */
	public Frame getFrameByTime(int frameDur) {
		int duration = 0;
		int totalDuration = 0;
		int currDuration = frameDur * Sys.FRAME_PER_MM;
		for (int i = 0; i < frames.length; i++) {
			totalDuration += lastTime[i];
		}
		// loop the animation once the elapsed time passes its total length
		if (currDuration >= totalDuration) {
			currDuration = currDuration % totalDuration;
		}
		for (int i = 0; i < frames.length; i++) {
			duration += lastTime[i];
			if (duration > currDuration) {
				return frames[i];
			}
		}
		return null;
	}

	/**
	 * Returns null for an index past the end.
	 */
	public Frame getFrame(int frameIndex) {
		if (frameIndex < frames.length) return frames[frameIndex];

		return null;
	}

	public Frame getLastFrame() {
		return frames[frames.length - 1];
	}
}
