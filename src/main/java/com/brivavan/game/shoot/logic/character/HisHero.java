/*
 * A MyHero variant whose controls read only fixed slots of ShootGameSys.KEY_STATUS. Its own
 * checkControll moves, shoots, throws grenades, drops, jumps and switches weapons, but unlike
 * MyHero's version it sends no network state.
 */
package com.brivavan.game.shoot.logic.character;

import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.VirtualJoyPad;

/**
 * 玩家角色
 *
 */
public class HisHero extends MyHero {

	public HisHero(int type, int x, int y) {
	}

	@Override
	protected boolean isLeftKeyPressed() {
		return ShootGameSys.KEY_STATUS[21];
	}

	@Override
	protected boolean isRightKeyPressed() {
		return ShootGameSys.KEY_STATUS[22];
	}

	@Override
	protected boolean shootKeyPressed() {
		return ShootGameSys.KEY_STATUS[145];
	}

	@Override
	protected boolean goDownPressed() {
		return ShootGameSys.KEY_STATUS[20];
	}

	@Override
	protected boolean jumpPressed() {
		return ShootGameSys.KEY_STATUS[146] || ShootGameSys.KEY_STATUS[19];
	}

	@Override
	protected boolean switchPressed() {
		return ShootGameSys.KEY_STATUS[147];
	}

	@Override
	protected boolean grenadePressed() {
		return ShootGameSys.KEY_STATUS[149];
	}
	
	@Override
	protected void checkControll() {

		// Left wins if both directions are held.
		if (isLeftKeyPressed()) {
			goLeft();
		} else if (isRightKeyPressed()) {
			goRight();
		}

		charShootingKeyPressed = shootKeyPressed();

		if (charShootingKeyPressed) {
			Attack();
		}

		if (grenadePressed()) {
			throwGrenade();
		}

		if (goDownPressed()) {
			// Requires standing on the floor; with GODOWN_KEY_SINGLE the goDownPressed latch lets
			// only the first tick of a press drop.
			if (isCharOnFloor() && (Constants.GODOWN_KEY_SINGLE && !goDownPressed || !Constants.GODOWN_KEY_SINGLE)) {
				goDownPressed = true;
				goDown();
			}
		} else {
			goDownPressed = false;
			// Jump is read only while down is released, and the jumpPressed latch makes it fire
			// once per press.
			if (jumpPressed()) {
				if (!jumpPressed) {
					jumpPressed = true;

					startJump();
				}
			} else {
				jumpPressed = false;
			}
		}

		if (switchPressed()) {
			if (!changeWeaponKeyPressed) {
				SwitchWeapon();
				changeWeaponKeyPressed = true;
			}
		} else {
			changeWeaponKeyPressed = false;
		}

		// Idle is decided apart from movement: on mobile by joypad direction slots 2 and 3,
		// elsewhere by the same key slots 21 and 22 that move the hero.
		if (ShootGame.onMobi) {
			if (!VirtualJoyPad.instance.status[3] && !VirtualJoyPad.instance.status[2]) {
				turnIdle();
			}
		} else {
			if (!ShootGameSys.KEY_STATUS[21] && !ShootGameSys.KEY_STATUS[22]) {
				turnIdle();
			}
		}
		
	}

}
