package com.brivavan.ui.pub;

public class E {

    public enum BackImageStyle {
        Center,// 图片居中显示
        Tile,// 画面的平铺，通过DCImage.setTileRect(x,y,w,h)，set平铺区域
        TileH,// 水平拉伸
        TileV,// 垂直拉伸
        Stretch, // 拉伸充满全部
    }

    public enum BorderStyle { // 边框
        NONE, // 无
        Image, // 图片
        RoundRect, // 圆角
        Rect, // 正方
    }

    public enum PageType { // 滑动类型
        Line, // 直线
        Page // Page类型
    }

    public enum EventType { // 事件类型
        /**
         * Passed as the type argument to IEventable.actionWidget. Touch pad moves and flings have
         * their own callbacks instead.
         */
        Click, LongPress, Slide, TurnPage, Focus, Input, Zoom, Touchpad, SelectedIndexChanged, TouchDown, TouchUP, SelectedIndexChangedWithEvent
    }

    public enum Direction { // 方向
        H, // 横向
        V // 竖向
    }

    public enum LableStyles{
        Top_Left, //字体从左开始顶上落下
        Top_Center, //字体居中顶上落下
        Center,	//字体居中
        Center_Left,
        LEFT_VCENTER;//文字垂直对齐
    }

    /**
     * AnchorH and AnchorV are chosen separately, so a position takes one of each, nine
     * combinations in all.
     */
    public enum AnchorH {//横向位置点
        Left,//左边
        Middle,// 居中
        Right,//右边
    }
    public enum AnchorV {//纵向向位置点
        Top,//顶部
        Middle,//居中
        Bottom,//底部
    }



}
