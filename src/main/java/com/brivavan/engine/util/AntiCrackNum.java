package com.brivavan.engine.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * An int kept masked in memory (value XOR a key chosen per instance), so a memory scanner can't
 * find it by its value.
 */
public class AntiCrackNum {
	private int	key		= MathUtils.random.nextInt();
	private int	masked	= key;

	public AntiCrackNum() {
	}

	public AntiCrackNum(int value) {
		setValue(value);
	}

	public int getValue() {
		return masked ^ key;
	}

	public void setValue(int value) {
		masked = value ^ key;
	}

	public void addValue(int value) {
		setValue(getValue() + value);
	}

	@Override
	public String toString() {
		return String.valueOf(getValue());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AntiCrackNum && ((AntiCrackNum) o).getValue() == getValue();
	}

	@Override
	public int hashCode() {
		return getValue();
	}
}
