/*
 * Manages timed status effects on a Player. The static debuffTable holds one template per effect
 * id, and each DebuffItem in player.buff is the runtime state of an applied effect. addBuff
 * creates or refreshes an item, and setOn/setOff call calculateAttr(false) on the owner so its
 * stats can be rebuilt from the getTotal* sums. updateDebuff expires items and applies poison
 * ticks, and paintDebuff draws overlays. debuffTable must be filled before any of these run,
 * because every lookup indexes it by item id.
 */
package com.brivavan.game.shoot.logic;

import com.badlogic.gdx.utils.Array;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.j2me.lcdui.Graphics;

public class Buff {

	public static final int BUFF_TYPE_SPEEDUP=0;
	public static final int BUFF_TYPE_HPPROMOTE=1;
	public static final int BUFF_TYPE_ATK=2;
	public static final int BUFF_TYPE_DFS=3;
	public static final int BUFF_TYPE_WEAPONRECOIL=4;
	public static final int BUFF_TYPE_LOADPCT=5;
	public static final int BUFF_TYPE_KNOCKBACK=6;
	public static final int BUFF_TYPE_DAMAGEPCT=7;
	public static final int BUFF_TYPE_ARMORPEIECING=8;
	public static final int BUFF_TYPE_BOOST=9;
	public static final int BUFF_TYPE_JUMP=9;
	public static final int BUFF_TYPE_MOVE=10;
	public static final int BUFF_TYPE_DAMAGEOFF=10;

	public static final int BUFF_TYPE_POISON = 21;// 中毒
	public static final int BUFF_TYPE_FREEZE= 22;// 冻结
	public static final int BUFF_TYPE_BLIND= 23;// 致盲
	public static final int BUFF_TYPE_GOD= 24;// 无敵
	public static final int BUFF_TYPE_CHARM= 25;// 魅惑


	/**
	 * Indexed directly by DebuffItem id (debuffTable[d.id]), so each template's array position
	 * must equal its id; an id past the end throws ArrayIndexOutOfBoundsException.
	 */
	public static DebuffTableItem[] debuffTable;
	/**
	 * Template values for one effect: the Pct, boost and damageOff fields are summed by the
	 * getTotal* methods and the st_ flags are read by the has* checks; a duration of -1 keeps the
	 * effect from ever expiring in updateDebuff.
	 */
	public static class DebuffTableItem{
	//---------模板数据----------
		public int id;
		public String name;
		public long duration ;
		public float HPPct ;
		public float AtkPct ;
		public float DfsPct;
		public float weaponRecoilPct;
		public float LoadPct ;
		public float knockBackPct;
		public int weaponMag ;
		public float armorPeiercing ;
		public float DamagePct ;
		public boolean st_blind;
		public boolean st_freeze;
		public boolean st_Charm;
		public boolean st_god;
		public boolean st_poison;
		public float speedPct;
		public float boost;
		public float damageOff;

		@Override
		public String toString() {
			return "DebuffTableItem [id=" + id + ", name=" + name
					+ ", duration=" + duration + ", HPPct=" + HPPct
					+ ", AtkPct=" + AtkPct + ", DfsPct=" + DfsPct
					+ ", weaponRecoilPct=" + weaponRecoilPct + ", LoadPct="
					+ LoadPct + ", knockBackPct=" + knockBackPct
					+ ", weaponMag=" + weaponMag + ", armorPeiercing="
					+ armorPeiercing + ", DamagePct=" + DamagePct
					+ ", speedPct=" + speedPct + "]";
		}



	}
	/**
	 * Runtime state of an applied effect; addBuff refreshes an existing item with the same id
	 * instead of adding a second, so a player holds at most one item per id.
	 */
	public static class DebuffItem{
	//---------運行數據----------
		public int id ;
		public boolean on ;
		public long spawnTime;
		/**
		 * Starts at 0, so the first poison tick lands on the first update after spawn, since the
		 * current time minus 0 exceeds 1000.
		 */
		public long poisonDotTimer;
		private long duration;
		private Player sourcePlayer;


