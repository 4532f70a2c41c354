/*
 * Static helpers for a game engine. They cover random numbers, splitting and wrapping text,
 * loading images, pixmaps and data streams, rectangle, segment and triangle geometry, angles and
 * speeds, and formatting times and numbers. The random helpers share the one static random field,
 * and getProb and getRandomIn build on getRandom. The token wrappers call split, and the
 * font-based cutToken falls back to cutString when its splitter is empty. The image loaders add
 * ".png" when a path has neither ".jpg" nor ".png", and return null after a debug log when Image
 * throws IOException.
 */
package com.brivavan.engine.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

public class Tool {
	/**
	 * M2P and P2M are reciprocals (1/32 and 32), so multiplying by one undoes the other.
	 */
	public static final float M2P = 1F / 32f;
	public static final float P2M = 32;
	public static final float GRAVITY_EARTH = 9.8f;
	/**
	 * This generator is shared by getRandom, getRandomFloat, getRandomBoolean and getRandomPosNeg,
	 * but getSequence makes its own.
	 */
	public static Random random = new Random();

	public Tool() {
	}

	public static int getRandom() {
		// The unsigned shift clears the sign bit, so the result lies in 0..Integer.MAX_VALUE; for
		// example, -2 becomes 2147483647.
		return random.nextInt() >>> 1;
	}

	public static float getRandomFloat() {
		return random.nextFloat();
	}

	public static int getRandom(int limit) {
		// Because the shifted value is never negative, the remainder lies in 0..limit-1, and a
		// limit of 0 throws ArithmeticException.
		return (random.nextInt() >>> 1) % limit;
	}

	public static int getRandomIn(int start, int end) {
		// Both ends are included: start 3 and end 5 give a modulus of 3, so the results are 3, 4
		// or 5.
		return getRandom() % ((end - start) + 1) + start;
	}

	public static float getRandomIn(float min, float max) {
		float distance = max - min;
		int distanceI = (int) distance;
		// The integer part comes from getRandom(distanceI) and a fraction is scaled by the
		// leftover distance. A distance below 1 makes distanceI 0, and getRandom then throws
		// ArithmeticException.
		return getRandom(distanceI) + min + (getRandomFloat() * (distance - distanceI));
	}

	/**
	 * The separator is matched as literal text with indexOf, not as a pattern. Adjacent separators
	 * give empty pieces, so "a,,b" split on "," gives "a", "" and "b".
	 */
	public static String[] split(String original, String regex) {
		// 找到被分隔串的起始位置
		int startIndex = original.indexOf(regex);
		// 用来保存生产的子串
		Vector v = new Vector();
		// index is where the current piece begins, just past the previous separator.
		int index = 0;
		// 如果起始位置不在字符串的末尾，则循环生成子串
		while (startIndex < original.length() && startIndex != -1) {
			String temp = original.substring(index, startIndex);
			v.addElement(temp);
			index = startIndex + regex.length();
			// The search resumes after the whole separator, so matches that overlap are not
			// counted twice.
			startIndex = original.indexOf(regex, startIndex + regex.length());
		}
		// This takes everything after the last match. If there is no match, it takes the whole
		// string.
		v.addElement(original.substring(index));// 添加结尾处剩的字段
		// 初始化字符串数组
		String[] str = new String[v.size()];
		// 将子串转化成字符串数组
		for (int i = 0; i < v.size(); i++) {
			str[i] = (String) (v.elementAt(i));
		}
		// 返回数组
		return str;
	}

