/*
 * Contract for objects that can reset or drop their event handling and report an integer id.
 */
package com.brivavan.ui.pub;

public interface Eventable {

    void resetEvent();

    /**
     * 调用clearEvent 是对事件列表的清空，关闭自己所有事件处理
     */
    void clearEvent();

    int getid();

}
