package com.brivavan.user.entity;

import com.brivavan.engine.util.SerializableBean;

/** An item of a mail attachment; SerializableBean builds it by reflection. */
public class MailGoods extends SerializableBean {
	private static final long serialVersionUID = 1L;
}
