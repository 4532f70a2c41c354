/*
 * Loads, saves and instantiates a particle system definition stored in a fixed binary layout. The
 * layout holds the emission rates and particle cap, an image name with a list of sub-rectangles,
 * an emitter, a counted list of initializers and a counted list of modifiers. Every read overload
 * ends in one of the two DataInputStream readers. Those readers also load the named texture from
 * the SDK sprite root and cut one TextureRegion per rectangle, while write emits the same fields
 * in the same order. createParticleSystem turns the loaded definition into a runnable system, so
 * it needs a prior read or fully set fields.
 */
package com.brivavan.editor.particleeditor.data;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Sys;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.emitter.BaseParticleEmitter;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.modifier.IParticleModifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class ParticleSystemDef extends PSTNode {
	
	/**
	 * Lower and upper emission rates, passed unchanged to CatParticleSystem; both default to 50.
	 */
	public float				pMinRate	= 50;																	// 最小粒子发射率
	public float				pMaxRate	= 50;																	// 最大粒子发射率
	public int					pMaxParticles= 300;																// 粒子最大发射数量
	
	public EmitterDef			emitter;																			// 发射器
	public Vector<InitializerDef>initializers	= new Vector<InitializerDef>();										// 粒子初始化器
	public Vector<ModifierDef>	modifiers	= new Vector<ModifierDef>();										// 粒子修改器
	
	public String				imgName		= "";																	// 图片名称
	/**
	 * Parallel arrays: index i of x, y, width and height describes the rectangle cut into
	 * imgSource[i], and all five have the same length after a read.
	 */
	public int[]				x;
	public int[]				y;
	public int[]				width;
	public int[]				height;
	public TextureRegion[]		imgSource;
	
	public ParticleSystemDef() {
		name = "Default Particle System";
	}
	
	/**
	 * Returns null in two cases: when the file is empty, after only giving it a default emitter,
	 * and when any exception occurs, which is printed rather than thrown; the stream is closed
	 * either way.
	 */
	public ParticleSystemDef read(File file) {
		DataInputStream din = null;
		try {
			din = new DataInputStream(new FileInputStream(file));
			if (din.available() == 0) {
				emitter = new EmitterDef();
			} else {
				return read(din);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (din != null) {
				try {
					din.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	public ParticleSystemDef read(InputStream in) throws IOException {
		DataInputStream din = new DataInputStream(in);
		return read(din);
	}
	/**
	 * skipEmitterPos is handed down to EmitterDef.read; otherwise this matches the one-argument
	 * overload.
	 */
	public ParticleSystemDef read(InputStream in,boolean skipEmitterPos) throws IOException {
		DataInputStream din = new DataInputStream(in);
		return read(din,skipEmitterPos);
	}
	
	/**
	 * Fields must be read in exactly the order write produces them; the rectangle count is
	 * followed by four ints per rectangle.
	 */
	public ParticleSystemDef read(DataInputStream din) throws IOException {
		pMinRate = din.readFloat();
		pMaxRate = din.readFloat();
		pMaxParticles = din.readInt();
		imgName = din.readUTF();
		int size = din.readInt();
		x = new int[size];
		y = new int[size];
		width = new int[size];
		height = new int[size];
		// One texture is loaded and shared by every region; its path is Sys.spriteSDKRoot plus
		// imgName, so the SDK root must be set before reading.
		Texture texture = TextureManager.loadTexture(Sys.spriteSDKRoot + imgName);
		imgSource = new TextureRegion[size];
		for (int i = 0; i < size; i++) {
			x[i] = din.readInt();
			y[i] = din.readInt();
			width[i] = din.readInt();
			height[i] = din.readInt();
			imgSource[i] = new TextureRegion(texture, x[i], y[i], width[i], height[i]);
		}
		emitter = new EmitterDef();
		emitter.read(din);
		// Initializers and modifiers are appended to the existing vectors, so reading into an
		// already filled object keeps the old entries ahead of the new ones.
		size = din.readInt();
		for (int i = 0; i < size; i++) {
			InitializerDef init = new InitializerDef();
			init.read(din);
			initializers.add(init);
		}
		size = din.readInt();
		for (int i = 0; i < size; i++) {
			ModifierDef modi = new ModifierDef();
			modi.read(din);
			modifiers.add(modi);
		}
		return this;
	}
	/**
	 * Same layout as the single-argument reader; only the emitter read differs.
	 */
	public ParticleSystemDef read(DataInputStream din,boolean skipEmitterPos) throws IOException {
		pMinRate = din.readFloat();
		pMaxRate = din.readFloat();
		pMaxParticles = din.readInt();
		imgName = din.readUTF();
		int size = din.readInt();
		x = new int[size];
		y = new int[size];
		width = new int[size];
		height = new int[size];
		Texture texture = TextureManager.loadTexture(Sys.spriteSDKRoot + imgName);
		imgSource = new TextureRegion[size];
		for (int i = 0; i < size; i++) {
			x[i] = din.readInt();
			y[i] = din.readInt();
			width[i] = din.readInt();
			height[i] = din.readInt();
			imgSource[i] = new TextureRegion(texture, x[i], y[i], width[i], height[i]);
		}
		emitter = new EmitterDef();
		emitter.read(din, skipEmitterPos);
		size = din.readInt();
		for (int i = 0; i < size; i++) {
			InitializerDef init = new InitializerDef();
			init.read(din);
			initializers.add(init);
		}
		size = din.readInt();
		for (int i = 0; i < size; i++) {
			ModifierDef modi = new ModifierDef();
			modi.read(din);
			modifiers.add(modi);
		}
		return this;
	}
	
	public void save(File file) throws IOException {
		DataOutputStream dou = null;
		try {
			dou = new DataOutputStream(new FileOutputStream(file));
			write(dou);
		} finally {
			if (dou != null) {
				try {
					dou.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * The rectangle count comes from imgSource.length, so imgSource must be set and match the
	 * coordinate arrays; for example, two regions write the count 2 followed by eight ints.
	 */
	public void write(DataOutputStream dou) throws IOException {
		dou.writeFloat(pMinRate);
		dou.writeFloat(pMaxRate);
		dou.writeInt(pMaxParticles);
		dou.writeUTF(imgName);
		dou.writeInt(imgSource.length);
		for (int i = 0; i < imgSource.length; i++) {
			dou.writeInt(x[i]);
			dou.writeInt(y[i]);
			dou.writeInt(width[i]);
			dou.writeInt(height[i]);
		}
		emitter.write(dou);
		dou.writeInt(initializers.size());
		for (int i = 0; i < initializers.size(); i++) {
			initializers.get(i).write(dou);
		}
		dou.writeInt(modifiers.size());
		for (int i = 0; i < modifiers.size(); i++) {
			modifiers.get(i).write(dou);
		}
	}
	
	/**
	 * alphaMode goes to setAdditive; initializers and modifiers are added in list order.
	 */
	public CatParticleSystem createParticleSystem(boolean alphaMode) {
		
		// The emitter is built first because every modifier is given it; a result that is not a
		// BaseParticleEmitter throws ClassCastException here.
		BaseParticleEmitter mParticleEmitter = (BaseParticleEmitter) EmitterDef.getEmitter(emitter);
		CatParticleSystem psys = new CatParticleSystem(mParticleEmitter, pMinRate, pMaxRate, pMaxParticles, imgSource);
		psys.setAdditive(alphaMode);
		
		for (int i = 0; i < initializers.size(); i++) {
			IParticleInitializer init = InitializerDef.getInitializer(initializers.get(i));
			psys.addParticleInitializer(init);
		}
		
		for (int i = 0; i < modifiers.size(); i++) {
			IParticleModifier mod = ModifierDef.getModifier(mParticleEmitter, modifiers.get(i));
			psys.addParticleModifier(mod);
		}
		return psys;
	}
}
