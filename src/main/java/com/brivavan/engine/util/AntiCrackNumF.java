package com.brivavan.engine.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * A float kept masked in memory (its bits XOR a key chosen per instance).
 */
public class AntiCrackNumF {
	private int	key		= MathUtils.random.nextInt();
	private int	masked;

	public AntiCrackNumF(float value) {
		masked = Float.floatToRawIntBits(value) ^ key;
	}

	public float getValue() {
		return Float.intBitsToFloat(masked ^ key);
	}

	@Override
	public String toString() {
		return String.valueOf(getValue());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AntiCrackNumF
				&& Float.floatToIntBits(((AntiCrackNumF) o).getValue()) == Float.floatToIntBits(getValue());
	}

	@Override
	public int hashCode() {
		return Float.floatToIntBits(getValue());
	}
}
