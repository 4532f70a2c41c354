/*
 * Holds a long XORed with a random per-instance key; getValue removes the mask, and equals and
 * hashCode both use that unmasked value.
 */
package com.brivavan.engine.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * A long kept masked in memory (value XOR a key chosen per instance).
 */
public class AntiCrackNumL {
	private long	key		= MathUtils.random.nextLong();
	/**
	 * Starting equal to key makes a fresh instance read as 0.
	 */
	private long	masked	= key;

	public AntiCrackNumL() {
	}

	public AntiCrackNumL(long value) {
		setValue(value);
	}

	public long getValue() {
		return masked ^ key;
	}

	public void setValue(long value) {
		masked = value ^ key;
	}

	@Override
	public String toString() {
		return String.valueOf(getValue());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AntiCrackNumL && ((AntiCrackNumL) o).getValue() == getValue();
	}

	@Override
	public int hashCode() {
		return Long.hashCode(getValue());
	}
}
