/*
 * Two enums that list gun types and body parts.
 */
package com.brivavan.game.shoot.util;

public class SkinHelper {

	public static enum GunType {

		PISTOL, ASSAULT, HEAVY, SHOT_GUN, SNIPER_RIFLE, ROCKET, GRENADE
	}

	public static enum BodyParts {

		HAIRB, HAIRA, HEAD, ARM, BODY, LBOOT, RBOOT
	}

}
