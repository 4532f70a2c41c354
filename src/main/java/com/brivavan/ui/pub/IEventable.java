/*
 * Callbacks that receive a typed widget event, touch pad movement speeds, or a fling with its x
 * and y speeds.
 */
package com.brivavan.ui.pub;

import com.brivavan.ui.DCWidget;

public interface IEventable {

    void actionWidget(DCWidget dcWidget, E.EventType type);

    void actionTouchPad(DCWidget widget, float xspeed, float yspeed);

    void actionFling(DCWidget who, float xspeed, float yspeed);

}
