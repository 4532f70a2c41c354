package com.brivavan.ui.tween;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;
import aurelienribon.tweenengine.TweenManager;

public class TP implements TweenAccessor<com.brivavan.ui.tween.TweenObj> {
    public static final int MOVE = 1;
    public static final int SCALE = 2;
    public static final int ROTATION = 3;
    public static final int AlPHA = 4;

    public static TweenManager tweenManager = new TweenManager();

    /**
     * The manager is recreated only if it was set to null. The accessor registration replaces any
     * earlier one for TweenObj.
     */
    public static void init() {
        if (tweenManager == null) {
            tweenManager = new TweenManager();
        }
        Tween.registerAccessor(TweenObj.class, new TP());
    }

    /**
     * The engine calls this to read start values. The return value tells it how many slots of
     * returnValues to interpolate.
     */
    @Override
    public int getValues(TweenObj target, int tweenType, float[] returnValues) {
        // The default of 2 covers MOVE and SCALE. ROTATION and AlPHA lower it to 1, and an unknown
        // type returns -1 (the assert only fires when assertions are enabled). For example,
        // ROTATION fills returnValues[0] only and returns 1.
        int retval = 2;

        switch (tweenType) {
            case MOVE:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                break;
            case SCALE:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                break;
            case ROTATION:
                returnValues[0] = target.getRotation();
                retval = 1;
                break;
            case AlPHA:
                returnValues[0] = target.getAlpha();
                retval = 1;
                break;
            default:
                assert false;
                retval = -1;
        }
        return retval;
    }

    @Override
    public void setValues(TweenObj target, int tweenType, float[] newValues) {
        // The slot order must match getValues: index 0 is x or scaleX, and index 1 is y or scaleY.
        switch (tweenType) {
            case MOVE:
                target.setX(newValues[0]);
                target.setY(newValues[1]);
                break;
            case SCALE:
                target.setScaleX(newValues[0]);
                target.setScaleY(newValues[1]);
                break;
            case ROTATION:
                target.setRotation(newValues[0]);
                break;
            case AlPHA:
                target.setAlpha(newValues[0]);
                break;
            default:
                assert false;
        }
    }
}
