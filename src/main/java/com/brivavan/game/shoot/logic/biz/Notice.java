/*
 * Rebuilds the static notice list from a server JSON object. Each child is keyed by its numeric
 * id, and the child named errcode is skipped. Name and content are kept in three language
 * variants, and the start and end times are parsed with the shared formatter.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.ShootGame;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 游戏公告业务逻辑类
 */
public class Notice {

    /**
     * Pattern used for both startTime and endTime; the server strings must match it exactly or
     * parsing fails.
     */
    public static SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    public static Array<NoticeItem> notices = new Array<>();

    /**
     * 根据后台回传数据，更新公告列表
     */
    public static void update(JsonValue j) {
        // Clearing first means each update replaces all notices, and the result keeps the server's
        // child order.
        notices.clear();
        for (int i = 0; i < j.size; i++) {
            JsonValue data = j.get(i);
            if (!data.name.equals("errcode")) {
                NoticeItem n = new NoticeItem();
                // The child's key, not a field inside it, becomes the id, so any key other than
                // errcode must be an integer string.
                n.id = Integer.valueOf(data.name);
                n.name = data.getString("name");
                n.nameen = data.getString("nameen");
                n.nameft = data.getString("nameft");
                n.content = data.getString("des");
                n.contenten = data.getString("desen");
                n.contentft = data.getString("desft");
                try {

                    n.startDate = df.parse(data.getString("startTime"));
                    n.endDate = df.parse(data.getString("endTime"));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ShootGame.log("SYS", "新公告:" + n.content);
                notices.add(n);


            }

        }

    }

    public static class NoticeItem {
        public int id;
        public String name;
        public String nameen;
        public String nameft;
        public String content;
        public String contenten;
        public String contentft;
        public Date startDate;
        public Date endDate;
    }
}