	/**
	 * Greedy wrapping by character: each character is measured together with the current line, and
	 * when the width would pass length, the line so far is stored and the character starts a new
	 * one. An empty src gives one empty string, and if the first character alone is too wide, an
	 * empty first line is stored.
	 */
	public static String[] cutString(Font font, String src, float length) {
		Vector lines = new Vector();

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < src.length(); i++) {
			char chr = src.charAt(i);
			if (font.stringWidth(sb.toString() + src.charAt(i)) > length) {
				lines.addElement(sb.toString());
				sb.delete(0, sb.toString().length());
				sb.append(chr);
			} else {
				sb.append(chr);
			}
		}
		lines.addElement(sb.toString());
		String[] helpContext = new String[lines.size()];
		lines.copyInto(helpContext);
		return helpContext;
	}

	/**
	 * The width limit for the line being built cycles through the array by lines.size() %
	 * length.length. With {100, 80}, the lines get 100, 80, 100 and so on.
	 */
	public static String[] cutString(Font font, String src, int[] length) {
		Vector lines = new Vector();

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < src.length(); i++) {
			char chr = src.charAt(i);
			if (font
					.stringWidth(sb.toString() + src.charAt(i)) > length[lines
							.size() % length.length]) {
				lines.addElement(sb.toString());
				sb.delete(0, sb.toString().length());
				sb.append(chr);
			} else {
				sb.append(chr);
			}
		}
		lines.addElement(sb.toString());
		String[] helpContext = new String[lines.size()];
		lines.copyInto(helpContext);
		return helpContext;
	}

	public static String[] cutString(int chrWidth, String src, int length) {
		int each = length / chrWidth;
		// Example: chrWidth 8, length 100 and 30 characters give 12 per line. That is 30 / 12 = 2,
		// plus 1 because 30 % 12 is not 0, so the lines hold 12, 12 and 6 characters. length
		// must be at least chrWidth or each is 0.
		int line = src.length() / each + ((src.length() % each) == 0 ? 0
				: 1);
		String[] result = new String[line];
		for (int i = 0; i < result.length - 1; i++) {
			result[i] = src.substring(i * each, (i + 1) * each);
		}
		// The last line takes whatever remains, which can be shorter than each.
		result[result.length - 1] = src.substring((result.length - 1) * each);
		return result;
	}

	/**
	 * cut string by token
	 */
	public static String[] cutToken(int chrWidth, String src, int length) {
		// Word wrapping with a fixed character width, where each word costs (its length + 1) *
		// chrWidth to cover a trailing space. With chrWidth 10, length 50 and "ab cd ef", the
		// running costs reach 60 at "cd", so "ab " is stored; then "cd " is stored, and "ef " is
		// the last line. Every line ends with a space, and a first word that is too wide makes an
		// empty first line.
		String[] temp = split(src, " ");
		Vector vec = new Vector();
		int len = 0;
		int start = 0;
		for (int i = 0; i < temp.length; i++) {
			len += (1 + temp[i].length()) * chrWidth;
			if (len > length) {
				StringBuffer str = new StringBuffer();
				for (int j = start; j < i; j++)
					str.append(temp[j]).append(" ");
				vec.addElement(str.toString());
				start = i;
				// The word that overflowed starts the new line, so its cost becomes the running
				// total.
				len = (1 + temp[i].length()) * chrWidth;
			}
		}
		StringBuffer str = new StringBuffer();
		for (int j = start; j < temp.length; j++)
			str.append(temp[j]).append(" ");
		vec.addElement(str.toString());
		String result[] = new String[vec.size()];
		vec.copyInto(result);
		return result;
	}

	public static String[] cutToken(int chrWidth, String src, int length,
			String splitter) {
		// This splits on splitter but joins the words of a line with a single space, not with the
		// splitter.
		String[] temp = split(src, splitter);
		Vector vec = new Vector();
		int len = 0;
		int start = 0;
		for (int i = 0; i < temp.length; i++) {
			len += (1 + temp[i].length()) * chrWidth;
			if (len > length) {
				StringBuffer str = new StringBuffer();
				for (int j = start; j < i; j++)
					str.append(temp[j]).append(" ");
				vec.addElement(str.toString());
				start = i;
				len = (1 + temp[i].length()) * chrWidth;
			}
		}
		StringBuffer str = new StringBuffer();
		for (int j = start; j < temp.length; j++)
			str.append(temp[j]).append(" ");
		vec.addElement(str.toString());
		String result[] = new String[vec.size()];
		vec.copyInto(result);
		return result;
	}

	/**
	 * Same wrapping as the fixed-width version, but each token costs font.stringWidth plus the
	 * width of one space. An empty splitter hands off to cutString and wraps by character.
	 */
	public static String[] cutToken(Font font, String src, float length,
			String splitterForToken) {
		String[] result = null;
		if (splitterForToken.equals("")) {
			result = cutString(font, src, length);
		} else {
			String[] temp = split(src, splitterForToken);
			Vector vec = new Vector();
			float len = 0;
			int start = 0;
			for (int i = 0; i < temp.length; i++) {
				len += font.stringWidth(temp[i]) + font.charWidth(' ');
				if (len > length) {
					StringBuffer str = new StringBuffer();
					for (int j = start; j < i; j++)
						str.append(temp[j]).append(" ");
					vec.addElement(str.toString());
					start = i;
					len = font.stringWidth(temp[i]) + font.charWidth(' ');
				}
			}
			StringBuffer str = new StringBuffer();
			for (int j = start; j < temp.length; j++)
				str.append(temp[j]).append(" ");
			vec.addElement(str.toString());
			result = new String[vec.size()];
			vec.copyInto(result);
		}
		return result;
	}

	public static String replaceAll(String source, String original,
			String replace) {
		int len = original.length();
		int start = 0;
		int index = source.indexOf(original);
		// An empty original is never searched for, so the source comes back unchanged; start stays
		// 0 because the whole string is rebuilt each time.
		while (len > 0 && index != -1) {
			source = source.substring(start, index) + replace
					+ source.substring(index + len);
			// continue after the inserted text so it is not matched again
			index = source.indexOf(original, index + replace.length());
		}
		return source;
	}

	public static Image getImage(String path) {
		Image image = null;

		if (!(path.endsWith(".jpg") || path.endsWith(".png"))) {
			path += ".png";
		}

		try {
			// Paths that contain Sys.spriteSDKRoot go through createImage(path, 1), the same call
			// getImageFromSdCard makes, and the rest use the default loader.
			if (path.indexOf(Sys.spriteSDKRoot) != -1) {
				image = Image.createImage(path, 1);
			} else {
				image = Image.createImage(path);
			}
		} catch (IOException e) {
			Gdx.app.debug("cat-engine", "error loading[png] " + path);
		}

		return image;
	}

	public static Image getImage(String path, int w, int h) {
		Image image = null;

		if (!(path.endsWith(".jpg") || path.endsWith(".png"))) {
			path += ".png";
		}

		try {
			// The requested width and height go straight to Image.createImage with the completed
			// path.
			image = Image.createImage(path, w, h);
		} catch (IOException e) {
			Gdx.app.debug("cat-engine", "error loading[png] " + path);
		}

		return image;
	}

	public static Image getImageFromSdCard(String path) {
		Image image = null;

		if (!(path.endsWith(".jpg") || path.endsWith(".png"))) {
			path += ".png";
		}

		try {
			image = Image.createImage(path, 1);
		} catch (IOException e) {
			Gdx.app.debug("cat-engine", "error loading[png] " + path);
		}

		return image;
	}

	public static Image getImage(Texture t) {
		Image image = null;

		try {
			image = Image.createImage(t);
		} catch (IOException e) {
			Gdx.app.debug("cat-engine", "error loading[png] " + t);
		}

		return image;
	}

	public static Pixmap getPixmap(String path) {
		return new Pixmap(CatFileReader.read(path));
	}

	public static Pixmap getTransparentPixmap(String path) {
		// Drawing the decoded pixmap into a new RGBA8888 one gives the result an alpha channel
		// whatever the source format was. The source is disposed here, and the caller owns the
		// returned pixmap.
		Pixmap op = new Pixmap(CatFileReader.read(path));
		Pixmap tp = new Pixmap(op.getWidth(), op.getHeight(), Pixmap.Format.RGBA8888);
		tp.drawPixmap(op, 0, 0);
		op.dispose();
		return tp;
	}

	public static Image getImage(String path, boolean linear) {
		Image image = null;

		if (!(path.endsWith(".jpg") || path.endsWith(".png"))) {
			path += ".png";
		}

		try {
			image = Image.createImage(path);
			// The texture filter is set only when creation succeeded, since a failure jumps to the
			// catch before this point.
			if (linear)
				image.texture.setFilter(Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
		} catch (IOException e) {
			e.printStackTrace();
			Gdx.app.debug("cat-engine", "error loading[png] " + path);
		}

		return image;
	}

	public static DataInputStream getDataInputStream(String path) {
		// getDataInputStream uses readLocation 0 and getDataInputStreamEx uses 1, and both pass it
		// straight to CatFileReader.getStream.
		return getDataInputStream(path, 0);
	}

	public static DataInputStream getDataInputStreamEx(String path) {
		return getDataInputStream(path, 1);
	}

	public static DataInputStream getDataInputStream(String path,
			int readLocation) {
		return CatFileReader.getStream(path, readLocation);
	}

	public static Image loadDiffuseAndAlpha(String diffusePath,
			String alphaPath) {
		Texture diffuseTexture = new Texture(Gdx.files.internal(diffusePath));
		Texture alphaTexture = new Texture(Gdx.files.internal(alphaPath));

		// The output size comes from the diffuse texture, and the alpha texture is read at the
		// same coordinates.
		int width = diffuseTexture.getWidth();
		int height = diffuseTexture.getHeight();
		Gdx2DPixmap blended = new Gdx2DPixmap(width, height, Gdx2DPixmap.GDX2D_FORMAT_RGBA8888);

		TextureData alphaData = alphaTexture.getTextureData();
		// TextureData must be prepared before consumePixmap returns its pixels.
		alphaData.prepare();
		Pixmap alphaPixmap = alphaData.consumePixmap();

		TextureData diffuseData = diffuseTexture.getTextureData();
		diffuseData.prepare();

		Pixmap diffusePixmap = diffuseData.consumePixmap();
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				// Each byte of the diffuse pixel is scaled by the top byte of the alpha-texture
				// pixel at the same spot. For example, a top byte of 128 turns 200 into 200 * 128
				// / 255 = 100.39, which truncates to 100. The four scaled bytes are then repacked
				// with Color.toIntBits.
				int oldcolor = alphaPixmap.getPixel(i, j);
				int olda = (oldcolor >> 24) & 0xFF;
				int oldR = ((oldcolor >> 0) & 0xFF);
				int oldG = ((oldcolor >> 8) & 0xFF);
				int oldB = ((oldcolor >> 16) & 0xFF);
				int newcolor = diffusePixmap.getPixel(i, j);
				int newa = (newcolor >> 24) & 0xFF;
				int newr = ((newcolor >> 0) & 0xFF);
				int newg = ((newcolor >> 8) & 0xFF);
				int newb = ((newcolor >> 16) & 0xFF);
				newr = (int) (newr * olda / 255.0f);
				newg = (int) (newg * olda / 255.0f);
				newb = (int) (newb * olda / 255.0f);
				newa = (int) (newa * olda / 255.0f);
				blended.setPixel(i, j, Color.toIntBits(newr, newg, newb, newa));
			}
		}
		Pixmap blendedPixmap = new Pixmap(blended);
		Texture blendedTexture = new Texture(blendedPixmap);
		// Once blendedTexture exists, the source textures and the work pixmaps are released.
		diffuseTexture.dispose();
		alphaTexture.dispose();

		blended.dispose();
		alphaData.disposePixmap();
		diffuseData.disposePixmap();
		alphaPixmap.dispose();
		diffusePixmap.dispose();

		Image image = null;
		try {
			image = Image.createImage(blendedTexture);
		} catch (IOException e) {
			Gdx.app.debug("cat-engine", "error loading[png] " + diffusePath);
		}

		return image;
	}

	public static boolean intersects(int x, int y, int w, int h, int x2, int y2, int w2, int h2) {
		// Two boxes overlap when the gap between their centres is at most half their summed size
		// on both axes, so touching edges count. With x 0 and x2 10, both of width 10, the centres
		// are 5 and 15, the gap is 10, the half-sum is 10, and the result is true. Halving with >>
		// 1 truncates odd sizes.
		int hspace = Math.abs(((w >> 1) + x) - ((w2 >> 1) + x2));
		int vspace = Math.abs(((h >> 1) + y) - ((h2 >> 1) + y2));
		return (hspace <= ((w + w2) >> 1) && vspace <= ((h + h2) >> 1));
	}

	public static boolean intersects(float x, float y, float w, float h, float x2, float y2, float w2, float h2) {
		float hspace = Math.abs(x + (w / 2) - (x2 + (w2 / 2)));
		float vspace = Math.abs(y + (h / 2) - (y2 + (h2 / 2)));
		return (hspace <= (w + w2) / 2 && vspace <= (h + h2) / 2);
	}

	public static boolean inside(int X, int Y, int x, int y, int w, int h) {
		// (w | h) >= 0 fails whenever either size has its sign bit set. Zero sizes are allowed
		// here, and a point on the far edge (X == x + w) still counts as inside.
		return ((w | h) >= 0 && X >= x && Y >= y && !(X < x || X > (x + w)) && !(Y < y || Y > (y + h)));
	}

	public static boolean inside(float X, float Y, float x, float y, float w, float h) {
		// Unlike the int version, a zero width or height counts as empty here; all four edges are
		// inclusive.
		if (w <= 0 || h <= 0)
			return false;
		if (X < x || Y < y || X < x || X > (x + w) || Y < y || Y > (y + h)) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean inside(float x, float y, Rectangle area) {
		if (area != null) {
			float w = area.width;
			float h = area.height;
			float xx = area.x;
			float yy = area.y;
			// Here the left and top edges count as inside but the right and bottom edges do not:
			// for an area at 0,0 of size 10, x 0 is inside and x 10 is not.
			if ((w < 0) || (h < 0) || (x < xx) || (y < yy)) {
				return false;
			}
			w += xx;
			h += yy;
			// Note: if either dimension is zero, tests below must return false...
			return ((w < xx || w > x) && (h < yy || h > y));
		} else {
			return false;
		}
	}

	public static boolean contains(int x, int y, int width, int height, int X,
			int Y, int W, int H) {
		int w = width;
		int h = height;
		// The inner box X,Y,W,H must lie wholly within the outer box x,y,width,height, and all
		// four sizes must be non-negative. After the origins are added, w and W are right edges
		// and h and H are bottom edges, so outer 0,0,10,10 holds inner 2,2,8,8 (right edge 10 <=
		// 10) but not 3,2,8,8 (right edge 11).
		if ((w | h | W | H) >= 0) {
			if (X >= x && Y >= y) {
				w += x;
				W += X;
				if ((W <= X) ? (w < x && W <= w) : (w < x || W <= w)) {
					h += y;
					H += Y;
					return ((H <= Y) ? (h < y && H <= h) : (h < y || H <= h));
				}
			}
		}
		return false;
	}

	public static double pointToLine(double x1, double y1, double x2,
			double y2, double px, double py) {
		// A point whose projection falls beyond the segment yields sqrt(Double.MAX_VALUE), a huge
		// finite value, instead of a distance.
		return Math.sqrt(pointToLineSq(x1, y1, x2, y2, px, py));
	}

	public static double pointToLineSq(double x1, double y1, double x2,
			double y2, double px, double py) {
		// Squared distance to the segment; if the projection of px, py
		// falls outside the segment the result is Double.MAX_VALUE.
		double a = lineSpaceSq(x1, y1, x2, y2);

		double b = lineSpaceSq(x1, y1, px, py);
		double c = lineSpaceSq(x2, y2, px, py);

		double lenSq = 0.0;
		// By the law of cosines, b > a + c means the angle at the second end is obtuse, so the
		// foot of the perpendicular lies past that end; c > a + b means the same for the first
		// end. For the segment (0,0)-(10,0) and the point (12,3), a is 100, b is 153 and c is 13,
		// and 153 > 113 selects MAX_VALUE.
		if (b > a + c || c > a + b)
			lenSq += Double.MAX_VALUE;
		else {
			double dx = x2 - x1;
			double dy = y2 - y1;
			double pdx = px - x1;
			double pdy = py - y1;
			double dotprod = pdx * dx + pdy * dy;
			// This is the squared length of the point's projection onto the segment direction,
			// from the squared dot product over the squared segment length.
			double projlenSq = dotprod * dotprod / (dx * dx + dy * dy);
			// By Pythagoras, the squared distance to the start minus the squared projection leaves
			// the squared perpendicular distance; rounding can push it slightly below zero, hence
			// the clamp.
			lenSq = pdx * pdx + pdy * pdy - projlenSq;
			if (lenSq < 0)
				lenSq = 0;
		}
		return lenSq;
	}

	public static double lineSpaceSq(double x1, double y1, double x2, double y2) {
		return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
	}

	public static boolean getProb(int p) {
		// This is true about once in p calls: p 1 is always true, and p 0 throws
		// ArithmeticException.
		return (getRandom() % p == 0);
	}

	public static boolean getProb(int p, int t) {
		// getRandomIn(0, t) yields one of t + 1 values, so p 3 and t 9 give true for 3 of 10
		// values.
		return getRandomIn(0, t) < p;
	}

	public static double getDistance(float x, float y, float tx, float ty) {
		return Math.sqrt((x - tx) * (x - tx) + (y - ty) * (y - ty));
	}

	public static double getDistance(double x, double y, double tx, double ty) {
		if (x == tx && y == ty)
			return 0;
		return Math.sqrt((x - tx) * (x - tx) + (y - ty) * (y - ty));
	}

	public static float getDistanceF(float x, float y, float tx, float ty) {
		return (float) Math.sqrt((x - tx) * (x - tx) + (y - ty) * (y - ty));
	}

	public static int getDistanceI(float x, float y, float tx, float ty) {
		// The squared distance is truncated to int before the integer square root, so dx 3.5 and
		// dy 0 give 12.25, then 12, then 3.
		return (int) sqrt((int) ((x - tx) * (x - tx) + (y - ty) * (y - ty)));
	}

	public static int getDistanceI2(float x, float y, float tx, float ty) {
		// Only the truncated squared distance is returned, with no root, so it can be compared
		// with a squared radius.
		return (int) ((x - tx) * (x - tx) + (y - ty) * (y - ty));
	}

	public static float[] getIntersectPoint(float x1, float y1, float x2,
			float y2, float x3, float y3, float x4, float y4) {
		float x = 0;
		float y = 0;
		float[] coor = new float[2];
		// This intersects the two infinite lines through the point pairs, using determinants. The
		// lines (0,0)-(2,2) and (0,2)-(2,0) give a denominator of 8 and numerators of 8, so the
		// result is (1,1). Parallel lines make the denominator 0, and the coordinates become
		// infinite or NaN.
		float denominator = (x2 - x1) * (y3 - y4) - (x4 - x3) * (y1 - y2);
		x = (y3 * x4 - x3 * y4) * (x2 - x1) - (y1 * x2 - x1 * y2) * (x4 - x3);
		x /= denominator;
		y = (y1 * x2 - x1 * y2) * (y3 - y4) - (y3 * x4 - x3 * y4) * (y1 - y2);
		y /= denominator;
		coor[0] = x;
		coor[1] = y;
		return coor;
	}

	/**
	 * Integer square root found bit by bit and rounded down, with b stepping down through powers
	 * of four from 2^62; for example, sqrt(10) is 3. A negative x never passes the comparison, so
	 * it returns 0.
	 */
	public static final long sqrt(long x) {
		long y = 0;
		long b = (-0x7fffffffffffffffL - 1) >>> 1; // highest-only-second-bit-set

		while (b > 0) {
			if (x >= y + b) {
				x -= y + b;
				y = (y >> 1) + b;
			} else {
				y >>= 1;
			}
			b >>= 2;
		}
		return y;
	}

	public static boolean getRandomBoolean() {
		// nextInt can be negative, and an odd negative value leaves -1, so only even values give
		// true.
		return random.nextInt() % 2 == 0;
	}

	// format HH:MM:SS
	public static String mmToTimeHHMMSS(long mm) {
		// A negative input returns a fixed message string instead of a time.
		if (mm < 0)
			return "时间格式错误（负数）";
		// Minutes and seconds wrap at 60 but hours do not, so 90061000 ms gives "25:01:01".
		long h = mm / (1000 * 60 * 60);
		long m = (mm / (1000 * 60) + 60) % 60;
		long s = (mm / 1000 + 60) % 60;
		StringBuffer buffer = new StringBuffer();
		buffer.append(h);
		buffer.append(":");
		buffer.append(m < 10 ? ("0" + m) : (m + ""));
		buffer.append(":");
		buffer.append(s < 10 ? ("0" + s) : (s + ""));
		return buffer.toString();
	}

	// format HH:MM
	public static String mmToTimeHHMM(long mm) {
		if (mm < 0)
			return "时间格式错误（负数）";
		long h = mm / (1000 * 60 * 60);
		long m = (mm / (1000 * 60) + 60) % 60;
		StringBuffer buffer = new StringBuffer();
		buffer.append(h);
		buffer.append(":");
		buffer.append(m < 10 ? ("0" + m) : (m + ""));
		return buffer.toString();
	}

	// format MM:SS
	public static String mmToTimeMMSS(int mm) {
		if (mm < 0)
			return "时间格式错误（负数）";
		// The hours are dropped and the minutes wrap at 60, so 3661000 ms gives "01:01".
		int m = (mm / (1000 * 60) + 60) % 60;
		int s = (mm / 1000 + 60) % 60;
		StringBuffer buffer = new StringBuffer();
		buffer.append(m < 10 ? ("0" + m) : (m + ""));
		buffer.append(":");
		buffer.append(s < 10 ? ("0" + s) : (s + ""));
		return buffer.toString();
	}

	public static String mmToTimeHHMMSS_HMS(long mm) {
		if (mm < 0)
			return "时间格式错误（负数）";
		long h = mm / (1000 * 60 * 60);
		long m = (mm / (1000 * 60) + 60) % 60;
		long s = (mm / 1000 + 60) % 60;
		StringBuffer buffer = new StringBuffer();
		// Zero hours and zero minutes are left out, but seconds always appear, so 3605000 ms gives
		// "1h05s".
		if (h > 0) {
			buffer.append(h);
			buffer.append("h");
		}
		if (m > 0) {
			buffer.append(m < 10 ? ("0" + m) : (m + ""));
			buffer.append("m");
		}
		buffer.append(s < 10 ? ("0" + s) : (s + ""));
		buffer.append("s");
		return buffer.toString();
	}

	public static String mmToTimeHHMM_HM(long mm) {
		if (mm < 0)
			return "时间格式错误（负数）";
		long h = mm / (1000 * 60 * 60);
		long m = (mm / (1000 * 60) + 60) % 60;
		StringBuffer buffer = new StringBuffer();
		// Zero hours are left out but minutes always appear, so 300000 ms gives "05m".
		if (h > 0) {
			buffer.append(h);
			buffer.append("h");
		}
		buffer.append(m < 10 ? ("0" + m) : (m + ""));
		buffer.append("m");
		return buffer.toString();
	}

	// format MMmSSs
	public static String mmToTimeMMSS_MS(int mm) {
		if (mm < 0)
			return "时间格式错误（负数）";
		int m = (mm / (1000 * 60) + 60) % 60;
		int s = (mm / 1000 + 60) % 60;
		StringBuffer buffer = new StringBuffer();
		if (m > 0) {
			buffer.append(m < 10 ? ("0" + m) : (m + ""));
			buffer.append("m");
		}
		buffer.append(s < 10 ? ("0" + s) : (s + ""));
		buffer.append("s");
		return buffer.toString();
	}

	public static String getNumStr(int num) {
		String str = num + "";
		Vector chr = new Vector();
		for (int i = 0; i < str.length(); i++) {
			chr.addElement(new Character(str.charAt(i)));
		}
		// Commas go in every three digits, working from the right, so the earlier indices stay
		// valid. For a negative number the loop stops before the minus sign: -1234567 becomes
		// "-1,234,567", and 1234 becomes "1,234".
		for (int i = str.length() - 3; i > (num < 0 ? 1 : 0); i -= 3) {
			chr.insertElementAt(new Character(','), i);
		}
		String dst = "";
		for (int i = 0; i < chr.size(); i++) {
			dst += chr.elementAt(i);
		}
		return dst;
	}

	public static float scaleNum(int scale, float num) {
		float result = 0;
		try {
			// Rounds half up to scale decimal places, so scale 1 turns 2.25f into 2.3. BigDecimal
			// rejects NaN and infinity with an exception, and that path returns the value
			// truncated to an int.
			result = new BigDecimal(num).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
		} catch (Exception e) {
			e.printStackTrace();
			result = (int) num;
		}
		return result;
	}

	public static int[] getSequence(int no) {
		int[] sequence = new int[no];
		for (int i = 0; i < no; i++) {
			sequence[i] = i;
		}

		Random random = new Random();
		// An inside-out shuffle that swaps each index with a random index in 0..i, leaving a
		// random order of 0..no-1; a no of 0 gives an empty array.
		for (int i = 0; i < no; i++) {
			int p = random.nextInt(i + 1);
			int tmp = sequence[i];
			sequence[i] = sequence[p];
			sequence[p] = tmp;
		}
		return sequence;
	}

	public static float getBigger(float x, float x2) {
		return (x > x2) ? x : x2;
	}

	public static float getSmaller(float x, float x2) {
		return (x2 > x) ? x : x2;
	}

	public static int getRandomPosNeg() {
		return (random.nextInt() % 2 == 0) ? 1 : -1;
	}

	public static float getAngle(float x1, float y1, float x2, float y2) {
		// The atan2 angle in degrees is turned by 270 and taken mod 360. A target along +x gives
		// 270, along +y gives 0, and along -y gives 180.
		float c = (float) (270 + Math.atan2(y2 - y1, x2 - x1) * 180 / Math.PI) % 360;
		return c;
	}

	public static int getAngleI(float x1, float y1, float x2, float y2) {
		// The cast to int happens before the mod, so fractional degrees are truncated first.
		int c = (int) (270 + Math.atan2(y2 - y1, x2 - x1) * 180 / Math.PI) % 360;
		return c;
	}

	public static float getAngle(float x1, float y1, float x2, float y2,
			float offset) {
		// Java's % keeps the sign, so an offset that makes the sum negative yields a negative
		// angle.
		float c = (float) (270 + Math.atan2(y2 - y1, x2 - x1) * 180 / Math.PI
				+ offset) % 360;
		return c;
	}

	public static int getAngleI(float x1, float y1, float x2, float y2,
			int offset) {
		int c = (int) (270 + Math.atan2(y2 - y1, x2 - x1) * 180 / Math.PI
				+ offset) % 360;
		return c;
	}

	public static float[] calcSpeed(float x, float y, float tox, float toy,
			float linerSpeed) {
		float[] speed = new float[2];
		float xdis = tox - x;
		float ydis = toy - y;
		// The components are scaled by the Manhattan distance, so their absolute values add up to
		// linerSpeed: dx 3, dy 4 and speed 7 give 3 and 4. A start equal to the target divides 0
		// by 0 and yields NaN.
		float tdis = Math.abs(xdis) + Math.abs(ydis);
		speed[0] = xdis / tdis * linerSpeed;
		speed[1] = ydis / tdis * linerSpeed;
		return speed;
	}

	public static float getMax(float power0, float power1, float power2) {
		// Ties go to the lower index, and if NaN defeats every comparison, power0 is returned.
		if (power0 >= power1 && power0 >= power2) {
			return power0;
		} else if (power1 >= power0 && power1 >= power2) {
			return power1;
		} else if (power2 >= power0 && power2 >= power1) {
			return power2;
		}
		return power0;
	}

	public static float getMin(float power0, float power1, float power2) {
		if (power0 <= power1 && power0 <= power2) {
			return power0;
		} else if (power1 <= power0 && power1 <= power2) {
			return power1;
		} else if (power2 <= power0 && power2 <= power1) {
			return power2;
		}
		return power0;
	}

	public static int getMaxId(float power0, float power1, float power2) {
		// Returns the index, 0 to 2, of the largest value; ties and NaN resolve as in getMax.
		if (power0 >= power1 && power0 >= power2) {
			return 0;
		} else if (power1 >= power0 && power1 >= power2) {
			return 1;
		} else if (power2 >= power0 && power2 >= power1) {
			return 2;
		}
		return 0;
	}

	public static int getMinId(float power0, float power1, float power2) {
		if (power0 <= power1 && power0 <= power2) {
			return 0;
		} else if (power1 <= power0 && power1 <= power2) {
			return 1;
		} else if (power2 <= power0 && power2 <= power1) {
			return 2;
		}
		return 0;
	}

	// the point is inside when the three sub-triangles add up to the whole area
	public static boolean inTriangle(Point pos, Point posA, Point posB,
			Point posC) {
		double triangleArea = triangleArea(posA, posB, posC);
		double area = triangleArea(pos, posA, posB);
		area += triangleArea(pos, posA, posC);
		area += triangleArea(pos, posB, posC);
		// The tolerance is absolute, so a point on an edge counts as inside, and very large
		// coordinates need a wider margin.
		double epsilon = 0.0001;
		return Math.abs(triangleArea - area) < epsilon;
	}

	private static double triangleArea(Point pos1, Point pos2, Point pos3) {
		// The shoelace formula: half the absolute cross-product sum.
		double result = Math
				.abs((pos1.x * pos2.y + pos2.x * pos3.y + pos3.x * pos1.y - pos2.x
						* pos1.y - pos3.x * pos2.y - pos1.x * pos3.y) / 2.0);
		return result;
	}

	public static float[] parseCurve(int bulletX, int bulletY, int shotWidth,
			int shotHeight) {
		// From bulletX 0, bulletY 0, shotWidth 10 and shotHeight 5, the points are (0,0), (5,-5)
		// and (10,0), and the fit gives {0.2, -2, 0}, since 0.2 * 25 - 2 * 5 = -5.
		float curve[] = new float[3];
		int x1 = bulletX;
		int y1 = bulletY;
		int x2 = bulletX + shotWidth / 2;
		int y2 = bulletY - shotHeight;
		int x3 = bulletX + shotWidth;
		int y3 = bulletY;

		// This fits y = a·x² + b·x + c through the start, the apex half a width on and shotHeight
		// up, and the end. It returns {a, b, c}. shotWidth below 2 puts the apex at the start's x,
		// and the results are not finite.
		curve[1] = (float) ((y1 - y3) * (x1 * x1 - x2 * x2) - (y1 - y2)
				* (x1 * x1 - x3 * x3))
				/ ((x1 - x3) * (x1 * x1 - x2 * x2) - (x1 - x2)
						* (x1 * x1 - x3 * x3));
		curve[0] = (y1 - y2 - curve[1] * (x1 - x2)) / (x1 * x1 - x2 * x2);
		curve[2] = y1 - curve[0] * x1 * x1 - curve[1] * x1;
		return curve;
	}

	public static boolean contains(ArrayList list, Object target) {
		// A null list or a null target gives false; otherwise each element's equals method is
		// asked in order.
		if (list != null && target != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).equals(target))
					return true;
			}
			return false;
		}
		return false;
	}

}
