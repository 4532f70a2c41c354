/*
 * Runs a fixed-capacity particle pool: each update it spawns particles at a rate drawn between a
 * minimum and maximum per second, places them with the emitter, ages them with modifiers and draws
 * the live ones. Slots [0, mParticlesAlive) of mParticles hold live particles; dead ones are
 * swapped behind that range and reused by later spawns. Initializers run once per spawn, and
 * modifiers run both at spawn and on every update. onUpdate must be called each frame; it spawns,
 * then updates, then calls the die handler whenever nothing is alive. Positions given to
 * setPosition are flipped against Global.scrHeight before reaching the emitter.
 */
package com.brivavan.particle;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.emitter.BaseParticleEmitter;
import com.brivavan.particle.emitter.IParticleEmitter;
import com.brivavan.particle.emitter.RectangleParticleEmitter;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.modifier.IParticleModifier;
import com.brivavan.particle.modifier.ScaleModifier;

import java.util.ArrayList;
import java.util.Random;

public class CatParticleSystem {


    private static final int BLENDFUNCTION_SOURCE_DEFAULT = GL20.GL_ONE;
    private static final int BLENDFUNCTION_DESTINATION_DEFAULT = GL20.GL_ONE_MINUS_SRC_ALPHA;


    /**
     * Scratch buffer the emitter fills on each spawn, x at index 0 and y at index 1; reusing it
     * avoids allocating per particle.
     */
    private final float[] POSITION_OFFSET = new float[2];

    /**
     * Pivot offset pushed to every allocated particle by setCenterFix; by default half the texture
     * size.
     */
    private float centerFixX;
    private float centerFixY;

    private int mSourceBlendFunction = BLENDFUNCTION_SOURCE_DEFAULT;
    private int mDestinationBlendFunction = BLENDFUNCTION_DESTINATION_DEFAULT;

    /**
     * Live count; slots below it are live, slots at or above it are dead particles kept for reuse,
     * or null.
     */
    private int mParticlesAlive;
    private float mMinRate;
    private float mMaxRate;
    private final TextureRegion[] mTextureRegion;
    private int mMaxParticles;

    private BaseParticleEmitter mParticleEmitter;
    private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
    /**
     * Kept in step with the list sizes by the add, remove and clear methods; loops iterate up to
     * these counts rather than size().
     */
    private int mParticleInitializerCount;
    private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
    private int mParticleModifierCount;

    /**
     * Fractional carry between frames, so low rates still spawn: 10 per second at 0.04 s adds 0.4
     * each frame, giving 0.4, 0.8, then 1.2, which spawns one and carries 0.2.
     */
    private float mParticlesDueToSpawn;

    private boolean mParticlesSpawnEnabled = true;

    private boolean additive = true;

    private float preRotate;
    
    /**
     * Step used by the no-argument onUpdate; 0.04 s is 25 updates per second.
     */
    private float defaultSecondsElapsed = 0.04f;
    
    private Random r = new Random();

    private int mLifeCycle = Integer.MAX_VALUE;
    /**
     * No-op default, so onUpdate can call the handler without a null check.
     */
    private ParticleSystemDieHandler handler = new ParticleSystemDieHandler() {

        @Override
        public void handle() {
        }
    };
    private Particle[] mParticles;

    private float rotateAngleX;
    private float rotateAngleY;
    private float rotateAngleZ;

    private boolean visible = true;


    /**
     * The pool starts as empty slots. mParticles must exist before setCenterFix, which walks the
     * array; a 64x32 region gives a centre fix of (32, 16).
     */
    public CatParticleSystem(final BaseParticleEmitter pParticleEmitter,
            final float pMinRate, final float pMaxRate,
            final int pMaxParticles, final TextureRegion pTextureRegion) {
        mParticleEmitter = pParticleEmitter;
        mParticles = new Particle[pMaxParticles];

        mMinRate = pMinRate;
        mMaxRate = pMaxRate;
        mMaxParticles = pMaxParticles;
        mTextureRegion = new TextureRegion[] { pTextureRegion };
        setCenterFix(pTextureRegion.getRegionWidth() * 0.5f,
                pTextureRegion.getRegionHeight() * 0.5f);
    }