		/**
		 * Copies only id and duration from the template and leaves the item off; addBuff adds it
		 * to the owner's list and then calls setOn.
		 */
		public DebuffItem(Player p,DebuffTableItem dt){
			ShootGame.log(dt.name+"生成,所有者"+p.getName());
			this.id=dt.id;
			duration=dt.duration;
			sourcePlayer=p;
		}

		/**
		 * on is set before calculateAttr runs so the recalculated sums include this item.
		 */
		public void setOn(){
			ShootGame.log("buff开始");
			this.on=true;

			spawnTime=System.currentTimeMillis();
			sourcePlayer.calculateAttr(false);
		}
		/**
		 * Clearing on first makes the recalculation leave this item out.
		 */
		public void setOff(){
			ShootGame.log("buff结束");
			on=false;
			sourcePlayer.calculateAttr(false);
		}
		/**
		 * Restarts the duration window only; attributes are not recalculated because the set of
		 * active items does not change.
		 */
		public void refresh(){

			spawnTime=System.currentTimeMillis();
		}

	}
	/**
	 * For each active item with a finite duration, once elapsed time exceeds duration the item is
	 * switched off, then removed, and i is stepped back so the item that shifts into slot i is
	 * still visited. Example: spawnTime 10000 and duration 3000 means at 13001 the elapsed 3001 >
	 * 3000 and it expires.
	 */
	public static void updateDebuff(Player player) {
		for(int i=0;i<player.buff.size;i++){
			DebuffItem d=player.buff.get(i);
			if(d.on){
			long c=System.currentTimeMillis();
			if(d.duration!=-1){
				if(c-d.spawnTime>d.duration){
					d.setOff();
					removeBuff(player, d.id);
					int id = d.id;
					i--;
					continue;
				}
				}
				// Poison ticks at most once per 1000 ms and takes 5% of current HP, at least 1.
				// Example: HP 150 gives 7.5, and (int)(142.5) sets HP to 142; HP 10 gives 0.5,
				// raised to 1, so HP becomes 9.
				if (d.id == BUFF_TYPE_POISON) {
					long ct = System.currentTimeMillis();
					if (ct - d.poisonDotTimer > 1000) {
						d.poisonDotTimer = ct;
						int hp = player.getHP();
						float poisonDamage = (hp * POISON_PCT);
						if (poisonDamage < 1) {
							poisonDamage = 1;
						}
						player.setHP((int) (hp - poisonDamage));
					}
				}
			}
		}

	}
	public static final float POISON_PCT = 0.05f;

	/**
	 * damageOff plays action 7 of buffPlayer at the player position; freeze shows frame 92 for the
	 * first 200 ms after spawnTime, then 91, 8 below pos.y; charm cycles frames 93, 94, 95 every
	 * 100 ms, drawn 90 above pos.y.
	 */
	public static void paintDebuff(Graphics g, Player player) {


		if (hasDamageOff(player)) {
			player.buffPlayer.setAction(7, false);
			player.buffPlayer.paint(g, player.pos.x, player.pos.y);
		}
		DebuffItem hasFreeze = hasFreeze(player);
		if (hasFreeze != null) {
			player.buffPlayer
					.getFrame(
							System.currentTimeMillis() - hasFreeze.spawnTime > 200 ? 91
									: 92).paint(g, player.pos.x,
									player.pos.y + 8, false);
		}
		if (hasCharm(player)) {
			player.buffPlayer
					.getFrame(
							(int) (93 + (System.currentTimeMillis() / 100)
									% 3))
					.paint(g, player.pos.x, player.pos.y - 90, false);
		}

	}

