/*
 * Describes a single mail, with its type and status codes held as constants and its goods held in
 * an attachment. Both constructors assign a random UUID. The empty constructor also stamps the
 * current time and starts with an empty attachment, while the full one takes every other value
 * from the caller.
 */
package com.brivavan.user.entity;

import com.brivavan.engine.util.SerializableBean;

import java.util.UUID;

public class Mail extends SerializableBean{
	private static final long serialVersionUID = 1L;
	public static final int TYPE_SYSTEM_BROADCAST = 0;
	public static final int TYPE_SYSTEM_REWARD = 2;
	public static final int TYPE_SYSTEM_FIGHT_REPORT = 3;
	
	public static final int STATUS_UNREAD = 0;
	public static final int STATUS_READ = 1;
	public static final int STATUS_DELETED = 2;
	
	public String uuid = "";
	public int from_user_id;
	public int to_user_id;
	public String from_user_nick = "";
	public String to_nick = "";
	public long time;
	public int type;
	public String title = "";
	public String content = "";
	public int status;
	public MailAttachment attachment = new MailAttachment();
	
	public Mail() {
		this.uuid = UUID.randomUUID().toString();
		this.time = System.currentTimeMillis();
	}

	/**
	 * Null nicks fall back to the empty-string defaults. Title, content and attachment are stored
	 * as given, without that null check.
	 */
	public Mail(int type, long time, int from_id, String from_nick, int to_id, String to_nick,
			String title, String content, int status, MailAttachment attachment) {
		this.uuid = UUID.randomUUID().toString();
		this.type = type;
		this.time = time;
		this.from_user_id = from_id;
		if(from_nick!=null){
			this.from_user_nick = from_nick;
		}
		this.to_user_id = to_id;
		if(to_nick!=null){
			this.to_nick = to_nick;
		}
		this.title = title;
		this.content = content;
		this.status = status;
		this.attachment = attachment;
	}
	
	/**
	 * Returns the text form built by MailAttachment.encode, which is the string decode takes back.
	 */
	public String getAttachmentString(){
		return this.attachment.encode();
	}

	/**
	 * Only an unread mail moves to read; a read or deleted mail keeps its status, so marking as
	 * read never revives a deleted mail.
	 */
	public void setRead() {
		if(status != STATUS_UNREAD)return;
		status = STATUS_READ;
	}
	
	public String toString() {
		return from_user_id+" "+to_user_id+" "+time+" "+title+" "+content;
	}

}
