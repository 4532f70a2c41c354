/*
 * Captures the current frame as an image file: the frame buffer's RGBA bytes are packed into ARGB
 * ints, copied into a BufferedImage, and written by ImageIO in the format named by suffix,
 * creating parent folders and replacing any existing file.
 */
package com.brivavan.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ScreenUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

//截屏
public class ScreenCapture {
	/**
	 * Serves both as the appended file extension and as the ImageIO format name, so changing it
	 * changes both.
	 */
	public static String suffix = "png";

	// png , jpg ,bmp

	public static File makeCapturePC(String filename) throws IOException {
		if (!filename.endsWith("."+suffix)) {
			filename = filename+"."+suffix;
		}
		final int W = Gdx.graphics.getWidth(), H = Gdx.graphics.getHeight();
		int pix[] = new int[W * H];
		byte bArray[] = ScreenUtils.getFrameBufferPixels(true);
		for (int i = 0; i < pix.length; i++) {
			// Each pixel occupies four bytes in R, G, B, A order; passing byte 3 first yields the
			// 0xAARRGGBB layout that setRGB expects.
			pix[i] = byteToInt2(bArray[i * 4 + 3], bArray[i * 4],
					bArray[i * 4 + 1], bArray[i * 4 + 2]);
		}
		BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_3BYTE_BGR);
		img.setRGB(0, 0, W, H, pix, 0, W);
	
		File png =new File(filename);
		if (png.getParentFile() != null && !png.getParentFile().exists()) {
			png.getParentFile().mkdirs();
		}
		if (png.exists())
			png.delete();
		png.createNewFile();
		ImageIO.write(img, suffix, png);
		return png;
	}

	/**
	 * Masking with 0xFF stops negative bytes from sign-extending; for example alpha 0xFF with
	 * 0x10, 0x20, 0x30 gives 0xFF102030.
	 */
	public static int byteToInt2(byte alpha, byte b0, byte b1, byte b2) {
		int value;
		value = (alpha & 0x00FF);
		value <<= 8;

		value |= b0 & 0xFF;
		value <<= 8;

		value |= b1 & 0xFF;
		value <<= 8;

		value |= b2 & 0xFF;
		return value;
	}
}
