/*
 * One avatar animation: a sequence of shared frames with per-frame durations, read after its
 * group's frames and sampled by elapsed ticks to pick the frame to draw.
 */
package com.brivavan.engine.animation.avatar;

import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;

public class TAction {
	public int		id;
	public TFrame	frames[];
	public int		lastTime[];

	public TAction[]	linkedAction;

	public TAction() {

	}

	/**
	 * Each entry is an index into data.frames plus a duration, so the group's frames must already
	 * be loaded; read errors are printed, not thrown, and leave the arrays partly filled.
	 */
	public void read(int id, DataInputStream din, TActionGroup data) {
		try {
			this.id = id;
			// action name, not used
			din.readUTF();
			int size = din.readShort();
			frames = new TFrame[size];
			lastTime = new int[size];
			for (int i = 0; i < size; i++) {
				int fid = din.readShort();
				int time = din.readShort();
				frames[i] = data.frames[fid];
				lastTime[i] = time;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void paint(Graphics g, float offx, float offy) {
		frames[0].paintFrame(g, offx, offy);
	}

	public TFrame getFrame(int frameDur) {
		int duration = 0;
		int totalDuration = 0;
		// Example: durations {100, 200} with FRAME_PER_MM 50; tick 3 gives 150 and picks frame 1,
		// while tick 7 gives 350, which wraps to 50 and picks frame 0.
		int currDuration = frameDur * Sys.FRAME_PER_MM;
		for (int i = 0; i < frames.length; i++) {
			totalDuration += lastTime[i];
		}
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
	 * Indexes past the end give null instead of throwing.
	 */
	public TFrame getFrameId(int frameIndex) {
		return frames.length > frameIndex ? frames[frameIndex] : null;
	}
}