    /**
     * Width and height maxima are taken independently, so regions 40x10 and 20x30 give (20, 15).
     * setParticleSum must run first because it creates the array that setCenterFix walks.
     */
    public CatParticleSystem(final BaseParticleEmitter pParticleEmitter,
            final float pMinRate, final float pMaxRate,
            final int pMaxParticles, final TextureRegion[] pTextureRegion) {
        mParticleEmitter = pParticleEmitter;
        setParticleSum(pMinRate, pMaxRate, pMaxParticles);
        mTextureRegion = pTextureRegion;
        int maxW = 0, maxH = 0;
        for (int i = 0; i < pTextureRegion.length; i++) {
            if (maxW <= pTextureRegion[i].getRegionWidth()) {
                maxW = pTextureRegion[i].getRegionWidth();
            }
            if (maxH <= pTextureRegion[i].getRegionHeight()) {
                maxH = pTextureRegion[i].getRegionHeight();
            }
        }

        setCenterFix(maxW * 0.5f, maxH * 0.5f);
    }

    /**
     * Converts a top-left corner and size into an emitter centre; (0, 0, 100, 50) gives centre
     * (50, 25).
     */
    @Deprecated
    public CatParticleSystem(final float pX, final float pY,
            final float pWidth, final float pHeight, final float pMinRate,
            final float pMaxRate, final int pMaxParticles,
            final TextureRegion[] pTextureRegion) {
        this(new RectangleParticleEmitter(pX + pWidth * 0.5f, pY + pHeight
                * 0.5f, pWidth, pHeight), pMinRate, pMaxRate, pMaxParticles,
                pTextureRegion);
    }


    /**
     * Drops every existing particle by replacing the pool with empty slots and zeroing the live
     * count; the spawn carry in mParticlesDueToSpawn is kept.
     */
    public void setParticleSum(final float pMinRate, final float pMaxRate,
            final int pMaxParticles) {
        mMinRate = pMinRate;
        mMaxRate = pMaxRate;
        mMaxParticles = pMaxParticles;
        mParticles = new Particle[pMaxParticles];
        mParticlesAlive = 0;
    }

    public void setAdditive(boolean additive) {
        this.additive = additive;
    }

    public boolean isParticlesSpawnEnabled() {
        return this.mParticlesSpawnEnabled;
    }

    public void setParticlesSpawnEnabled(
            final boolean pParticlesSpawnEnabled) {
        this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
    }

    public void setBlendFunction(final int pSourceBlendFunction,
            final int pDestinationBlendFunction) {
        this.mSourceBlendFunction = pSourceBlendFunction;
        this.mDestinationBlendFunction = pDestinationBlendFunction;
    }

    public IParticleEmitter getParticleEmitter() {
        return this.mParticleEmitter;
    }

    public void setParticleEmitter(BaseParticleEmitter mParticleEmitter) {
        this.mParticleEmitter = mParticleEmitter;
    }

    /**
     * With Global.scrHeight 480 and pY 100, the emitter centre gets y = 380.
     */
    public void setPosition(float pX, float pY) {
        mParticleEmitter.setCenter(pX, Global.scrHeight - pY);
    }
    
    /**
     * Moves every allocated particle, live or dead, onto the emitter centre.
     */
    public void reformParticlePositions(){
        if(mParticles!=null){
            for(int i=0;i<mParticles.length;i++){
                if(mParticles[i]!=null){
                    mParticles[i].setPosition(mParticleEmitter.getCenterX(), mParticleEmitter.getCenterY());
                }
            }
        }
    }


    /**
     * In additive mode, SRC_ALPHA/ONE makes overlapping particles add their brightness; afterwards
     * the blend goes back to SRC_ALPHA/ONE_MINUS_SRC_ALPHA. Only live slots are drawn, from last
     * to first.
     */
    public void paint(Graphics g) {
        if (additive) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        }
        

        final Particle[] particles = mParticles;
        for (int i = mParticlesAlive - 1; i >= 0; i--) {
            particles[i].draw(g);
        }
        if (additive) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    public void paint(Graphics g, float offx, float offy) {

        if (additive) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        }

