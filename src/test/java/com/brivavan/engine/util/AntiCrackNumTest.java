/*
 * Checks that AntiCrackNum, AntiCrackNumL and AntiCrackNumF keep no declared field equal to the
 * value they hold, while getValue, toString and equals still give that value.
 */
package com.brivavan.engine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Field;
import org.junit.Test;

/** Money, level and match counts are held masked: no field holds the plain value, yet it reads back whole. */
public class AntiCrackNumTest {

    /**
     * Reads every declared field by reflection; a boxed int field holding 123450 would equal the
     * plain value and fail.
     */
    private static void assertNoFieldHolds(Object o, Object plain) throws Exception {
        for (Field f : o.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            assertNotEquals(f.getName(), plain, f.get(o));
        }
    }

    @Test
    public void valuesAreMaskedAndReadBack() throws Exception {
        AntiCrackNum kills = new AntiCrackNum(123456);
        kills.addValue(-6);
        assertNoFieldHolds(kills, 123450);
        assertEquals(123450, kills.getValue());
        assertEquals("123450", String.valueOf(kills));
        // Equality goes by the held value, not by identity.
        assertEquals(new AntiCrackNum(123450), kills);

        AntiCrackNumL money = new AntiCrackNumL();
        money.setValue(9876543210L);
        assertNoFieldHolds(money, 9876543210L);
        assertEquals(9876543210L, money.getValue());

        AntiCrackNumF rate = new AntiCrackNumF(-2.5f);
        // A float is checked against its raw bit pattern, so a field that stores the unmasked bits
        // would fail.
        assertNoFieldHolds(rate, Float.floatToRawIntBits(-2.5f));
        assertEquals(-2.5f, rate.getValue(), 0);
    }
}
