/*
 * Shortcuts that each create a fresh TweenObj holding the start values and wrap it in a DCAction.
 * Each pushes one or two tweens and starts the action before returning it. The caller reads the
 * animated numbers from the returned action's dataObj while it runs. Because the timeline is
 * already started, no more tweens can be pushed; only end, free or isFinished remain useful.
 */
package com.brivavan.ui.tween;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenEquations;

/**
 *提供几个简便使用的tween，其余自己实现吧
 *一般具备独自性的tween，写在ui类里面最好
 */

public class TweenApi {

    /**
     * MOVE drives both axes, so y is also tweened towards 0 while x runs from x to tox.
     */
    public static DCAction moveX(float x, float tox, float time,
                                 TweenEquation tweentype) {
        TweenObj tweenObj = new TweenObj();
        tweenObj.setX(x);
        DCAction dc = new DCAction(DCAction.ActionType.Sequence, tweenObj);
        dc.moveTo(tox, 0, time, tweentype);
        dc.start();
        return dc;
    }

    /**
     * As in moveX, MOVE drives both axes, so x is tweened towards 0 while y runs from y to toy.
     */
    public static DCAction moveY(float y, float toy, float time,
                                 TweenEquation tweentype) {
        TweenObj tweenObj = new TweenObj();
        tweenObj.setY(y);
        DCAction dc = new DCAction(DCAction.ActionType.Sequence, tweenObj);
        dc.moveTo(0, toy, time, tweentype);
        dc.start();
        return dc;
    }

    /**
     * With a single tween, the Parallel root plays exactly as a Sequence one would.
     */
    public static DCAction moveXY(float x, float tox, float y, float toy,
                                  float time, TweenEquation tweentype) {
        TweenObj tweenObj = new TweenObj();

        tweenObj.setY(y);
        tweenObj.setX(x);
        DCAction dc = new DCAction(DCAction.ActionType.Parallel, tweenObj);
        dc.moveTo(tox, toy, time, tweentype);
        dc.start();
        return dc;
    }

    /**
     * Only scaleX is seeded, with scale, yet the SCALE tween drives both axes to escale, so scaleY
     * starts from TweenObj's own value. With the Parallel root, the move and scale run together:
     * scale 0.5 and escale 1 take scaleX from 0.5 to 1 over the same time as the move.
     */
    public static DCAction moveXY(final float x, float tox, float y, float toy,
                                  float scale, float escale, float time, TweenEquation tweentype) {
        TweenObj tweenObj = new TweenObj();

        tweenObj.setY(y);
        tweenObj.setX(x);
        tweenObj.setScaleX(scale);
        DCAction dc = new DCAction(DCAction.ActionType.Parallel, tweenObj);
        dc.moveTo(tox, toy, time, tweentype);
        dc.scaleTo(escale, escale, time, tweentype);
        dc.start();
        return dc;
    }

    /**
     * The timeline delay holds the move back by delayTime seconds of manager updates before x and
     * y begin to change.
     */
    public static DCAction MoveXYToDelay(float x, float tox, float y, float toy,
                                         float time, float delayTime, TweenEquation tweentype) {
        TweenObj tweenObj = new TweenObj();

        tweenObj.setY(y);
        tweenObj.setX(x);

        DCAction dc = new DCAction(DCAction.ActionType.Parallel, tweenObj);
        dc.moveTo(tox, toy, time, tweentype);
        dc.delay(delayTime);
        dc.start();
        return dc;
    }

    /**
     * Note the parameter order: the delay comes last, after the easing.
     */
    public static DCAction alphaToDelay(float a, float toa, float time,
                                        TweenEquation tweentype, float delayTime) {
        TweenObj tweenObj = new TweenObj();
        tweenObj.setAlpha(a);
        DCAction dc = new DCAction(DCAction.ActionType.Sequence, tweenObj);
        dc.alphaTo(toa, time, tweentype);
        dc.delay(delayTime);
        dc.start();
        return dc;
    }

    /**
     * Both scale axes are seeded and tweened together by one SCALE tween.
     */
    public static DCAction scaleXY(float sx, float sy, float tosx, float tosy,
                                   float time, TweenEquation tweentype) {
        TweenObj tweenObj = new TweenObj();

        tweenObj.setScaleX(sx);
        tweenObj.setScaleY(sy);
        DCAction dc = new DCAction(DCAction.ActionType.Sequence, tweenObj);
        dc.scaleTo(tosx, tosy, time, tweentype);
        dc.start();
        return dc;
    }

    /**
     * 弹跳
     */
    public static DCAction action1(final float x, float y, float tox,
                                   float toy, float scale, float time) {
        // A bounce effect: the Parallel root makes the move and a scale back to 1 run together,
        // both with easeOutBounce. For example, scale 2 drops scaleX from 2 to 1 while x and y
        // bounce into (tox, toy).
        TweenObj tweenObj = new TweenObj();
        tweenObj.setX(x);
        tweenObj.setY(y);

        tweenObj.setScaleX(scale);
        DCAction dc = new DCAction(DCAction.ActionType.Parallel, tweenObj);
        dc.moveTo(tox, toy, time, TweenEquations.easeOutBounce);
        dc.scaleTo(1, 1, time, TweenEquations.easeOutBounce);
        dc.start();
        return dc;
    }

    /**
     * 飞出去的回收
     */
    public static DCAction action2(float y, float toy, float time) {


        // The move and fade run in parallel. Alpha falls from 1 to 0.3 while y eases to toy and x
        // is tweened towards 0.
        TweenObj tweenObj = new TweenObj();

        tweenObj.setY(y);
        tweenObj.setAlpha(1);

        DCAction dc = new DCAction(DCAction.ActionType.Parallel, tweenObj);
        dc.moveTo(0, toy, time, TweenEquations.easeInSine);
        dc.alphaTo(0.3f, time, TweenEquations.easeInSine);
        dc.start();
        return dc;
    }
}
