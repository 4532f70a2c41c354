/*
 * Carries one statistics command: a type byte and three parameter slots.
 */
package com.brivavan.shoot.until;

public class GameStaticsCommand {
	public byte ctype;
	public float param1;
	public long param2;
	public String param3;
}
