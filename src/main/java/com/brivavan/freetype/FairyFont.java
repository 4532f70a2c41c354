/*
 * Wraps a FairyFreeType renderer with a base size, forwards drawing calls to it, and adds width
 * measuring and line breaking that skip inline color codes. A color code is a '#' plus the six
 * characters after it. Size state lives in size (from the constructor), currSize and currScale.
 * setSize and setScale set the renderer's font size, while the two-argument setScale scales
 * relative to size. cutLine breaks at any character and cutToken at the last space where it can;
 * both return one string per line.
 */
package com.brivavan.freetype;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;

public class FairyFont{
	/**
	 * Factor setScale applies to currSize; setSize resets it to 1.
	 */
	private float currScale;
	/**
	 * Size from the last setSize call, or the constructor size.
	 */
	private int currSize;
	/**
	 * Constructor size, the reference that the two-argument setScale divides by.
	 */
	public int size;
	
	public FairyFreeType freeType;
	
	public FairyFont(String fontName,int init_size){
		size = currSize = init_size;
		// Every constructor but the four-argument one gives the renderer 512 by 512 as texture
		// size.
		freeType = new FairyFreeType(Gdx.files.internal(fontName), init_size,false,512,512,true);
	}
	
	public FairyFont(FileHandle fontFile,int init_size){
		size = currSize = init_size;
		freeType = new FairyFreeType(fontFile, init_size,false,512,512,true);
	}
	
	/**
	 * 加载系统默认字体
	 */
	public FairyFont(int init_size){
		size = currSize = init_size;
		// Loads the font from an absolute device path rather than from internal assets.
		freeType = new FairyFreeType(Gdx.files.absolute("/system/fonts/DroidSansFallback.ttf"), init_size,false,512,512,true);
	}
	
	public FairyFont(String fontName,int init_size,int textureWidth, int textureHeight){
		size = currSize = init_size;
		freeType = new FairyFreeType(Gdx.files.internal(fontName), init_size,false,textureWidth,textureHeight,true);
	}
	
	public void setSize(int size){
		currSize = size;
		currScale = 1f;
		freeType.setSize(size*currScale);
	}
	
	/**
	 * The scale is not combined with an earlier one: setScale(2) then setScale(3) gives 3 times
	 * currSize.
	 */
	public void setScale(float scale){
		currScale = scale;
		freeType.setSize(currSize*currScale);
	}
	
	/**
	 * Leaves currSize and currScale unchanged; with size 20, currSize 30 and scaleX 2, the
	 * renderer gets an x scale of 3.
	 */
	public void setScale(float scaleX,float scaleY){
		freeType.setScale(currSize*scaleX/size,currSize*scaleY/size);
	}
	
	/**
	 * Will not count string color #93adff
	 */
	public float getWidth(String str){
		StringBuffer buf = new StringBuffer();
		// Each '#' and the six characters after it are dropped before measuring, so "#ff0000ab" is
		// measured as "ab".
		for(int i=0;i<str.length();i++) {
			if(str.charAt(i)=='#') {
				i += 6;
				continue;
			}
			buf.append(str.charAt(i));
		}
		
		return freeType.getWidth(buf.toString());
	}
	
	public void drawBorderedString(Graphics g,String str,float x,float y,int anchor,int bgColor,int foreColor){
		freeType.drawBorderedString(g, str, x, y, anchor, bgColor, foreColor);
	}
	
	public void drawBorderedStringWidth(Graphics g,String str,float x,float y,int anchor,int bgColor,int foreColor,int borderTick){
		freeType.drawBorderedStringWidth(g, str, x, y, anchor, bgColor, foreColor,borderTick);
	}
	
	public void drawBorderedStringWidthRGBA(Graphics g,String str,float x,float y,int anchor,int bgColor,int foreColor,int borderTick){
		freeType.drawBorderedStringWidthRGBA(g, str, x, y, anchor, bgColor, foreColor,borderTick);
	}
	
	public void drawBorderedStringRGBA(Graphics g,String str,float x,float y,int anchor,int bgColor,int foreColor){
		freeType.drawBorderedStringRGBA(g, str, x, y, anchor, bgColor, foreColor);
	}
	
	public void drawShadowString(Graphics g,String str,float x,float y,int anchor,int bgColor,int foreColor){
		freeType.drawShadowString(g, str, x, y, anchor, bgColor, foreColor);
	}
	
	/**
	 * The new size stays in effect for later draws, because it is not restored.
	 */
	public void drawString(Graphics g,String str,float x,float y,int anchor,int color,int size){
		setSize(size);
		freeType.drawString(g, str, x, y, anchor, color);
	}
	
	public void drawString(Graphics g,String str,float x,float y,int anchor,int color){
		freeType.drawString(g, str, x, y, anchor, color);
	}
	
	public void drawString(Graphics g,String str,float x,float y,int anchor){
		freeType.drawString(g, str, x, y, anchor);
	}
	
	public void drawBorderedStringMulti(Graphics g,String str,float x,float y,int anchor,int bgColor,int foreColor,float len){
		freeType.drawBorderedStringMulti(g, str, x, y, anchor, bgColor, foreColor, len);
	}
	
	public void drawShadowStringMulti(Graphics g,String str,float x,float y,int anchor,int bgColor,int foreColor,float len){
		freeType.drawShadowStringMulti(g, str, x, y, anchor, bgColor, foreColor, len);
	}
	
	public void drawStringMulti(Graphics g,String str,float x,float y,int anchor,int foreColor,float len){
		freeType.drawStringMulti(g, str, x, y, anchor, foreColor, len);
	}
	
