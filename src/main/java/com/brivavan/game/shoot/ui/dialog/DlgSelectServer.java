/*
 * Server-picking dialog with two lists: a column of server groups and a two-per-row grid of the
 * servers in the chosen group. init loads the UI sprite for the active text language and lays out
 * the lists, the close button and the labels from the collision areas of frame 38. It then builds
 * a "recent" group and an "all servers" group, and fills both lists. Pressing a group sets the
 * shared selectGroupId and rebuilds the grid through refList. Clicking a server passes its id to
 * UISelectServer.instance.setServer and closes the dialog.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.LocalConfig;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.user.NetClient;

import java.util.ArrayList;
import java.util.Comparator;

public class DlgSelectServer extends BaseDialog implements AbsUI.EventListener {
    private Button btnClose;
    private Playerr main;
    private List mainlist;
    private CollisionArea[] rcas;
    private List serverlist;
    /**
     * Index 0 is the recent-server group and index 1 is the all-servers group; selectGroupId
     * indexes into this list.
     */
    private ArrayList<ServerGroup> serverGroupList = new ArrayList();
    private int selectGroupId = 0;

    /**
     * A display name plus the server ids shown in the grid when this group is chosen.
     */
    public class ServerGroup {
        public String serveName;
        public ArrayList<Integer> serverListId = new ArrayList();
    }

    /**
     * One row of mainlist; isdown marks the row drawn as pressed, and only one row is pressed
     * after a press event.
     */
    private class ServersGroupItem extends List.ListItem implements AbsUI.EventListener {
        private CollisionArea btnarea;
        private Button btnSelect;
        private CollisionArea[] areas;
        private boolean isdown = false;
        private int selectId;
        private String serverName;

        public ServersGroupItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBGFrameId, int itemSelectedFrameId, int itemUnSelectedFrameId) {
            super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
            // A new CollisionArea object, so the button is not handed the same instance as the
            // item's own area.
            this.btnarea = new CollisionArea(area.x, area.y, area.width, area.height);
            this.areas = DlgSelectServer.this.main.getFrame(57).collides;
            this.isdown = false;
        }

        /**
         * Must be called before the first paintItem or touch event, since btnSelect is only
         * created here. index is the group's position in serverGroupList, and the row starts
         * pressed when it matches the dialog's selectGroupId.
         */
        public void setIdxName(int index, String ServerName) {
            this.selectId = index;
            this.serverName = ServerName;
            this.isdown = false;
            if (this.selectId == DlgSelectServer.this.selectGroupId) {
                this.isdown = true;
            } else {
                this.isdown = false;
            }
            this.btnSelect = new Button(this.sourcePlayer, this.btnarea, 57, 58);
            this.btnSelect.setEventListener(this);
        }

        public void paintItem(Graphics g, int ox, int oy) {
            ShootGame.instance.font.setSize(14);
            FairyFont font = ShootGame.instance.font;
            // The item's offsets ocx/ocy are added each paint, so the button's hit area follows
            // the row as the list moves.
            this.btnSelect.setArea(this.area.x + this.ocx, this.area.y + this.ocy, this.area.width, this.area.height);
            // dark outline drawn at half-pixel offsets, then the coloured text on top
            if (this.isdown) {
                // Frame 58 is the pressed backdrop and frame 57 the normal one; the branch also
                // picks the text colour left set for the final draw below.
                this.sourcePlayer.getFrame(58).paintFrame(g, this.ocx, this.ocy);
                font.setSize(16);
                g.setColor(0);
                font.drawString(g, this.serverName, (this.area.centerX() + this.ocx) - 0.5f, (this.area.centerY() + this.ocy) - 0.5f, 3);
                font.drawString(g, this.serverName, (this.area.centerX() + this.ocx) + 0.5f, (this.area.centerY() + this.ocy) + 0.5f, 3);
                g.setColor(15505220);
            } else {
                this.sourcePlayer.getFrame(57).paintFrame(g, this.ocx, this.ocy);
                font.setSize(16);
                g.setColor(0);
                font.drawString(g, this.serverName, (this.area.centerX() + this.ocx) - 0.5f, (this.area.centerY() + this.ocy) - 0.5f, 3);
                font.drawString(g, this.serverName, (this.area.centerX() + this.ocx) + 0.5f, (this.area.centerY() + this.ocy) + 0.5f, 3);
                g.setColor(14212573);
            }
            font.setSize(16);
            font.drawString(g, this.serverName, this.ocx + this.area.centerX(), this.ocy + this.area.centerY(), 3);
            // Resets drawing to opaque white so later painting is not tinted by the text colour.
            g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        /**
         * Touches are passed on to the inner button only while it is visible; the button reports
         * back through onEvent.
         */
        public void HudPointPressed(float x, float y) {
            super.HudPointPressed(x, y);
            if (this.btnSelect.isVisible()) {
                this.btnSelect.HudPointPressed(x, y);
            }
        }

        public void HudPointReleased(float x, float y) {
            super.HudPointReleased(x, y);
            if (this.btnSelect.isVisible()) {
                this.btnSelect.HudPointReleased(x, y);
            }
        }

        public void onEvent(AbsUI source, AbsUI.Event e) {
            // The condition reduces to the pressed event alone, so a group switches on touch-down
            // and clicks are ignored.
            if (e.id != Button.UIEVENT_BTN_CLICKED && e.id == Button.UIEVENT_BTN_PRESSED) {
                // The cast holds because refMainList fills mainlist only with ServersGroupItem
                // rows.
                for (int i = 0; i < DlgSelectServer.this.mainlist.items.size; i++) {
                    ((ServersGroupItem) DlgSelectServer.this.mainlist.items.get(i)).isdown = false;
                }
                this.isdown = true;
                DlgSelectServer.this.selectGroupId = this.selectId;
                // Rebuilds the server grid from the group just chosen.
                DlgSelectServer.this.refList();
            }
        }
    }

    /**
     * One cell of the server grid, showing "id.name" and a status marker; isSelect drives the
     * highlighted frame and colour.
     */
    private class ServerItem extends List.ListItem implements AbsUI.EventListener {
        private CollisionArea btnarea;
        private Button btnSelect;
        private CollisionArea[] areas;
        private FairyFont font;
        private boolean isSelect = false;
        private NetClient.Server server;
        private int serverId;

        public ServerItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBGFrameId, int itemSelectedFrameId, int itemUnSelectedFrameId) {
            super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
            this.font = ShootGame.instance.font;
            this.btnarea = new CollisionArea(area.x, area.y, area.width, area.height);
            this.areas = DlgSelectServer.this.main.getFrame(48).collides;
            this.isSelect = false;
        }

        /**
         * index is the id taken from the group's list, and it is also the sort key in refList. The
         * cell starts highlighted when that id equals the id UISelectServer currently holds.
         */
        public void setData(int index, NetClient.Server si) {
            this.serverId = index;
            this.server = si;
            this.isSelect = false;
            if (this.serverId == UISelectServer.instance.serverId) {
                this.isSelect = true;
            } else {
                this.isSelect = false;
            }
            this.btnSelect = new Button(this.sourcePlayer, this.btnarea, 57, 58);
            this.btnSelect.setEventListener(this);
        }

        public void paintItem(Graphics g, int ox, int oy) {
            // Nothing is drawn when no server object was attached by setData.
            if (this.server != null) {
                ShootGame.instance.font.setSize(14);
                this.btnSelect.setArea(this.area.x + this.ocx, this.area.y + this.ocy, this.area.width, this.area.height);
                // Frame 49 is the highlighted cell and frame 48 the plain one.
                this.sourcePlayer.getFrame(this.isSelect ? 49 : 48).paintFrame(g, this.ocx, this.ocy);
                this.font.setSize(16);
                // dark outline drawn at half-pixel offsets, then the coloured text on top
                g.setColor(0);
                // The label is the server id, a dot and the name, for example id 7 named "East"
                // gives "7.East", centred 5 px left of the cell centre.
                this.font.drawString(g, new StringBuilder(String.valueOf(this.server.id)).append(".").append(this.server.name).toString(), ((this.area.centerX() + this.ocx) - 0.5f) - 5.0f, (this.area.centerY() + this.ocy) - 0.5f, 3);
                this.font.drawString(g, new StringBuilder(String.valueOf(this.server.id)).append(".").append(this.server.name).toString(), ((this.area.centerX() + this.ocx) + 0.5f) - 5.0f, (this.area.centerY() + this.ocy) + 0.5f, 3);
                g.setColor(this.isSelect ? 15505220 : 14212573);
                this.font.drawString(g, new StringBuilder(String.valueOf(this.server.id)).append(".").append(this.server.name).toString(), (this.area.centerX() + this.ocx) - 5.0f, this.ocy + this.area.centerY(), 3);
                g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                // The status marker is drawn 20 px lower: status 2 uses frame 59, status 0 uses
                // frame 62, and any other value uses frame 61.
                if (this.server.status == 2) {
                    this.sourcePlayer.getFrame(59).paintFrame(g, this.ocx, this.ocy + 20.0f);
                } else if (this.server.status == 0) {
                    this.sourcePlayer.getFrame(62).paintFrame(g, this.ocx, this.ocy + 20.0f);
                } else {
                    this.sourcePlayer.getFrame(61).paintFrame(g, this.ocx, this.ocy + 20.0f);
                }
            }
        }

        public void HudPointPressed(float x, float y) {
            super.HudPointPressed(x, y);
            if (this.btnSelect.isVisible()) {
                this.btnSelect.HudPointPressed(x, y);
            }
        }

        public void HudPointReleased(float x, float y) {
            super.HudPointReleased(x, y);
            if (this.btnSelect.isVisible()) {
                this.btnSelect.HudPointReleased(x, y);
            }
        }

        public void onEvent(AbsUI source, AbsUI.Event e) {
            // A click commits the choice using server.id, not the stored serverId, then closes the
            // dialog.
            if (e.id == Button.UIEVENT_BTN_CLICKED) {
                if (this.btnSelect == source) {
                    UISelectServer.instance.setServer(this.server.id);
                    UIDialog.dimissCurrentDialog();
                }
            } else if (e.id == Button.UIEVENT_BTN_PRESSED) {
                for (int i = 0; i < DlgSelectServer.this.serverlist.items.size; i++) {
                    ((ServerItem) DlgSelectServer.this.serverlist.items.get(i)).isSelect = false;
                }
                this.isSelect = true;
            }
        }
    }

    /**
     * The sprite is loaded on the first init and reused afterwards, while the lists and close
     * button are rebuilt on every call.
     */
    public void init() {
        super.init();
        if (this.main == null) {
            if (UIConsts.isTextCN()) {
                this.main = new Playerr(Constants.ResKeys.UI_MAIN_CN, true, true);
            } else if (UIConsts.isTextEn()) {
                this.main = new Playerr(Constants.ResKeys.UI_MAIN, true, true);
            } else if (UIConsts.isTextFt()) {
                this.main = new Playerr(Constants.ResKeys.UI_MAIN_FT, true, true);
            }
        }
        // Area 0 holds the server grid, 1 the close button, 2 the group list, and 3 to 7 the label
        // anchors used in draw.
        this.rcas = this.main.getFrame(38).getReformedCollisionAreas();
        this.mainlist = new List(this.main, this.rcas[2], 2);
        this.serverlist = new List(this.main, this.rcas[0], 4);
        // Lays the server grid out as two cells per row.
        this.serverlist.setGridSingleLineItemCount(2);
        this.btnClose = new Button(this.main, this.rcas[1], 39, 40);
        this.btnClose.setEventListener(this);
        addUIComp(this.btnClose);
        addUIComp(this.mainlist);
        addUIComp(this.serverlist);
        // A value of -1, or an id that NetClient.getServer does not return, falls back to the
        // branch below.
        int currentServerId = LocalConfig.getCurrentServerId();
        // Cleared first so a repeated init does not add the two groups again.
        this.serverGroupList.clear();
        ServerGroup sio = new ServerGroup();
        if (UIConsts.isTextCN()) {
            sio.serveName = "最近登录服务器";
        } else if (UIConsts.isTextEn()) {
            sio.serveName = "Recent Server";
        } else if (UIConsts.isTextFt()) {
            sio.serveName = "最近登錄的服務器";
        }
        if (currentServerId == -1 || NetClient.getServer(currentServerId) == null) {
            // In this case the number of known servers is stored as the id.
            sio.serverListId.add(Integer.valueOf(NetClient.serverList.size()));
        } else {
            sio.serverListId.add(Integer.valueOf(currentServerId));
        }
        this.serverGroupList.add(sio);
        sio = new ServerGroup();
        if (UIConsts.isTextCN()) {
            sio.serveName = "全部服务器";
        } else if (UIConsts.isTextEn()) {
            sio.serveName = "All Servers";
        } else if (UIConsts.isTextFt()) {
            sio.serveName = "全部服務器";
        }
        // Ids are copied in serverList order; refList sorts them when the grid is built.
        for (int j = 0; j < NetClient.serverList.size(); j++) {
            sio.serverListId.add(Integer.valueOf(NetClient.serverList.get(j).id));
        }
        this.serverGroupList.add(sio);
        // Each init starts on the recent group. Both refresh calls below read selectGroupId, so it
        // must be set before them.
        this.selectGroupId = 0;
        refMainList();
        refList();
    }

    public void clear() {
    }

    /**
     * The background frame is painted first and super.draw last, so the added lists and button
     * appear above the background and labels.
     */
    public void draw(Graphics g) {
        this.main.getFrame(38).paintFrame(g);
        // The CN and FT text is drawn at size 16, and any other language at size 12.
        if (UIConsts.isTextCN() || UIConsts.isTextFt()) {
            ShootGame.instance.font.setSize(16);
        } else {
            ShootGame.instance.font.setSize(12);
        }
        g.setColor(15505220);
        // The five label strings are centred on areas 3 to 7 with anchor 3, the same anchor used
        // for the centred text in the list items.
        ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_SERVER0, this.rcas[3].centerX(), this.rcas[3].centerY(), 3);
        ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_SERVER1, this.rcas[4].centerX(), this.rcas[4].centerY(), 3);
        ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_SERVER2, this.rcas[5].centerX(), this.rcas[5].centerY(), 3);
        ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_SERVER3, this.rcas[6].centerX(), this.rcas[6].centerY(), 3);
        ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_SERVER4, this.rcas[7].centerX(), this.rcas[7].centerY(), 3);
        g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        super.draw(g);
    }

    public void dismiss() {
    }

    public void showDialog(boolean isNormalMode) {
    }

    /**
     * Builds one row per group, each sized from the first collision area of frame 57. The list is
     * reset once all rows are in.
     */
    private void refMainList() {
        ServersGroupItem item;
        this.mainlist.items.clear();
        for (int i = 0; i < this.serverGroupList.size(); i++) {
            item = new ServersGroupItem(this.main, this.main.getFrame(57).collides[0], this.mainlist, 57, -1, -1, -1);
            item.setIdxName(i, this.serverGroupList.get(i).serveName);
            this.mainlist.items.add(item);
        }
        this.mainlist.reset();
    }

    /**
     * Replaces every cell with new ones for the group at selectGroupId, so highlight flags are
     * recomputed from UISelectServer rather than kept.
     */
    private void refList() {
        this.serverlist.items.clear();
        ServerGroup serverItemObj = this.serverGroupList.get(this.selectGroupId);
        for (int i = 0; i < serverItemObj.serverListId.size(); i++) {
            ServerItem item = new ServerItem(this.main, this.main.getFrame(48).collides[1], this.serverlist, 48, -1, -1, -1);
            Integer serverId = serverItemObj.serverListId.get(i);
            // Each cell gets whatever NetClient.getServer returns for its id; a null result leaves
            // the cell blank in paintItem.
            item.setData(serverId, NetClient.getServer(serverId));
            this.serverlist.items.add(item);
        }
        // highest server id first
        this.serverlist.items.sort(new Comparator<List.ListItem>() {
            public int compare(List.ListItem o1, List.ListItem o2) {
                // Subtracting o1's id from o2's puts higher ids first, for example ids 3, 10 and 7
                // come out as 10, 7, 3.
                return ((ServerItem) o2).serverId - ((ServerItem) o1).serverId;
            }
        });
        this.serverlist.reset();
    }

    /**
     * Of all the events, only a click from the close button does anything here, and it closes the
     * dialog without a choice.
     */
    public void onEvent(AbsUI source, AbsUI.Event e) {
        if (e.id == Button.UIEVENT_BTN_CLICKED) {
            if (this.btnClose == source) {
                UIDialog.dimissCurrentDialog();
            }
        } else {
            int i = e.id;
        }
    }
}
