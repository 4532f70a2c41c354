/*
 * Keeps a static, shared map of countdown timers keyed by int. addTimer hands out keys counting up
 * from 1000, addWeaponTimer stores under a caller-chosen key, replacing any timer already there,
 * and getLastSecond reports the time left.
 */
package com.brivavan.ui;

import java.util.Date;
import java.util.HashMap;

public class DCTimer {
	private static int id=1000;
	public static HashMap<Integer, TimerObject> times=new HashMap<Integer, TimerObject>();
	
	public static int addTimer(long tms){
		TimerObject to=new TimerObject(tms);
		times.put(id, to);
		id++;
		return id-1;
	}
	
	public static int addWeaponTimer(long tms,int wid){
		TimerObject to=new TimerObject(tms);
		times.put(wid, to);
		return wid;
	}
	
	public static TimerObject getTimer(int wid){
		return times.get(wid);
	}

	
	public static boolean isOwn(int wid){
		return times.containsKey(wid);
	}
	
	public static void reMove(int wid){
		times.remove(wid);
	}
	
	public static class TimerObject {
		public long m_count=0;//总时间，秒
		public int day;
		public int hours;
		public int minute;
		public int second;
		private long m_start=0;//创建时间，秒
		public TimerObject( long tms){
			m_count=tms;
			Date now = new Date();
			m_start=now.getTime()/1000;
		}
		/**
		 * Remaining seconds are the total minus whole seconds since creation, clamped at 0, and
		 * also split into fields: 90061 left gives day 1, hours 1, minute 1, second 1.
		 */
		public int getLastSecond(){
			Date now = new Date();
			int nows=(int)(now.getTime()/1000);
			int last=Math.max((int)(m_count-(nows-m_start)),0);
			day=last/(24*3600);
			hours=(last%(24*3600))/3600;
			minute=(last%3600)/60;
			second = last%60;
			return last;
		}
		
	}
}