	public void drawStringMulti(Graphics g,String str,float x,float y,int anchor,int foreColor,float len,int size){
		// As above, the size change outlasts this call.
		setSize(size);
		freeType.drawStringMulti(g, str, x, y, anchor, foreColor, len);
	}
	
	public void drawStringMulti(Graphics g,String str,float x,float y,int anchor,float len){
		freeType.drawStringMulti(g, str, x, y, anchor, len);
	}

	/**
	 * drawStringMultiWithColor
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param anchor
	 * @param width
	 */
	public void drawStringWithColor(Graphics g, String str, float x, float y, int anchor, float width) {
		freeType.drawStringMultiWithColor(g, str, x, y, anchor, width);
	}
	
	/**
	 * drawStringMultiWithColor
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param anchor
	 * @param width
	 */
	public void drawStringMultiWithColor(Graphics g, String str, float x, float y, int anchor, float width) {
		freeType.drawStringMultiWithColor(g, str, x, y, anchor, width);
	}
	
	/**
	 * 以字体高度为行高, 起始y下移0.25倍字体高度
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param anchor
	 * @param width
	 */
	public void drawTokenMultiWithColor(Graphics g, String str, float x, float y, int anchor, float width) {
		// The font's down value is negative, so negating it gives a positive line height; with
		// down -40 the text starts 10 below y.
		float fontHeight = -this.freeType.bitmapFont.getData().down;
		this.freeType.drawTokenMultiWithColor(g, str, x, y + 0.25f * fontHeight, anchor, width, fontHeight);
	}
	
	/**
	 * drawStringMultiWithColor
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param anchor
	 * @param width
	 * @param fontHeight
	 */
	public void drawStringMultiWithColor(Graphics g, String str, float x, float y, int anchor, float width, float fontHeight) {
		freeType.drawStringMultiWithColor(g, str, x, y, anchor, width, fontHeight);
	}
	
	/**
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param anchor
	 * @param width
	 * @param fontHeight
	 */
	public void drawTokenMultiWithColor(Graphics g, String str, float x, float y, int anchor, float width, float fontHeight) {
		this.freeType.drawTokenMultiWithColor(g, str, x, y, anchor, width, fontHeight);
	}
	
	/**
	 * Fills each line up to maxWidth and breaks at the last space before the overflowing
	 * character, or at that character if the line has no space yet. Each '\n' forces a break and
	 * can yield empty lines. With useColor, color codes are left out of the returned text as well
	 * as out of the measuring.
	 */
	public ArrayList<String> cutToken(String str,float maxWidth, boolean useColor) {
		ArrayList<String> lines = new ArrayList<String>();
		getWidth(str);

		char[] strChrs = str.toCharArray();
		
		// Line text before its latest space; empty means the line has no break point yet.
		String lastTokenStr = "";
		
		StringBuffer token = new StringBuffer();
		for (int i = 0; i < strChrs.length; i++){
			char c = strChrs[i];
			if(c=='\n') {
				lines.add(token.toString());
				token = new StringBuffer();
				lastTokenStr = "";
				continue;
			}
			
			if(useColor) {
				if(c=='#') {
					i+=6;
					continue;
				}
			}
			
			if(c==' ') {
				// A space marks the last point where the line may break and is kept between words.
				lastTokenStr = token.toString();
				token.append(c);
				continue;
			}
			
			token.append(c);
			// Only non-space characters reach this check, so a space is never the character that
			// overflows.
			if(getWidth(token.toString())>maxWidth) {
				// With room for three letters, "abcd" gives "abc", and "d" starts the next line.
				if(lastTokenStr.equals("")) {
					token.deleteCharAt(token.length()-1);
					lines.add(token.toString());
					
					token = new StringBuffer();
					token.append(c);
					
					lastTokenStr = "";
				} else {
					lines.add(lastTokenStr);
					
					// Emits the text up to the last space and keeps what follows it as the start of
					// the next line.
					token.replace(0, lastTokenStr.length() + 1, "");
					
					// The remaining text holds no space, since the break came after the latest
					// one, so the next break point must come from a later space.
					lastTokenStr = "";
				}
				
			}
			
		}
		
		String lastLine = token.toString();
		
		// A trailing empty line is dropped, unlike in cutLine.
		if(!lastLine.equals("")) {
			lines.add(lastLine);
		}
		
		return lines;
	}
	
	/**
	 * 在换行符处以及超出宽度时换行
	 */
	public ArrayList<String> cutLine(String str,float maxWidth, boolean useColor){
		// Breaks at the overflowing character whatever it is; a '\n' adds the current text even
		// when empty, so "a\n\nb" gives "a", "", "b".
		ArrayList<String> lines = new ArrayList<String>();
		getWidth(str);

		char[] strChrs = str.toCharArray();
		
		StringBuffer token = new StringBuffer();
		for (int i = 0; i < strChrs.length; i++){
			char c = strChrs[i];
			if(c=='\n') {
				lines.add(token.toString());
				token = new StringBuffer();
				continue;
			}
			
			if(useColor) {
				if(c=='#') {
					i+=6;
					continue;
				}
			}
			
			token.append(c);
			// With room for three letters, "abcde" gives "abc", then "de" becomes the last line.
			if(getWidth(token.toString())>maxWidth) {
				token.deleteCharAt(token.length()-1);
				lines.add(token.toString());
				
				token = new StringBuffer();
				token.append(c);
			}
			
		}
		
		// Always added, so empty input returns a single empty string.
		lines.add(token.toString());
		
		return lines;
	}
}