        final Particle[] particles = mParticles;
        for (int i = mParticlesAlive - 1; i >= 0; i--) {
            // The y offset is negated, matching the flipped vertical axis used by setPosition.
            particles[i].draw(g,offx,-offy);
        }
        if (additive) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }
    
    public void setDefaultSecondsElapsed(final float second){
        this.defaultSecondsElapsed = second;
    }
    
    public void onUpdate(){
        onUpdate(this.defaultSecondsElapsed);
    }

    /**
     * Spawning comes first, so new particles are modified and aged in the same frame they appear.
     */
    public void onUpdate(final float pSecondsElapsed) {
        if (this.mParticlesSpawnEnabled) {
            spawnParticles(pSecondsElapsed);
        }

        final Particle[] particles = mParticles;
        final ArrayList<IParticleModifier> particleModifiers = this.mParticleModifiers;
        final int particleModifierCountMinusOne = this.mParticleModifierCount - 1;

        // Walking backwards makes the swap-remove safe: the particle moved into slot i comes from
        // a higher index that was already updated this frame.
        for (int i = mParticlesAlive - 1; i >= 0; i--) {
            final Particle particle = particles[i];
            // Modifiers run in reverse order of addition, before the particle's own update.
            for (int j = particleModifierCountMinusOne; j >= 0; j--) {
                particleModifiers.get(j).onUpdateParticle(particle);
            }
            particle.onUpdate(pSecondsElapsed);

            // Swaps the dead particle to the first slot past the live range, keeping live ones
            // packed. With 5 alive, if slot 1 dies, the count becomes 4, slot 1 takes the particle
            // from slot 4, and the dead one moves to slot 4.
            if (particle.isDead()) {
                this.mParticlesAlive--;

                final int particlesAlive = this.mParticlesAlive;
                particles[i] = particles[particlesAlive];
                particles[particlesAlive] = particle;
            }

        }

        // Fires on each update while nothing is alive, not just once, including when spawning is
        // disabled.
        if (mParticlesAlive <= 0) {
            handler.handle();
        }
    }


    public void addParticleModifier(final IParticleModifier pParticleModifier) {
        this.mParticleModifiers.add(pParticleModifier);
        this.mParticleModifierCount++;
    }

    public void removeParticleModifier(
            final IParticleModifier pParticleModifier) {
        this.mParticleModifierCount--;
        this.mParticleModifiers.remove(pParticleModifier);
    }

    public void clearParticleModifiers() {
        this.mParticleModifierCount = 0;
        this.mParticleModifiers.clear();
    }

    public void addParticleInitializer(
            final IParticleInitializer pParticleInitializer) {
        this.mParticleInitializers.add(pParticleInitializer);
        this.mParticleInitializerCount++;
    }

    /**
     * Removes only the first entry equal to the argument, so later duplicates stay.
     */
    public void removeParticleInitializer(
            final IParticleInitializer pParticleInitializer) {
        this.mParticleInitializerCount--;
        for(int i=0; i<mParticleInitializers.size(); i++){
            if(mParticleInitializers.get(i).equals(pParticleInitializer)){
                mParticleInitializers.remove(i);
                break;
            }
        }
    }

    public void clearParticleInitializers() {
        this.mParticleInitializerCount = 0;
        this.mParticleInitializers.clear();
    }

    /**
     * The rate is drawn afresh on each call. The spawn count is capped by free slots, and only
     * what is spawned is taken from the carry: rate 30 over 0.1 s with 2 free slots spawns 2 and
     * carries 1.
     */
    private void spawnParticles(final float pSecondsElapsed) {
        final float currentRate = determineCurrentRate();

        final float newParticlesThisFrame = currentRate * pSecondsElapsed;
        this.mParticlesDueToSpawn += newParticlesThisFrame;

        final int particlesToSpawnThisFrame = Math.min(mMaxParticles
                - mParticlesAlive, MathUtils.floor(mParticlesDueToSpawn));
        mParticlesDueToSpawn -= particlesToSpawnThisFrame;

        for (int i = 0; i < particlesToSpawnThisFrame; i++) {
            spawnParticle();
        }
    }

    /**
     * A dead particle already in the first free slot is reset and moved, keeping the region it was
     * created with; an empty slot gets a new particle with a randomly chosen region. It is counted
     * alive only after the initializers, then the modifiers' onInitializeParticle, have run, each
     * in reverse order.
     */
    private void spawnParticle() {
        final Particle[] particles = this.mParticles;
        final int particlesAlive = this.mParticlesAlive;

        if (particlesAlive < mMaxParticles) {
            Particle particle = particles[particlesAlive];
            mParticleEmitter.getPositionOffset(POSITION_OFFSET);
            final float x = POSITION_OFFSET[0];
            final float y = POSITION_OFFSET[1];

            if (particle != null) {
                particle.reset();
                particle.setPosition(x, y);
            } else {
                int ranId = r.nextInt(mTextureRegion.length);
                particle = new Particle(this,x,y,mTextureRegion[ranId]);
                particles[particlesAlive] = particle;
                
            }

            // Every spawn starts at preRotate before the initializers can change it.
            particle.setRotation(preRotate);
            final ArrayList<IParticleInitializer> particleInitializers = this.mParticleInitializers;
            for (int i = this.mParticleInitializerCount - 1; i >= 0; i--) {
                particleInitializers.get(i).onInitializeParticle(particle);
            }

            final ArrayList<IParticleModifier> particleModifiers = this.mParticleModifiers;
            for (int i = this.mParticleModifierCount - 1; i >= 0; i--) {
                particleModifiers.get(i).onInitializeParticle(particle);
            }

            this.mParticlesAlive++;
        }
    }

    public ArrayList<IParticleModifier> getParticleModifiers() {
        return mParticleModifiers;
    }
    
    /**
     * Returns the first ScaleModifier in list order, or null when there is none.
     */
    public ScaleModifier getSCaleParticleModifiers(){
        for(int i=0;i<mParticleModifiers.size();i++){
            if(mParticleModifiers.get(i) instanceof ScaleModifier){
                return (ScaleModifier)mParticleModifiers.get(i);
            }
        }
        return null;
        
    }

    public ArrayList<IParticleInitializer> getParticleInitializers() {
        return mParticleInitializers;
    }

    /**
     * Uniform between min and max; equal bounds skip the random draw. With min 10, max 20 and a
     * draw of 0.25, the result is 12.5.
     */
    private float determineCurrentRate() {
        return (mMinRate == mMaxRate) ? mMinRate : (MathUtils.random() * (mMaxRate - mMinRate))
                + mMinRate;
    }


    /**
     * Marks every allocated particle dead; the slots stay for reuse by spawnParticle.
     */
    public void reset() {
        for (int i = 0; i < mParticles.length; i++) {
            if (mParticles[i] != null) {
                mParticles[i].mDead = true;
                mParticlesAlive = 0;
            }
        }
    }

    /**
     * Stores the value and pushes it to every allocated particle.
     */
    public void setLifeCycle(int mLifeCycle) {
        this.mLifeCycle = mLifeCycle;
        for (int i = 0; i < mParticles.length; i++) {
            if (mParticles[i] != null) {
                mParticles[i].setLifeCycle(mLifeCycle);
            }
        }
    }

    public int getLifeCycle() {
        return mLifeCycle;
    }

    private boolean isParticlesAlive() {
        return mParticlesAlive <= 0;
    }

    public void setOnParticlesDie(ParticleSystemDieHandler handler) {
        this.handler = handler;
    }

    /**
     * Walks mParticles, so the array must already exist; both main constructors create it before
     * calling this.
     */
    public void setCenterFix(float x, float y) {
        this.centerFixX = x;
        this.centerFixY = y;
        for (int i = 0; i < mParticles.length; i++) {
            if (mParticles[i] != null) {
                mParticles[i].setCenterFix(x, y);
            }
        }
    }
    

    public float getCenterFixX() {
        return centerFixX;
    }

    public float getCenterFixY() {
        return centerFixY;
    }

    public void setRotateAngleX(float rotateAngle) {
        this.rotateAngleX = rotateAngle;
    }

    public float getRotationX() {
        return rotateAngleX;
    }

    public void setRotateAngleY(float rotateAngleY) {
        this.rotateAngleY = rotateAngleY;
    }

    public float getRotateAngleY() {
        return rotateAngleY;
    }

    public void setRotateAngleZ(float rotateAngleZ) {
        this.rotateAngleZ = rotateAngleZ;
    }

    public float getRotateAngleZ() {
        return rotateAngleZ;
    }

    /**
     * Returns the backing array itself; only the first getAliveParticleSum() entries are live.
     */
    public Particle[] getParticles() {
        return mParticles;
    }

    public int getAliveParticleSum() {
        return mParticlesAlive;
    }
    
    public int getMaxParticles(){
        return mMaxParticles;
    }
    
    /**
     * The whole-number angle is stored as a float and applied to each particle as it spawns.
     */
    public void setPreRotete(int r){
        this.preRotate = r;
    }
    
    /**
     * true also disposes the textures through clear(); false only empties the initializer and
     * modifier lists.
     */
    public void clear(boolean containsTexture){
        if(containsTexture){
            clear();
        }else{
            clearParticleInitializers();
            clearParticleModifiers();
        }
    }
    
    
    /**
     * Disposes the texture behind each region, so none of them may be drawn afterwards; then
     * empties both lists.
     */
    public void clear(){
        for(int i=0;i<this.mTextureRegion.length;i++){
            mTextureRegion[i].getTexture().dispose();
        }
        clearParticleInitializers();
        clearParticleModifiers();
        
    }


    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }




    /**
     * Callback run by onUpdate whenever the live count is zero after an update.
     */
    public interface ParticleSystemDieHandler {
        public void handle();
    }

}
