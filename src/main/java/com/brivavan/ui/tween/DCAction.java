/*
 * Builds and runs a tween engine Timeline that animates the numbers held in one TweenObj. The
 * constructor creates a sequence or parallel root, and the builder methods push tweens of TP's
 * types and return this so calls can be chained. start hands the timeline to the shared
 * TP.tweenManager, while end and free stop it. Tween.to on a TweenObj needs the accessor that
 * TP.init registers.
 */
package com.brivavan.ui.tween;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquation;

public class DCAction {
    public enum ActionType {
        Sequence, Parallel
    }

    public TweenObj dataObj = null;

    public Timeline timeLine = null;

    public DCAction(ActionType type, TweenObj sp) {
        switch (type) {
            case Sequence:
                timeLine = Timeline.createSequence();
                break;
            case Parallel:
                timeLine = Timeline.createParallel();
                break;
            default:
                break;
        }
        dataObj = sp;
    }

    /**
     * 移动到
     */
    public DCAction moveTo(float x, float y, float time, TweenEquation type) {
        // Drives both x and y of dataObj towards (x, y) over time with the given easing. Under a
        // Sequence root each pushed tween waits for the previous one; under a Parallel root they
        // all start together.
        timeLine = timeLine.push(Tween.to(dataObj, TP.MOVE, time)
                .ease(type).target(x, y));
        return this;
    }

    /**
     * 渐现
     */
    public DCAction alphaTo(float alpha, float time, TweenEquation type) {
        timeLine.push(Tween.to(dataObj, TP.AlPHA, time).ease(type)
                .target(alpha));
        return this;
    }

    /**
     * 缩放到
     */
    public DCAction scaleTo(float scalex, float scaley, float time,
                            TweenEquation type) {
        timeLine.push(Tween.to(dataObj, TP.SCALE, time).ease(type)
                .target(scalex, scaley));
        return this;
    }

    /**
     * 旋转到
     */
    public DCAction rotateTo(float degrees, float time, TweenEquation type) {
        timeLine.push(Tween.to(dataObj, TP.ROTATION, time)
                .ease(type).target(degrees));
        return this;
    }

    /**
     * 开始播放
     */
    public void start() {
        // The tween engine refuses pushes once a timeline is built, so every builder call must
        // come before start.
        timeLine.start(TP.tweenManager);
    }

    /**
     * 即时结束
     */
    public void end() {
        // A finished timeline is left untouched; an unfinished one is killed wherever it stands,
        // and the values stay where they are.
        if (!timeLine.isFinished()) {
            timeLine.kill();
        }
    }

    /**
     * 析构
     */
    public void free() {
        // A started timeline is killed so that its manager releases it. One that was never started
        // belongs to no manager, so it is returned to the pool here. A finished timeline is left
        // alone.
        if (!timeLine.isFinished()) {
            if (timeLine.isStarted()) {
                timeLine.kill();
            } else {
                timeLine.free();
            }
        }
    }

    public boolean isFinished() {
        return timeLine.isFinished();
    }

    /**
     * 重复播放
     */
    public DCAction repeat(int count, float delay) {
        // The whole timeline plays again count more times, waiting delay between runs.
        timeLine.repeat(count, delay);
        return this;
    }

    /**
     * This postpones the start of the whole timeline, not just the next tween.
     */
    public DCAction delay(float time) {
        timeLine.delay(time);
        return this;
    }

    /**
     * The tweens are wrapped in a nested sequence child. Inside a Parallel root, they run one
     * after another while the root's other children run alongside.
     */
    public DCAction Sequence(Tween a) {
        timeLine.beginSequence().push(a).end();
        return this;
    }

    public DCAction Sequence(Tween... a) {
        Timeline t = timeLine.beginSequence();
        for (Tween arg : a) {
            t.push(arg);
        }
        t.end();
        return this;
    }

    /**
     * The tweens are wrapped in a nested parallel group. Inside a Sequence root, the whole group
     * starts only after the earlier children finish.
     */
    public DCAction Parallel(Tween a) {
        timeLine =  timeLine.beginParallel().push(a).end();
        return this;
    }

    public DCAction Parallel(Tween... a) {
        Timeline t = timeLine.beginParallel();
        for (Tween arg : a) {
            t.push(arg);
        }
        timeLine =  t.end();
        return this;
    }

    /**
     * Same nesting as the Tween overloads, but whole timelines become children.
     */
    public DCAction Sequence(Timeline a) {
        timeLine.beginSequence().push(a).end();
        return this;
    }

    public DCAction Sequence(Timeline... a) {
        Timeline t = timeLine.beginSequence();
        for (Timeline arg : a) {
            t.push(arg);
        }
        t.end();
        return this;
    }

    public DCAction Parallel(Timeline a) {
        timeLine.beginParallel().push(a).end();
        return this;
    }

    public DCAction Parallel(Timeline... a) {
        Timeline t = timeLine.beginParallel();
        for (Timeline arg : a) {
            t.push(arg);
        }
        t.end();
        return this;
    }
}