	/**
	 * Shared scratch field written by hasBoost and hasDamageOff; after a call it holds the last
	 * item examined and is never reset.
	 */
	private static DebuffItem currentBuffItem;
	/**
	 * Returns on the first active item whose template has a positive boost; inactive items are
	 * ignored.
	 */
	private static boolean hasBoost(Player p){
		Array<DebuffItem> debuff=p.buff;
		for(int i=0;i<debuff.size;i++){
			currentBuffItem=debuff.get(i);
			if(currentBuffItem.on){
			DebuffTableItem dt=debuffTable[currentBuffItem.id];
				if(dt.boost>0){
					return true;
				}
			}
		}
		return false;
	}
	private static boolean hasDamageOff(Player p){
		Array<DebuffItem> debuff=p.buff;
		for(int i=0;i<debuff.size;i++){
			currentBuffItem=debuff.get(i);
			if(currentBuffItem.on){
			DebuffTableItem dt=debuffTable[currentBuffItem.id];
				if(dt.damageOff>0){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * An existing item with this id only has its timer restarted; otherwise the item is added to
	 * p.buff before setOn, so the calculateAttr call inside setOn already sees it in the list.
	 */
	public static void addBuff(Player p,int id){
		DebuffItem d=getBuffItem(p, id);
		if(d!=null){
			d.refresh();
		}else{
			DebuffTableItem dt=debuffTable[id];
			ShootGame.log(dt.toString());
			DebuffItem d1= new DebuffItem(p, dt);
			p.buff.add(d1);
			d1.setOn();
		}
	}
	/**
	 * Matches on id whether or not the item is on; returns null when none matches.
	 */
	public static DebuffItem getBuffItem(Player p,int id){
		DebuffItem d;
		for(int i=0;i<p.buff.size;i++){
			d=p.buff.get(i);
			if(d.id==id){
				return d;
			}
		}
		return null;
	}
	/**
	 * Drops every item without calling setOff, so no attribute recalculation happens here.
	 */
	public static void clearBuff(Player p){
		p.buff.clear();
	}
	/**
	 * Removes by id without touching on or recalculating attributes; updateDebuff calls setOff
	 * before this.
	 */
	public static void removeBuff(Player p,int id){
		for(int i=0;i<p.buff.size;i++){
			if(p.buff.get(i).id==id){
				p.buff.removeIndex(i);
			}
		}
	}
	/**
	 * Same pattern as the other getTotal* sums: only items with on true count and their template
	 * values are added up, giving 0 when nothing is active. Example: active items with HPPct 0.1
	 * and -0.2 give -0.1.
	 */
	public static float getTotalHPPct(Player player) {
		float HPPct=0;
		Array<DebuffItem> debuff=player.buff;
		for(int i=0;i<debuff.size;i++){
			DebuffItem d=debuff.get(i);
			if(d.on){
				DebuffTableItem dt=debuffTable[d.id];
				if(dt.HPPct!=0){
					HPPct+=dt.HPPct;
				}
			}
		}
		return HPPct;
	}
	public static float getTotalAtkPct(Player player) {
		float AtkPct=0;
		Array<DebuffItem> debuff=player.buff;
		for(int i=0;i<debuff.size;i++){
			DebuffItem d=debuff.get(i);
			if(d.on){
				DebuffTableItem dt=debuffTable[d.id];
				if(dt.AtkPct!=0){
					AtkPct+=dt.AtkPct;
				}
			}
		}
		return AtkPct;
	}
	public static float getTotalDfsPct(Player player) {
		float DfsPct=0;
		Array<DebuffItem> debuff=player.buff;
		for(int i=0;i<debuff.size;i++){
			DebuffItem d=debuff.get(i);
			if(d.on){
				DebuffTableItem dt=debuffTable[d.id];
				if(dt.DfsPct!=0){
					DfsPct+=dt.DfsPct;
				}
			}
		}
		return DfsPct;
	}
	public static float getTotalWeaponRecoilPct(Player player) {
		float weaponRecoilPct=0;
		Array<DebuffItem> debuff=player.buff;
		for(int i=0;i<debuff.size;i++){
			DebuffItem d=debuff.get(i);
			if(d.on){
				DebuffTableItem dt=debuffTable[d.id];
				if(dt.weaponRecoilPct!=0){
					weaponRecoilPct+=dt.weaponRecoilPct;
				}
			}
		}
		return weaponRecoilPct;
	}

	public static float getTotalLoadPct(Player player) {
		float LoadPct=0;
		Array<DebuffItem> debuff=player.buff;
		for(int i=0;i<debuff.size;i++){
			DebuffItem d=debuff.get(i);
			if(d.on){
				DebuffTableItem dt=debuffTable[d.id];
				if(dt.LoadPct!=0){
					LoadPct+=dt.LoadPct;
				}
			}
		}
		return LoadPct;
	}
	public static float getTotalKnockBackPct(Player player) {
		float knockBackPct=0;
		Array<DebuffItem> debuff=player.buff;
		for(int i=0;i<debuff.size;i++){
			DebuffItem d=debuff.get(i);
			if(d.on){
				DebuffTableItem dt=debuffTable[d.id];
				if(dt.knockBackPct!=0){
					knockBackPct+=dt.knockBackPct;
				}
			}
		}
		return knockBackPct;
	}
	public static float getTotalArmorPeiercing(Player player) {
		return 0;
	}
	public static float getTotalDamagePct(Player player) {
		return 0;
	}
	public static float getTotalSpeedPct(Player player) {
		float speedPct=0;
		Array<DebuffItem> debuff=player.buff;
		for(int i=0;i<debuff.size;i++){
			DebuffItem d=debuff.get(i);
			if(d.on){
				DebuffTableItem dt=debuffTable[d.id];
				if(dt.speedPct!=0){
					speedPct+=dt.speedPct;
				}
			}
		}
		return speedPct;
	}
	public static float getTotalBoost(Player player) {
		float boost=0;
		Array<DebuffItem> debuff=player.buff;
		for(int i=0;i<debuff.size;i++){
			DebuffItem d=debuff.get(i);
			if(d.on){
				DebuffTableItem dt=debuffTable[d.id];
				if(dt.boost!=0){
					boost+=dt.boost;
				}
			}
		}
		return boost;
	}
	public static float getTotalDamageOff(Player player) {

		float DamageOff=0;
		Array<DebuffItem> debuff=player.buff;
		for(int i=0;i<debuff.size;i++){
			DebuffItem d=debuff.get(i);
			if(d.on){
				DebuffTableItem dt=debuffTable[d.id];
				if(dt.damageOff!=0){
					DamageOff+=dt.damageOff;
				}
			}
		}
		return DamageOff;

	}



	public static float getTotalJump(Player player) {
		return 0;
	}

	/**
	 * Like the other has* checks, returns on the first active item whose template flag is set.
	 */
	public static boolean hasBlind(Player p) {
		Array<DebuffItem> debuff = p.buff;
		for (int i = 0; i < debuff.size; i++) {
			DebuffItem d = debuff.get(i);
			if (d.on) {
				DebuffTableItem dt = debuffTable[d.id];
				if (dt.st_blind) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean hasCharm(Player p) {
		Array<DebuffItem> debuff = p.buff;
		for (int i = 0; i < debuff.size; i++) {
			DebuffItem d = debuff.get(i);
			if (d.on) {
				DebuffTableItem dt = debuffTable[d.id];
				if (dt.st_Charm) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the item itself rather than a boolean so paintDebuff can read its spawnTime.
	 */
	public static DebuffItem hasFreeze(Player p) {
		Array<DebuffItem> debuff = p.buff;
		for (int i = 0; i < debuff.size; i++) {
			DebuffItem d = debuff.get(i);
			if (d.on) {
				DebuffTableItem dt = debuffTable[d.id];
				if (dt.st_freeze) {
					return d;
				}
			}
		}
		return null;
	}

	public static boolean hasPoison(Player p) {
		Array<DebuffItem> debuff = p.buff;
		for (int i = 0; i < debuff.size; i++) {
			DebuffItem d = debuff.get(i);
			if (d.on) {
				DebuffTableItem dt = debuffTable[d.id];
				if (dt.st_poison) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean hasGod(Player p) {
		Array<DebuffItem> debuff = p.buff;
		for (int i = 0; i < debuff.size; i++) {
			DebuffItem d = debuff.get(i);
			if (d.on) {
				DebuffTableItem dt = debuffTable[d.id];
				if (dt.st_god) {
					return true;
				}
			}
		}
		return false;
	}
}
