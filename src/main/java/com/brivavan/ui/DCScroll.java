/*
 * Keeps one scroll value in static state that every caller shares. Touch events drive it, and
 * logic advances it once per frame. init must run first to set the allowed range, the axis, the
 * touch area, and whether dragging moves the value directly. The touch methods track a press
 * inside the area, hold the live drag offset in releasePos, and on release turn a quick swipe into
 * a fling speed. logic decays that speed and moves currValue, and once the fling stops it tweens
 * an out-of-range value back to the nearest bound.
 */
package com.brivavan.ui;

import aurelienribon.tweenengine.TweenEquations;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.ui.pub.E;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

public class DCScroll {

	private static float MaxValue, MinValue;

	private static float m_moveSpeed = 0;

	private static E.Direction direction;

	private static boolean isScrollMax = false, isScrollMin = false;

	public static boolean m_isMoving = false;

	private static boolean isCanMove = true;

	private static float currValue;

	private static long lastDragTime = 0, pressDownTime = 0;

	private static float m_downX = 0, m_downY = 0;

	private static CollisionArea coll;

	public static boolean isDown = false;

	private static boolean istouchdown = false;
	public static float dragPos, releasePos;
	private static DCAction da;

	public static void init(float min, float max, E.Direction d, boolean ismove) {
		// The default touch area is the rectangle at (0,0) that is 800 wide and 480 high.
		init(min, max, d, ismove, new CollisionArea(0, 0, 800, 480));
		
	}

	
	public static void init(float min,float max,E.Direction d,boolean ismove,CollisionArea Coll){
		isCanMove = ismove;
		m_isMoving = false;
		isScrollMax = false;
		isScrollMin = false;
		MaxValue = max;
		MinValue = min;
		direction = d;
		currValue = 0;
		m_moveSpeed = 0;
		coll = Coll;
	}

	public static float getValue() {
		// releasePos is non-zero only while a drag is in progress, so the result follows the
		// finger until ScrollUp commits the offset.
		return currValue + releasePos;
	}


	public static void logic() {
		// With dragging disabled, the value is clamped straight into the range instead of bouncing
		// back.
		if (!isCanMove) {
			if ((currValue < MinValue || currValue > MaxValue)) {
				m_moveSpeed = 0;
				if (currValue < MinValue)
					currValue = MinValue;
				if (currValue > MaxValue)
					currValue = MaxValue;
			}
		}

		if (m_moveSpeed != 0) {
			// Fast flings lose 10% per frame and slow ones 20%, so 25 becomes 22.5, then 20.25.
			// Once the speed falls below 1, the fling ends and the bounce-back check runs.
			if (m_moveSpeed > 3) {
				m_moveSpeed *= 0.9f;
			} else if (m_moveSpeed < -3) {
				m_moveSpeed *= 0.9f;
			} else {
				m_moveSpeed *= 0.8f;
				if (Math.abs(m_moveSpeed) < 1.0f) {
					m_moveSpeed = 0;
					m_isMoving = false;
					isRange();
					return;
				}
			}
			// A positive speed lowers currValue, so the extra 0.6 damping applies only while the
			// value is moving further past a bound.
			if (m_moveSpeed > 0) {
				if (currValue < MinValue) {
					m_moveSpeed *= 0.6f;
				}
			} else {
				if (currValue > MaxValue) {
					m_moveSpeed *= 0.6f;
				}
			}
			currValue -= m_moveSpeed;
		}

		if (isScrollMax || isScrollMin) {
			// While a bounce tween runs, currValue is taken from the tween's x rather than from
			// the speed.
			currValue = da.dataObj.getX();
			if (da.isFinished()) {
				isScrollMin = false;
				isScrollMax = false;
			}
		}
	}

	private static void isRange() {
		if (currValue < MinValue) {
				da = TweenApi.moveX(currValue, MinValue, 0.6f, TweenEquations.easeOutCubic);
			isScrollMin = true;
		}

		if (currValue > MaxValue) {
				da = TweenApi.moveX(currValue, MaxValue, 0.6f, TweenEquations.easeOutCubic);
			isScrollMax = true;
		}
	}

	public static void touchDown(float _x, float _y) {
		if (coll.contains(_x, _y)) {
			isDown = false;
			if (isCanMove) {
				ScrollDown(_x, _y);
			}
			// A new press stops a running fling.
			if (m_isMoving) {
				m_isMoving = false;
				m_moveSpeed = 0;
			}
			m_downX = _x;
			m_downY = _y;
			pressDownTime = System.currentTimeMillis();
		}
	}

	public static void touchMove(float _x, float _y) {
		if (isCanMove) {
			ScrollMove(_x, _y);
			if (direction == E.Direction.V) {
				// Movement of more than 10 along the scroll axis marks the gesture as a drag in
				// isDown.
				if ((m_downY - _y) > 10 || (m_downY - _y) < -10) {
					isDown = true;
				}
			} else {
				if ((m_downX - _x) > 10 || (m_downX - _x) < -10) {
					isDown = true;
				}
			}
		}
	}

	public static void touchUp(float _x, float _y) {
		if (!m_isMoving) {
			float dis;
			if (direction == E.Direction.H) {
				dis = _x - m_downX;
			} else {
				dis = _y - m_downY;
			}
			lastDragTime = System.currentTimeMillis();
			int time = (int) (lastDragTime - pressDownTime);
			float speedVar = dis / time;
			// A fling needs travel over 20 and a press shorter than 1800 ms. The speed is dis/28
			// times the integer 1000/(time+1), so a swipe of 140 over 199 ms gives 5 × 5 = 25.
			if (Math.abs(dis) > 20.0f
					&& Math.abs(speedVar) > 0.0f
					&& time < 1800) {
				if (System.currentTimeMillis() - lastDragTime < 50) {
					m_moveSpeed = dis / 28.0f
							* (1000 / (time + 1));
					m_isMoving = true;
					// Starting a fling clears the bounce flags, so a running tween no longer
					// overwrites currValue.
					isScrollMax = false;
					isScrollMin = false;
					isDown = true;
				}
			}

			if (!isCanMove) {
				// Without dragging, a fling that would push further past a bound the value already
				// sits at is dropped.
				if ((currValue <= MinValue && m_moveSpeed > 0)|| (currValue >= MaxValue && m_moveSpeed < 0)) {
					m_moveSpeed = 0;
				}
			}
			if (isCanMove) {
				ScrollUp(_x, _y);
			}
		}
	}

	private static void ScrollDown(float _x, float _y) {
		dragPos = direction == E.Direction.H ? _x : _y;
		istouchdown = true;
	}

	private static void ScrollMove(float _x, float _y) {
		if (istouchdown) {
			float f = direction == E.Direction.H ? _x : _y ;
			// The offset is press position minus current position, so moving right or down makes
			// it negative and lowers the value, the same sign as a fling in that direction.
			releasePos = dragPos - f;
		}
	}

	private static void ScrollUp(float _x, float _y) {
		istouchdown = false;
		// Commits the drag offset to currValue and clears it, so getValue gives the same result
		// just before and after release.
		currValue += releasePos;
		releasePos=0;
		isRange();
	}
}
