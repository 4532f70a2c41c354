/*
 * Converts beans to and from a compact binary record stream by reflection. write walks the runtime
 * class's public non-static fields and emits, for each non-null one, its name, a one-byte type tag
 * and its value through a DataOutputStream, then closes the stream with the name "Z" and TYPE_END.
 * read consumes such records and assigns each value to the public field of the same name,
 * recursing into nested beans, bean arrays and bean lists, which saveBean and saveBean2 frame as a
 * 4-byte length followed by the nested bean's own record stream. writeChangedData emits the same
 * format but only for fields that serializableBeanEquals finds different from a second bean, and
 * that comparison in turn compares nested beans by the bytes getData produces.
 */
package com.brivavan.engine.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

/**
 * Serialized state lives in public instance fields of subclasses; getFields() also returns these
 * public static tag constants, which write and read skip or never match because they are static.
 * read creates nested beans with newInstance, so any bean class stored in a field, array slot or
 * list needs an accessible no-argument constructor.
 */
public class SerializableBean implements Serializable{

	/**
	 * Applies only to Java's built-in serialization; the custom record format written here carries
	 * no version of its own.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Written after the sentinel name "Z" as the last record; read breaks out of its loop when a
	 * record's tag equals this byte, which is how a nested read stops at the end of its own bean.
	 */
	public static byte TYPE_END = -1;

	/** 1 */
	public static byte TYPE_BOOLEAN = 0;
	/**
	 * Scalar tags: the value follows the tag in DataOutputStream's encoding of that primitive, and
	 * strings use writeUTF's 2-byte length prefix.
	 */
	public static byte TYPE_BYTE = 1;
	public static byte TYPE_SHORT = 2;
	public static byte TYPE_INT = 3;
	public static byte TYPE_FLOAT = 4;
	public static byte TYPE_LONG = 5;
	public static byte TYPE_DOUBLE = 6;
	public static byte TYPE_STRING = 7;
	public static byte TYPE_BEAN = 8;

	/**
	 * Tags for the three AntiCrackNum types: the value is stored as the int, float or long
	 * returned by getValue, and read rebuilds it through the matching one-argument constructor.
	 */
	public static byte TYPE_ANTI_CRACK_NUM = 33;
	public static byte TYPE_ANTI_CRACK_NUMF = 34;
	public static byte TYPE_ANTI_CRACK_NUML = 35;
	
	/** 1D */
	public static byte TYPE_BOOL_ARRAY = 9;
	/**
	 * One-dimensional array tags: a 4-byte element count follows the tag, then the elements; byte
	 * arrays are written as one raw block.
	 */
	public static byte TYPE_BYTE_ARRAY = 10;
	public static byte TYPE_SHORT_ARRAY = 11;
	public static byte TYPE_INT_ARRAY = 12;
	public static byte TYPE_FLOAT_ARRAY = 13;
	public static byte TYPE_LONG_ARRAY = 14;
	public static byte TYPE_DOUBLE_ARRAY = 15;
	public static byte TYPE_STRING_ARRAY = 16;
	public static byte TYPE_BEAN_ARRAY = 17;
	
	/**
	 * In this group the F variant is 18 and the plain one 19, the reverse of the scalar group's 33
	 * and 34, so a tag cannot be derived from another by a fixed offset.
	 */
	public static byte TYPE_ANTI_CRACK_NUMF_ARRAY = 18;
	public static byte TYPE_ANTI_CRACK_NUM_ARRAY = 19;
	public static byte TYPE_ANTI_CRACK_NUML_ARRAY = 20;
	
	/** ARRARY_LIST */
	public static byte TYPE_BOOL_ARRAYLIST = 21;
	/**
	 * List tags are chosen from the field's declared generic element type, not from the runtime
	 * classes of the elements; each is followed by a 4-byte count and then the elements.
	 */
	public static byte TYPE_BYTE_ARRYALIST = 22;
	public static byte TYPE_SHORT_ARRAYLIST = 23;
	public static byte TYPE_INT_ARRAYLIST = 24;
	public static byte TYPE_FLOAT_ARRAYLIST = 25;
	public static byte TYPE_LONG_ARRAYLIST = 26;
	public static byte TYPE_DOUBLE_ARRAYLIST = 27;
	public static byte TYPE_STRING_ARRAYLIST = 28;
	public static byte TYPE_BEAN_ARRAYLIST = 29;
	
	/**
	 * List tags for the AntiCrackNum types, numbered after the scalar AntiCrackNum tags rather
	 * than beside the other list tags.
	 */
	public static byte TYPE_ANTI_CRACK_NUM_ARRAYLIST = 36;
	public static byte TYPE_ANTI_CRACK_NUMF_ARRAYLIST = 37;
	public static byte TYPE_ANTI_CRACK_NUML_ARRAYLIST = 38;
	
	/** 2D */
	public static byte TYPE_BOOL_ARRAY_D2 = 30;
	/**
	 * Two-dimensional tags: an outer row count, then for each row its own count and elements, so
	 * rows of different lengths survive a round trip.
	 */
	public static byte TYPE_INT_ARRAY_D2 = 31;
	public static byte TYPE_STRING_ARRAY_D2 = 32;

	public SerializableBean() {
	}

	/**
	 * Returns the whole bean as one byte array in write's format, or null if writing fails.
	 */
	public byte[] getData() {
		try {
			ByteArrayOutputStream bou = new ByteArrayOutputStream();
			DataOutputStream dou = new DataOutputStream(bou);
			// write turns any failure into a RuntimeException, which the catch below turns into a
			// null return.
			write(dou);
			dou.close();
			bou.close();
			// Closing a ByteArrayOutputStream has no effect, so the full buffer is still available
			// after close.
			byte[] data = bou.toByteArray();
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Writes each non-null public instance field as a UTF name, one type byte, then the value. Counts for
	 * arrays and lists are 4-byte ints, and nested beans carry a 4-byte length prefix. Field order
	 * follows getFields(), but read looks fields up by name, so read does not depend on that
	 * order. The output ends with the name "Z" and TYPE_END.
	 */
	public void write(DataOutputStream dou) {
		try {
			// getFields returns public fields of this class and its superclasses in an order the
			// JDK does not specify.
			Field[] fields = this.getClass().getFields();
			for (int i = 0; i < fields.length; i++) {
				Field f = fields[i];

				// Static fields are skipped, which keeps the tag constants out of every record
				// stream.
				if (Modifier.isStatic(f.getModifiers()))
					continue;
				else {
					if (Modifier.isPrivate(f.getModifiers()))
						continue;
				}
				// A null field writes no record at all, so on read the receiving bean keeps
				// whatever value that field already had.
				Object o = f.get(this);
				if (o == null)
					continue;
				// The name is written before the tag so that read can look up the target field and
				// decide how to treat the value that follows.
				dou.writeUTF(f.getName());

				if (o instanceof Long) {
					dou.writeByte(TYPE_LONG);
					dou.writeLong(((Long) o).longValue());
				} else if (o instanceof Double) {
					dou.writeByte(TYPE_DOUBLE);
					dou.writeDouble(((Double) o).doubleValue());
				} else if (o instanceof Boolean) {
					dou.writeByte(TYPE_BOOLEAN);
					dou.writeBoolean(((Boolean) o).booleanValue());
				} else if (o instanceof Integer) {
					dou.writeByte(TYPE_INT);
					dou.writeInt(((Integer) o).intValue());
				} else if (o instanceof Float) {
					dou.writeByte(TYPE_FLOAT);
					dou.writeFloat(((Float) o).floatValue());
				} else if (o instanceof Short) {
					dou.writeByte(TYPE_SHORT);
					dou.writeShort(((Short) o).shortValue());
				} else if (o instanceof Byte) {
					dou.writeByte(TYPE_BYTE);
					dou.writeByte(((Byte) o).byteValue());
				} else if (o instanceof String) {
					dou.writeByte(TYPE_STRING);
					String str = (String) o;
					// writeUTF encodes modified UTF-8 behind a 2-byte length, so a string longer
					// than 65535 encoded bytes throws and aborts the whole write through the
					// RuntimeException below.
					dou.writeUTF((String) str);
				} else if (o instanceof byte[]) {
					dou.writeByte(TYPE_BYTE_ARRAY);
					byte[] values = (byte[]) o;
					dou.writeInt(values.length);
					// For example {1, 2} becomes 00 00 00 02 01 02: the count, then the bytes.
					dou.write(values);
				} else if (o instanceof boolean[]) {
					dou.writeByte(TYPE_BOOL_ARRAY);
					boolean[] values = (boolean[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeBoolean(values[j]);
					}
				} else if (o instanceof int[]) {
					dou.writeByte(TYPE_INT_ARRAY);
					int[] values = (int[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeInt(values[j]);
					}
				} else if (o instanceof short[]) {
					dou.writeByte(TYPE_SHORT_ARRAY);
					short[] values = (short[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeShort(values[j]);
					}
				} else if (o instanceof float[]) {
					dou.writeByte(TYPE_FLOAT_ARRAY);
					float[] values = (float[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeFloat(values[j]);
					}
				} else if (o instanceof long[]) {
					dou.writeByte(TYPE_LONG_ARRAY);
					long[] values = (long[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeLong(values[j]);
					}
				} else if (o instanceof double[]) {
					dou.writeByte(TYPE_DOUBLE_ARRAY);
					double[] values = (double[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeDouble(values[j]);
					}
					
				} else if (o instanceof String[]) {
					dou.writeByte(TYPE_STRING_ARRAY);
					String[] values = (String[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						// A null element makes writeUTF throw, ending the whole write.
						dou.writeUTF(values[j]);
					}
				}else if (o instanceof AntiCrackNumF[]) {
					dou.writeByte(TYPE_ANTI_CRACK_NUMF_ARRAY);
					AntiCrackNumF[] values = (AntiCrackNumF[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						// Each element's getValue result is written, so a null element throws
						// here.
						dou.writeFloat(values[j].getValue());
					}
				} else if (o instanceof AntiCrackNum[]) {
					dou.writeByte(TYPE_ANTI_CRACK_NUM_ARRAY);
					AntiCrackNum[] values = (AntiCrackNum[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeInt(values[j].getValue());
					}
				}else if (o instanceof AntiCrackNumL[]) {
					dou.writeByte(TYPE_ANTI_CRACK_NUML_ARRAY);
					AntiCrackNumL[] values = (AntiCrackNumL[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeLong(values[j].getValue());
					}
				}else if (o instanceof SerializableBean[]) {
					dou.writeByte(TYPE_BEAN_ARRAY);
					SerializableBean[] beans=(SerializableBean[]) o;
					dou.writeInt(beans.length);
					for (int j = 0; j < beans.length; j++) {
						// Null slots are written as empty beans so the element count and the
						// framing stay aligned; each such slot costs 8 bytes (length 4 plus the
						// 4-byte terminator).
						if (beans[j] == null) {
							saveBean(dou, new SerializableBean());
						} else {
							saveBean(dou, beans[j]);
						}
					}

				} else if (o instanceof boolean[][]) {
					dou.writeByte(TYPE_BOOL_ARRAY_D2);
					boolean[][] values = (boolean[][]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						// Each row carries its own count before its elements, so the reader can
						// size every row separately.
						dou.writeInt(values[j].length);
						for (int k = 0; k < values[j].length; k++) {
							dou.writeBoolean(values[j][k]);
						}
					}
				} else if (o instanceof int[][]) {
					dou.writeByte(TYPE_INT_ARRAY_D2);
					int[][] values = (int[][]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeInt(values[j].length);
						for (int k = 0; k < values[j].length; k++) {
							dou.writeInt(values[j][k]);
						}
					}
				} else if (o instanceof String[][]) {
					dou.writeByte(TYPE_STRING_ARRAY_D2);
					String[][] values = (String[][]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeInt(values[j].length);
						for (int k = 0; k < values[j].length; k++) {
							dou.writeUTF(values[j][k]);
						}
					}
				}else if (o instanceof AntiCrackNum) {
					dou.writeByte(TYPE_ANTI_CRACK_NUM);
					AntiCrackNum bean = (AntiCrackNum) o;
					dou.writeInt(bean.getValue());
				}else if (o instanceof AntiCrackNumF) {
					dou.writeByte(TYPE_ANTI_CRACK_NUMF);
					AntiCrackNumF bean = (AntiCrackNumF) o;
					dou.writeFloat(bean.getValue());
				}else if (o instanceof AntiCrackNumL) {
					dou.writeByte(TYPE_ANTI_CRACK_NUML);
					AntiCrackNumL bean = (AntiCrackNumL) o;
					dou.writeLong(bean.getValue());
				}else if (o instanceof SerializableBean) {
					dou.writeByte(TYPE_BEAN);
					SerializableBean bean = (SerializableBean) o;
					if (bean == null) {
						saveBean(dou, new SerializableBean());
					} else {
						saveBean(dou, bean);
					}
				} else if (o instanceof ArrayList){
					// The element type comes from the field declaration, so a raw ArrayList field
					// fails this cast and aborts the write.
					ParameterizedType trueType = (ParameterizedType) f.getGenericType();
					// For a class element type toString gives "class " plus the binary name, which
					// is the same string the comparisons below build from Integer.class and the
					// others.
					String elementClassName = trueType.getActualTypeArguments()[0].toString();
					if(elementClassName.equals(Integer.class.toString())){
						dou.writeByte(TYPE_INT_ARRAYLIST);
						ArrayList<Integer> beans=(ArrayList<Integer>)o;
						dou.writeInt(beans.size());
						for(int j=0;j<beans.size();j++){
							dou.writeInt(((Integer)beans.get(j)).intValue());
						}
					}else if(elementClassName.equals(Long.class.toString())){
						dou.writeByte(TYPE_LONG_ARRAYLIST);
						ArrayList<Long> beans=(ArrayList<Long>)o;
						dou.writeInt(beans.size());
						for(int j=0;j<beans.size();j++){
							dou.writeLong(((Long)beans.get(j)).longValue());
						}
					}else if(elementClassName.equals(String.class.toString())){
						dou.writeByte(TYPE_STRING_ARRAYLIST);
						ArrayList<String> beans=(ArrayList<String>)o;
						dou.writeInt(beans.size());
						for(int j=0;j<beans.size();j++){
							dou.writeUTF(beans.get(j));
						}
					}else if(elementClassName.equals(Short.class.toString())){
						dou.writeByte(TYPE_SHORT_ARRAYLIST);
						ArrayList<Short> beans=(ArrayList<Short>)o;
						dou.writeInt(beans.size());
						for(int j=0;j<beans.size();j++){
							dou.writeShort(((Short)beans.get(j)).shortValue());
						}
					}else if(elementClassName.equals(Byte.class.toString())){
						dou.writeByte(TYPE_BYTE_ARRYALIST);
						ArrayList<Byte> beans=(ArrayList<Byte>)o;
						dou.writeInt(beans.size());
						for(int j=0;j<beans.size();j++){
							dou.writeByte(((Byte)beans.get(j)).byteValue());
						}
					}else if(elementClassName.equals(Boolean.class.toString())){
						dou.writeByte(TYPE_BOOL_ARRAYLIST);
						ArrayList<Boolean> beans=(ArrayList<Boolean>)o;
						dou.writeInt(beans.size());
						for(int j=0;j<beans.size();j++){
							dou.writeBoolean(((Boolean)beans.get(j)).booleanValue());
						}
					}else if(elementClassName.equals(Double.class.toString())){
						dou.writeByte(TYPE_DOUBLE_ARRAYLIST);
						ArrayList<Double> beans=(ArrayList<Double>)o;
						dou.writeInt(beans.size());
						for(int j=0;j<beans.size();j++){
							dou.writeDouble(((Double)beans.get(j)).doubleValue());
						}
					}else if(elementClassName.equals(Float.class.toString())){
						dou.writeByte(TYPE_FLOAT_ARRAYLIST);
						ArrayList<Float> beans=(ArrayList<Float>)o;
						dou.writeInt(beans.size());
						for(int j=0;j<beans.size();j++){
							dou.writeFloat(((Float)beans.get(j)).floatValue());
						}
					}else if (elementClassName.equals(AntiCrackNum.class.toString())) {
						dou.writeByte(TYPE_ANTI_CRACK_NUM_ARRAYLIST);
						ArrayList<AntiCrackNum> beans = (ArrayList<AntiCrackNum>) o;
						dou.writeInt(beans.size());
						for (int j = 0; j < beans.size(); j++) {
							dou.writeInt(beans.get(j).getValue());
						}
					}else if (elementClassName.equals(AntiCrackNumF.class.toString())) {
						dou.writeByte(TYPE_ANTI_CRACK_NUMF_ARRAYLIST);
						ArrayList<AntiCrackNumF> beans = (ArrayList<AntiCrackNumF>) o;
						dou.writeInt(beans.size());
						for (int j = 0; j < beans.size(); j++) {
							dou.writeFloat(beans.get(j).getValue());
						}
					}else if (elementClassName.equals(AntiCrackNumL.class.toString())) {
						dou.writeByte(TYPE_ANTI_CRACK_NUML_ARRAYLIST);
						ArrayList<AntiCrackNumL> beans = (ArrayList<AntiCrackNumL>) o;
						dou.writeInt(beans.size());
						for (int j = 0; j < beans.size(); j++) {
							dou.writeLong(beans.get(j).getValue());
						}
					}else{
						dou.writeByte(TYPE_BEAN_ARRAYLIST);
						ArrayList<SerializableBean> beans=(ArrayList<SerializableBean>) o;
						dou.writeInt(beans.size());
						for (int j = 0; j < beans.size(); j++) {
							// Null elements become empty beans, as with bean arrays, so the count
							// written above stays correct.
							if (beans.get(j) == null) {
								saveBean(dou, new SerializableBean());
							} else {
								saveBean(dou, (SerializableBean) beans.get(j));
							}
						}
					}
				}else {
					// Other value types get a message on standard error and no type byte or value.
					System.err.println("未知类型！");
				}

			}
			// The sentinel name is read by read before the tag, so it must be a valid UTF record
			// even though it matches no field.
			dou.writeUTF("Z");
			dou.writeByte(TYPE_END);
		} catch (Exception e) {
			// The stack trace is printed and the failure rethrown unchecked; getData catches it,
			// while saveBean lets it propagate to the enclosing write.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes records in write's format, but only for fields whose value in this differs from the
	 * same field's value in copy according to serializableBeanEquals, and it ends with the same
	 * terminator. Nested bean fields go through saveBean2 with copy's value of that field, so they
	 * too carry only their changed fields. Unlike write, any failure is printed and swallowed, so
	 * the caller gets no signal and dou may be left holding a partial record list without the
	 * terminator.
	 */
	public void writeChangedData(DataOutputStream dou, SerializableBean copy) {
		try {
			Field[] fields = this.getClass().getFields();
			// fields2 is paired with fields by index, so both beans are expected to be of the same
			// class to line the arrays up.
			Field[] fields2 = copy.getClass().getFields();
			for (int i = 0; i < fields.length; i++) {
				Field f = fields[i];
				Field f2 = fields2[i];
				// copyChild is copy's value for this field only when that value is itself a bean;
				// for array and list fields it stays null, so their elements are written in full
				// against no baseline.
				SerializableBean copyChild = null;
				if (f2.get(copy) instanceof SerializableBean) {
					copyChild = (SerializableBean) f2.get(copy);
				}

				if (Modifier.isStatic(f.getModifiers()))
					continue;
				else {
					if (Modifier.isPrivate(f.getModifiers()))
						continue;
				}

				// Unchanged fields, including fields null in both beans, produce no record.
				if (serializableBeanEquals(f.get(this), f.get(copy))) {
					continue;
				}

				Object o = f.get(this);
				// A field that is null here is omitted even when copy's value was non-null.
				if (o == null)
					continue;
				dou.writeUTF(f.getName());
				if (o instanceof Long) {
					dou.writeByte(TYPE_LONG);
					dou.writeLong(((Long) o).longValue());
				} else if (o instanceof Double) {
					dou.writeByte(TYPE_DOUBLE);
					dou.writeDouble(((Double) o).doubleValue());
				} else if (o instanceof Boolean) {
					dou.writeByte(TYPE_BOOLEAN);
					dou.writeBoolean(((Boolean) o).booleanValue());
				} else if (o instanceof Integer) {
					dou.writeByte(TYPE_INT);
					dou.writeInt(((Integer) o).intValue());
				} else if (o instanceof Float) {
					dou.writeByte(TYPE_FLOAT);
					dou.writeFloat(((Float) o).floatValue());
				} else if (o instanceof Short) {
					dou.writeByte(TYPE_SHORT);
					dou.writeShort(((Short) o).shortValue());
				} else if (o instanceof Byte) {
					dou.writeByte(TYPE_BYTE);
					dou.writeByte(((Byte) o).byteValue());
				} else if (o instanceof String) {
					dou.writeByte(TYPE_STRING);
					String str = (String) o;
					dou.writeUTF((String) str);
				} else if (o instanceof byte[]) {
					dou.writeByte(TYPE_BYTE_ARRAY);
					byte[] values = (byte[]) o;
					dou.writeInt(values.length);
					dou.write(values);
				} else if (o instanceof boolean[]) {
					dou.writeByte(TYPE_BOOL_ARRAY);
					boolean[] values = (boolean[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeBoolean(values[j]);
					}
				} else if (o instanceof int[]) {
					dou.writeByte(TYPE_INT_ARRAY);
					int[] values = (int[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeInt(values[j]);
					}
				} else if (o instanceof short[]) {
					dou.writeByte(TYPE_SHORT_ARRAY);
					short[] values = (short[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeShort(values[j]);
					}
				} else if (o instanceof float[]) {
					dou.writeByte(TYPE_FLOAT_ARRAY);
					float[] values = (float[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeFloat(values[j]);
					}
				} else if (o instanceof long[]) {
					dou.writeByte(TYPE_LONG_ARRAY);
					long[] values = (long[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeLong(values[j]);
					}
				} else if (o instanceof double[]) {
					dou.writeByte(TYPE_DOUBLE_ARRAY);
					double[] values = (double[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeDouble(values[j]);
					}
				} else if (o instanceof String[]) {
					dou.writeByte(TYPE_STRING_ARRAY);
					String[] values = (String[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeUTF(values[j]);
					}
				} else if (o instanceof AntiCrackNumF[]) {
					dou.writeByte(TYPE_ANTI_CRACK_NUMF_ARRAY);
					AntiCrackNumF[] values = (AntiCrackNumF[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeFloat(values[j].getValue());
					}
				} else if (o instanceof AntiCrackNum[]) {
					dou.writeByte(TYPE_ANTI_CRACK_NUM_ARRAY);
					AntiCrackNum[] values = (AntiCrackNum[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeInt(values[j].getValue());
					}
				} else if (o instanceof AntiCrackNumL[]) {
					dou.writeByte(TYPE_ANTI_CRACK_NUML_ARRAY);
					AntiCrackNumL[] values = (AntiCrackNumL[]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeLong(values[j].getValue());
					}
				} else if (o instanceof SerializableBean[]) {
					dou.writeByte(TYPE_BEAN_ARRAY);
					SerializableBean[] beans = (SerializableBean[]) o;
					dou.writeInt(beans.length);
					for (int j = 0; j < beans.length; j++) {
						if (beans[j] == null) {
							// Null slots become empty beans so the element count written above
							// stays aligned with the framed bodies.
							saveBean2(dou, new SerializableBean(), copyChild);
						} else {
							saveBean2(dou, beans[j], copyChild);
						}
					}

				} else if (o instanceof boolean[][]) {
					dou.writeByte(TYPE_BOOL_ARRAY_D2);
					boolean[][] values = (boolean[][]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeInt(values[j].length);
						for (int k = 0; k < values[j].length; k++) {
							dou.writeBoolean(values[j][k]);
						}
					}
				} else if (o instanceof int[][]) {
					dou.writeByte(TYPE_INT_ARRAY_D2);
					int[][] values = (int[][]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeInt(values[j].length);
						for (int k = 0; k < values[j].length; k++) {
							dou.writeInt(values[j][k]);
						}
					}
				} else if (o instanceof String[][]) {
					dou.writeByte(TYPE_STRING_ARRAY_D2);
					String[][] values = (String[][]) o;
					dou.writeInt(values.length);
					for (int j = 0; j < values.length; j++) {
						dou.writeInt(values[j].length);
						for (int k = 0; k < values[j].length; k++) {
							dou.writeUTF(values[j][k]);
						}
					}
				} else if (o instanceof AntiCrackNum) {
					dou.writeByte(TYPE_ANTI_CRACK_NUM);
					AntiCrackNum bean = (AntiCrackNum) o;
					dou.writeInt(bean.getValue());
				} else if (o instanceof AntiCrackNumF) {
					dou.writeByte(TYPE_ANTI_CRACK_NUMF);
					AntiCrackNumF bean = (AntiCrackNumF) o;
					dou.writeFloat(bean.getValue());
				} else if (o instanceof AntiCrackNumL) {
					dou.writeByte(TYPE_ANTI_CRACK_NUML);
					AntiCrackNumL bean = (AntiCrackNumL) o;
					dou.writeLong(bean.getValue());
				} else if (o instanceof SerializableBean) {
					dou.writeByte(TYPE_BEAN);
					SerializableBean bean = (SerializableBean) o;
					if (bean == null) {
						// saveBean2 writes only the differences from copyChild, or the whole bean
						// when copyChild is null.
						saveBean2(dou, new SerializableBean(), copyChild);
					} else {
						saveBean2(dou, bean, copyChild);
					}
				} else if (o instanceof ArrayList) {
					ParameterizedType trueType = (ParameterizedType) f.getGenericType();
					String elementClassName = trueType.getActualTypeArguments()[0].toString();
					if (elementClassName.equals(Integer.class.toString())) {
						dou.writeByte(TYPE_INT_ARRAYLIST);
						ArrayList<Integer> beans = (ArrayList<Integer>) o;
						dou.writeInt(beans.size());
						for (int j = 0; j < beans.size(); j++) {
							dou.writeInt(((Integer) beans.get(j)).intValue());
						}
					} else if (elementClassName.equals(Long.class.toString())) {
						dou.writeByte(TYPE_LONG_ARRAYLIST);
						ArrayList<Long> beans = (ArrayList<Long>) o;
						dou.writeInt(beans.size());
						for (int j = 0; j < beans.size(); j++) {
							dou.writeLong(((Long) beans.get(j)).longValue());
						}
					} else if (elementClassName.equals(String.class.toString())) {
						dou.writeByte(TYPE_STRING_ARRAYLIST);
						ArrayList<String> beans = (ArrayList<String>) o;
						dou.writeInt(beans.size());
						for (int j = 0; j < beans.size(); j++) {
							dou.writeUTF(beans.get(j));
						}
					} else if (elementClassName.equals(Short.class.toString())) {
						dou.writeByte(TYPE_SHORT_ARRAYLIST);
						ArrayList<Short> beans = (ArrayList<Short>) o;
						dou.writeInt(beans.size());
						for (int j = 0; j < beans.size(); j++) {
							dou.writeShort(((Short) beans.get(j)).shortValue());
						}
					} else if (elementClassName.equals(Byte.class.toString())) {
						dou.writeByte(TYPE_BYTE_ARRYALIST);
						ArrayList<Byte> beans = (ArrayList<Byte>) o;
						dou.writeInt(beans.size());
						for (int j = 0; j < beans.size(); j++) {
							dou.writeByte(((Byte) beans.get(j)).byteValue());
						}
					} else if (elementClassName.equals(Boolean.class.toString())) {
						dou.writeByte(TYPE_BOOL_ARRAYLIST);
						ArrayList<Boolean> beans = (ArrayList<Boolean>) o;
						dou.writeInt(beans.size());
						for (int j = 0; j < beans.size(); j++) {
							dou.writeBoolean(((Boolean) beans.get(j)).booleanValue());
						}
					} else if (elementClassName.equals(Double.class.toString())) {
						dou.writeByte(TYPE_DOUBLE_ARRAYLIST);
						ArrayList<Double> beans = (ArrayList<Double>) o;
						dou.writeInt(beans.size());
						for (int j = 0; j < beans.size(); j++) {
							dou.writeDouble(((Double) beans.get(j)).doubleValue());
						}
					} else if (elementClassName.equals(Float.class.toString())) {
						dou.writeByte(TYPE_FLOAT_ARRAYLIST);
						ArrayList<Float> beans = (ArrayList<Float>) o;
						dou.writeInt(beans.size());
						for (int j = 0; j < beans.size(); j++) {
							dou.writeFloat(((Float) beans.get(j)).floatValue());
						}
					} else if (elementClassName.equals(AntiCrackNum.class.toString())) {
						dou.writeByte(TYPE_ANTI_CRACK_NUM_ARRAYLIST);
						ArrayList<AntiCrackNum> beans = (ArrayList<AntiCrackNum>) o;
						dou.writeInt(beans.size());
						for (int j = 0; j < beans.size(); j++) {
							dou.writeInt(beans.get(j).getValue());
						}
					} else if (elementClassName.equals(AntiCrackNumF.class.toString())) {
						dou.writeByte(TYPE_ANTI_CRACK_NUMF_ARRAYLIST);
						ArrayList<AntiCrackNumF> beans = (ArrayList<AntiCrackNumF>) o;
						dou.writeInt(beans.size());
						for (int j = 0; j < beans.size(); j++) {
							dou.writeFloat(beans.get(j).getValue());
						}
					} else if (elementClassName.equals(AntiCrackNumL.class.toString())) {
						dou.writeByte(TYPE_ANTI_CRACK_NUML_ARRAYLIST);
						ArrayList<AntiCrackNumL> beans = (ArrayList<AntiCrackNumL>) o;
						dou.writeInt(beans.size());
						for (int j = 0; j < beans.size(); j++) {
							dou.writeLong(beans.get(j).getValue());
						}
					} else {
						dou.writeByte(TYPE_BEAN_ARRAYLIST);
						ArrayList<SerializableBean> beans = (ArrayList<SerializableBean>) o;
						dou.writeInt(beans.size());
						for (int j = 0; j < beans.size(); j++) {
							if (beans.get(j) == null) {
								saveBean2(dou, new SerializableBean(), copyChild);
							} else {
								// Elements are diffed against copyChild when there is one, and
								// written in full through saveBean otherwise.
								if (copyChild != null) {
									saveBean2(dou, (SerializableBean) beans.get(j), copyChild);
								} else {
									saveBean(dou, (SerializableBean) beans.get(j));
								}
							}
						}
					}
				} else {
					System.err.println("未知类型！");
				}
			}
			dou.writeUTF("Z");
			dou.writeByte(TYPE_END);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares two field values for writeChangedData. Null equals only null, beans are equal when
	 * getData yields identical bytes (so field order and every nested value count), arrays are
	 * compared element by element, lists by size and then per element, and anything else falls
	 * back to o1.equals(o2). o2 is cast to o1's type, so values of different types throw
	 * ClassCastException instead of returning false.
	 */
	public static boolean serializableBeanEquals(Object o1, Object o2) {
		if (o1 == null || o2 == null)
			return o1 == o2;
		if (o1 instanceof SerializableBean) {
			SerializableBean b1 = (SerializableBean) o1;
			SerializableBean b2 = (SerializableBean) o2;
			// Byte comparison makes the result depend only on what write would emit; null fields
			// are absent from both byte arrays and so cannot cause a difference.
			byte[] bs1 = b1.getData();
			byte[] bs2 = b2.getData();
			if (bs1.length != bs2.length)
				return false;
			for (int i = 0; i < bs1.length; i++) {
				if (bs1[i] != bs2[i])
					return false;
			}
			return true;
		}

		if (o1 instanceof boolean[]) {
			boolean[] a1 = (boolean[]) o1;
			boolean[] a2 = (boolean[]) o2;
			if (a1.length != a2.length)
				return false;
			for (int i = 0; i < a1.length; i++) {
				if (a1[i] != a2[i])
					return false;
			}
			return true;
		}
		if (o1 instanceof byte[]) {
			byte[] a1 = (byte[]) o1;
			byte[] a2 = (byte[]) o2;
			if (a1.length != a2.length)
				return false;
			for (int i = 0; i < a1.length; i++) {
				if (a1[i] != a2[i])
					return false;
			}
			return true;
		}
		if (o1 instanceof short[]) {
			short[] a1 = (short[]) o1;
			short[] a2 = (short[]) o2;
			if (a1.length != a2.length)
				return false;
			for (int i = 0; i < a1.length; i++) {
				if (a1[i] != a2[i])
					return false;
			}
			return true;
		}
		if (o1 instanceof int[]) {
			int[] a1 = (int[]) o1;
			int[] a2 = (int[]) o2;
			if (a1.length != a2.length)
				return false;
			for (int i = 0; i < a1.length; i++) {
				if (a1[i] != a2[i])
					return false;
			}
			return true;
		}
		if (o1 instanceof float[]) {
			float[] a1 = (float[]) o1;
			float[] a2 = (float[]) o2;
			if (a1.length != a2.length)
				return false;
			for (int i = 0; i < a1.length; i++) {
				// Primitive != on floats means an array holding NaN never equals itself, while
				// 0.0f and -0.0f compare equal.
				if (a1[i] != a2[i])
					return false;
			}
			return true;
		}
		if (o1 instanceof long[]) {
			long[] a1 = (long[]) o1;
			long[] a2 = (long[]) o2;
			if (a1.length != a2.length)
				return false;
			for (int i = 0; i < a1.length; i++) {
				if (a1[i] != a2[i])
					return false;
			}
			return true;
		}
		if (o1 instanceof double[]) {
			double[] a1 = (double[]) o1;
			double[] a2 = (double[]) o2;
			if (a1.length != a2.length)
				return false;
			for (int i = 0; i < a1.length; i++) {
				// Same float semantics for doubles: NaN is always unequal, and positive and
				// negative zero are equal.
				if (a1[i] != a2[i])
					return false;
			}
			return true;
		}
		if (o1 instanceof String[]) {
			String[] a1 = (String[]) o1;
			String[] a2 = (String[]) o2;
			if (a1.length != a2.length)
				return false;
			for (int i = 0; i < a1.length; i++) {
				// Element-wise equals: a null element in a1 throws NullPointerException.
				if (!a1[i].equals(a2[i]))
					return false;
			}
			return true;
		}
		
		if (o1 instanceof AntiCrackNumF[]) {
			AntiCrackNumF[] a1 = (AntiCrackNumF[]) o1;
			AntiCrackNumF[] a2 = (AntiCrackNumF[]) o2;
			if (a1.length != a2.length)
				return false;
			for (int i = 0; i < a1.length; i++) {
				// AntiCrackNum arrays are compared by their getValue results, not by the objects'
				// own equals.
				if (a1[i].getValue() != a2[i].getValue())
					return false;
			}
			return true;
		}
		if (o1 instanceof AntiCrackNum[]) {
			AntiCrackNum[] a1 = (AntiCrackNum[]) o1;
			AntiCrackNum[] a2 = (AntiCrackNum[]) o2;
			if (a1.length != a2.length)
				return false;
			for (int i = 0; i < a1.length; i++) {
				if (a1[i].getValue() != a2[i].getValue())
					return false;
			}
			return true;
		}
		if (o1 instanceof AntiCrackNumL[]) {
			AntiCrackNumL[] a1 = (AntiCrackNumL[]) o1;
			AntiCrackNumL[] a2 = (AntiCrackNumL[]) o2;
			if (a1.length != a2.length)
				return false;
			for (int i = 0; i < a1.length; i++) {
				if (a1[i].getValue() != a2[i].getValue())
					return false;
			}
			return true;
		}
		if (o1 instanceof boolean[][]) {
			boolean[][] a1 = (boolean[][]) o1;
			boolean[][] a2 = (boolean[][]) o2;
			if (a1.length != a2.length)
				return false;
			for (int i = 0; i < a1.length; i++) {
				// Row lengths are compared before the elements so that a shorter row in a2 cannot
				// cause an index error.
				if (a1[i].length != a2[i].length)
					return false;
				for (int j = 0; j < a1[i].length; j++) {
					if (a1[i][j] != a2[i][j])
						return false;
				}
			}
			return true;
		}
		if (o1 instanceof int[][]) {
			int[][] a1 = (int[][]) o1;
			int[][] a2 = (int[][]) o2;
			if (a1.length != a2.length)
				return false;
			for (int i = 0; i < a1.length; i++) {
				if (a1[i].length != a2[i].length)
					return false;
				for (int j = 0; j < a1[i].length; j++) {
					if (a1[i][j] != a2[i][j])
						return false;
				}
			}
			return true;
		}
		if (o1 instanceof String[][]) {
			String[][] a1 = (String[][]) o1;
			String[][] a2 = (String[][]) o2;
			if (a1.length != a2.length)
				return false;
			for (int i = 0; i < a1.length; i++) {
				if (a1[i].length != a2[i].length)
					return false;
				for (int j = 0; j < a1[i].length; j++) {
					if (!a1[i][j].equals(a2[i][j]))
						return false;
				}
			}
			return true;
		}
		if (o1 instanceof ArrayList) {
			ArrayList o1a = (ArrayList) o1;
			ArrayList o2a = (ArrayList) o2;
			if (o1a.size() != o2a.size())
				return false;
			else {
				// Two empty lists are equal whatever their declared element types.
				if (o1a.size() == 0)
					return true;
			}
			// The first element decides the comparison mode for the whole list: if it is a bean,
			// every pair is compared recursively by bytes.
			if (o1a.get(0) instanceof SerializableBean) {
				for (int i = 0; i < o1a.size(); i++) {
					if (!serializableBeanEquals(o1a.get(i), o2a.get(i)))
						return false;
				}
			} else {
				for (int i = 0; i < o1a.size(); i++) {
					// Other elements use equals, so a null element in o1a throws
					// NullPointerException.
					if (!o1a.get(i).equals(o2a.get(i)))
						return false;
				}
			}
			return true;
		} else {
			return o1.equals(o2);
		}
	}

	/**
	 * The nested bean is written to a temporary buffer first so its byte length is known before
	 * its body; read uses that 4-byte length to skip the bean when no target field or slot exists.
	 * For an empty bean the output is 00 00 00 04 followed by 00 01 5A FF.
	 */
	private void saveBean(DataOutputStream dou, SerializableBean bean) throws IOException {
		ByteArrayOutputStream bou = new ByteArrayOutputStream();
		DataOutputStream tdou = new DataOutputStream(bou);
		bean.write(tdou);
		byte[] values = bou.toByteArray();
		dou.writeInt(values.length);
		dou.write(values);
		// Closing happens after toByteArray, which is fine because DataOutputStream has already
		// passed every byte straight into the ByteArrayOutputStream.
		tdou.close();
	}

	/**
	 * Same as saveBean, except that the nested body holds only the fields that differ from copy,
	 * or all fields when copy is null.
	 */
	private void saveBean2(DataOutputStream dou, SerializableBean bean, SerializableBean copy) throws IOException {
		ByteArrayOutputStream bou = new ByteArrayOutputStream();
		DataOutputStream tdou = new DataOutputStream(bou);
		// With no baseline the full bean is written, so the reader cannot tell a diff body from a
		// full body except by which fields are present.
		if (copy == null) {
			bean.write(tdou);
		} else {
			bean.writeChangedData(tdou, copy);
		}
		byte[] values = bou.toByteArray();
		dou.writeInt(values.length);
		dou.write(values);
		tdou.close();
	}

	/**
	 * Reads records until a TYPE_END tag or until available() reports no bytes, assigning each
	 * value to the public field of the same name. Names with no matching field still have their
	 * value consumed so the stream stays aligned. Nested beans are instantiated from the class of
	 * the field's current value, so a bean field that is null has its body skipped and stays null.
	 * Any exception is printed and swallowed, and fields assigned before the failure keep their
	 * new values.
	 */
	public void read(DataInputStream dis) {
		try {
			Field[] fields = this.getClass().getFields();
			// The loop runs only while available() is positive, so the stream must report its
			// remaining bytes, as a ByteArrayInputStream does; a nested read on the same stream
			// ends at its own TYPE_END, not at available() == 0.
			int dataLen = dis.available();
			while (dataLen > 0) {
				String name = dis.readUTF();
				byte type = dis.readByte();
				Field field = getField(fields, name);
				// property is the field's current value, used as the template for nested beans,
				// bean arrays and lists; it is null when the name matches no field or the field is
				// null.
				Object property = null;
				if (field == null) {
					property = null;
				} else {
					property = field.get(this);
				}

				Object o = null;
				if (type == TYPE_LONG) {
					o = dis.readLong();
				} else if (type == TYPE_DOUBLE) {
					o = dis.readDouble();
				} else if (type == TYPE_BOOLEAN) {
					o = dis.readBoolean();
				} else if (type == TYPE_FLOAT) {
					o = Float.valueOf(dis.readFloat());
				} else if (type == TYPE_INT) {
					o = dis.readInt();
				} else if (type == TYPE_BYTE) {
					o = dis.readByte();
				} else if (type == TYPE_STRING) {
					o = dis.readUTF();
				} else if (type == TYPE_BYTE_ARRAY) {
					// readLength rejects negative counts and counts larger than the remaining
					// bytes before allocating: a count of 0x7FFFFFFF with 10 bytes left throws
					// IOException, which ends the read at the catch below.
					int len = readLength(dis);
					byte[] values = new byte[len];
					dis.read(values);
					o = values;
				} else if (type == TYPE_SHORT_ARRAY) {
					int len = readLength(dis);
					short[] array = new short[len];
					for (int i = 0; i < array.length; i++) {
						array[i] = dis.readShort();
					}
					o = array;
				} else if (type == TYPE_BOOL_ARRAY) {
					int len = readLength(dis);
					boolean[] array = new boolean[len];
					for (int i = 0; i < array.length; i++) {
						array[i] = dis.readBoolean();
					}
					o = array;
				} else if (type == TYPE_INT_ARRAY) {
					int len = readLength(dis);
					int[] array = new int[len];
					for (int i = 0; i < array.length; i++) {
						array[i] = dis.readInt();
					}
					o = array;
				} else if (type == TYPE_FLOAT_ARRAY) {
					int len = readLength(dis);
					float[] array = new float[len];
					for (int i = 0; i < array.length; i++) {
						array[i] = dis.readFloat();
					}
					o = array;
				} else if (type == TYPE_LONG_ARRAY) {
					int len = readLength(dis);
					long[] array = new long[len];
					for (int i = 0; i < array.length; i++) {
						array[i] = dis.readLong();
					}
					o = array;
				} else if (type == TYPE_DOUBLE_ARRAY) {
					int len = readLength(dis);
					double[] array = new double[len];
					for (int i = 0; i < array.length; i++) {
						array[i] = dis.readDouble();
					}
					o = array;
				} else if (type == TYPE_STRING_ARRAY) {
					int len = readLength(dis);
					String[] array = new String[len];
					for (int i = 0; i < array.length; i++) {
						array[i] = dis.readUTF();
					}
					o = array;
				}else if (type == TYPE_ANTI_CRACK_NUMF_ARRAY) {
					// AntiCrackNum values are rebuilt from their stored primitives through the
					// one-argument constructors.
					int len = readLength(dis);
					AntiCrackNumF[] array = new AntiCrackNumF[len];
					for (int i = 0; i < array.length; i++) {
						array[i] = new AntiCrackNumF(dis.readFloat());
					}
					o = array;
				} else if (type == TYPE_ANTI_CRACK_NUM_ARRAY) {
					int len = readLength(dis);
					AntiCrackNum[] array = new AntiCrackNum[len];
					for (int i = 0; i < array.length; i++) {
						array[i] = new AntiCrackNum(dis.readInt());
					}
					o = array;
				} else if (type == TYPE_ANTI_CRACK_NUML_ARRAY) {
					int len = readLength(dis);
					AntiCrackNumL[] array = new AntiCrackNumL[len];
					for (int i = 0; i < array.length; i++) {
						array[i] = new AntiCrackNumL(dis.readLong());
					}
					o = array;
				} else if (type == TYPE_BOOL_ARRAY_D2) {
					int len = readLength(dis);
					boolean[][] array = new boolean[len][];
					for (int i = 0; i < array.length; i++) {
						// Each row's count is checked by readLength separately, so rows may differ
						// in length.
						array[i] = new boolean[readLength(dis)];
						for (int j = 0; j < array[i].length; j++) {
							array[i][j] = dis.readBoolean();
						}
					}
					o = array;
				} else if (type == TYPE_INT_ARRAY_D2) {
					int len = readLength(dis);
					int[][] array = new int[len][];
					for (int i = 0; i < array.length; i++) {
						array[i] = new int[readLength(dis)];
						for (int j = 0; j < array[i].length; j++) {
							array[i][j] = dis.readInt();
						}
					}
					o = array;
				} else if (type == TYPE_STRING_ARRAY_D2) {
					int len = readLength(dis);
					String[][] array = new String[len][];
					for (int i = 0; i < array.length; i++) {
						array[i] = new String[readLength(dis)];
						for (int j = 0; j < array[i].length; j++) {
							array[i][j] = dis.readUTF();
						}
					}
					o = array;
				}else if (type == TYPE_ANTI_CRACK_NUM) {
					int value = dis.readInt();
					AntiCrackNum n = new AntiCrackNum(value);
					o = n;
				}else if (type == TYPE_ANTI_CRACK_NUMF) {
					float value = dis.readFloat();
					AntiCrackNumF n = new AntiCrackNumF(value);
					o = n;
				}else if (type == TYPE_ANTI_CRACK_NUML) {
					long value = dis.readLong();
					AntiCrackNumL n = new AntiCrackNumL(value);
					o = n;
				}else if (type == TYPE_BEAN) {
					// Without a template the body is skipped using its length prefix and o stays
					// null, so a known but null bean field is set to null again.
					if (property == null) {
						int len = readLength(dis);
						byte[] values = new byte[len];
						dis.readFully(values);
					} else {
						// Here the length prefix is read but not used: the nested read parses the
						// body straight from dis up to its TYPE_END.
						int len = dis.readInt();
						// The field's current object is not updated in place; a fresh instance of
						// the same runtime class replaces it.
						SerializableBean bean = (SerializableBean) property.getClass().newInstance();
						bean.read(dis);
						o = bean;
					}
				} else if (type == TYPE_SHORT) {
					o = dis.readShort();
				} else if (type == TYPE_BEAN_ARRAY) {
					// The bean-array count is read with readInt, not readLength.
					int len = dis.readInt();
					if (property == null) {
						for (int i = 0; i < len; i++) {
							int len2 = readLength(dis);
							byte[] values = new byte[len2];
							dis.readFully(values);
						}
					} else {
						// The existing array is reused and its length never changes: if the field
						// holds 2 slots and the stream has 3 beans, the third is skipped, and
						// slots holding null are skipped too.
						Object[] objClasses =(Object[]) (property);
						for (int i = 0; i < len; i++) {
							if (i >= objClasses.length || objClasses[i] == null) {
								int len2 = readLength(dis);
								byte[] values = new byte[len2];
								dis.readFully(values);
							} else {
								int len2 = dis.readInt();
								// Each filled slot is replaced by a fresh instance of the class of
								// the object that was in it.
								SerializableBean bean = (SerializableBean) objClasses[i].getClass().newInstance();
								bean.read(dis);
								objClasses[i] = bean;
							}
						}
						o = objClasses;
					}

				} else if (type==TYPE_INT_ARRAYLIST || type==TYPE_LONG_ARRAYLIST || type==TYPE_STRING_ARRAYLIST 
						|| type==TYPE_BEAN_ARRAYLIST ||type==TYPE_SHORT_ARRAYLIST || type==TYPE_BYTE_ARRYALIST || type==TYPE_BOOL_ARRAYLIST 
						|| type==TYPE_DOUBLE_ARRAYLIST || type==TYPE_FLOAT_ARRAYLIST || type == TYPE_ANTI_CRACK_NUM_ARRAYLIST 
						|| type == TYPE_ANTI_CRACK_NUMF_ARRAYLIST || type == TYPE_ANTI_CRACK_NUML_ARRAYLIST){
					
					// With no target list every element is read and discarded by its tag's width,
					// bean elements via their length prefix, to stay aligned with the next record.
					if (property == null) {
						int len = dis.readInt();
						for(int i=0;i<len;i++){
							if (type==TYPE_INT_ARRAYLIST) {									
								dis.readInt();
							}else if (type==TYPE_LONG_ARRAYLIST) {					
								dis.readLong();
							}else if (type==TYPE_STRING_ARRAYLIST) {					
								dis.readUTF();
							}else if (type==TYPE_SHORT_ARRAYLIST) {						
								dis.readShort();
							}else if (type==TYPE_BYTE_ARRYALIST) {						
								dis.readByte();
							}else if (type==TYPE_BOOL_ARRAYLIST) {						
								dis.readBoolean();
							}else if (type==TYPE_DOUBLE_ARRAYLIST) {						
								dis.readDouble();
							}else if (type==TYPE_FLOAT_ARRAYLIST) {						
								dis.readFloat();
							}else if (type == TYPE_ANTI_CRACK_NUM_ARRAYLIST) {						
								dis.readInt();
							}else if (type == TYPE_ANTI_CRACK_NUMF_ARRAYLIST) {						
								dis.readFloat();
							}else if (type == TYPE_ANTI_CRACK_NUML_ARRAYLIST) {						
								dis.readLong();
							}else if (type == TYPE_BEAN_ARRAYLIST) {	
								int len2 = readLength(dis);
								byte[] values = new byte[len2];
								dis.readFully(values);
							}
						}
					} else if (property instanceof ArrayList) {
						
						// As in write, the element type comes from the field's generic
						// declaration, so the list field must be declared with a type argument.
						ParameterizedType trueType = (ParameterizedType) field.getGenericType();
						String elementClassName = trueType.getActualTypeArguments()[0].toString();
						// Type.toString for a class is "class " plus its name, and substring(6)
						// drops that 6-character prefix to get a name Class.forName accepts; clazz
						// is used only to instantiate bean elements.
						Class<?> clazz = Class.forName(trueType.getActualTypeArguments()[0].toString().substring(6));
						byte arrayListBeanType=-1;
						ArrayList<Object> objClasses=null;	
						
						// The element type maps to the same tag that write chose for this
						// declaration.
						if(elementClassName.equals(Integer.class.toString())){
							arrayListBeanType=TYPE_INT_ARRAYLIST;
							objClasses =(ArrayList<Object>) (property);
						}else if(elementClassName.equals(Long.class.toString())){
							arrayListBeanType=TYPE_LONG_ARRAYLIST;
							objClasses =(ArrayList<Object>) (property);
						}else if(elementClassName.equals(String.class.toString())){
							arrayListBeanType=TYPE_STRING_ARRAYLIST;
							objClasses =(ArrayList<Object>) (property);
						}else if(elementClassName.equals(Short.class.toString())){
							arrayListBeanType=TYPE_SHORT_ARRAYLIST;
							objClasses =(ArrayList<Object>) (property);
						}else if(elementClassName.equals(Byte.class.toString())){
							arrayListBeanType=TYPE_BYTE_ARRYALIST;
							objClasses =(ArrayList<Object>) (property);
						}else if(elementClassName.equals(Boolean.class.toString())){
							arrayListBeanType=TYPE_BOOL_ARRAYLIST;
							objClasses =(ArrayList<Object>) (property);
						}else if(elementClassName.equals(Double.class.toString())){
							arrayListBeanType=TYPE_DOUBLE_ARRAYLIST;
							objClasses =(ArrayList<Object>) (property);
						}else if(elementClassName.equals(Float.class.toString())){
							arrayListBeanType=TYPE_FLOAT_ARRAYLIST;
							objClasses =(ArrayList<Object>) (property);
						}else if (elementClassName.equals(AntiCrackNum.class.toString())) {
							arrayListBeanType = TYPE_ANTI_CRACK_NUM_ARRAYLIST;
							objClasses = (ArrayList<Object>) (property);
						}else if (elementClassName.equals(AntiCrackNumF.class.toString())) {
							arrayListBeanType = TYPE_ANTI_CRACK_NUMF_ARRAYLIST;
							objClasses = (ArrayList<Object>) (property);
						}else if (elementClassName.equals(AntiCrackNumL.class.toString())) {
							arrayListBeanType = TYPE_ANTI_CRACK_NUML_ARRAYLIST;
							objClasses = (ArrayList<Object>) (property);
						}else{
							arrayListBeanType=TYPE_BEAN_ARRAYLIST;
							objClasses =(ArrayList<Object>) (property);
						}
						

						// The list held by the field is refilled: the stream holds the whole list.
						objClasses.clear();
						// The element count is read with readInt, not readLength.
						int len = dis.readInt();
						for (int i = 0; i < len; i++) {
							if(arrayListBeanType==TYPE_INT_ARRAYLIST){
								objClasses.add(dis.readInt());
							}else if(arrayListBeanType==TYPE_LONG_ARRAYLIST){
								objClasses.add(dis.readLong());
							}else if(arrayListBeanType==TYPE_STRING_ARRAYLIST){
								objClasses.add(dis.readUTF());
							}else if(arrayListBeanType==TYPE_SHORT_ARRAYLIST){
								objClasses.add(dis.readShort());
							}else if(arrayListBeanType==TYPE_BYTE_ARRYALIST){
								objClasses.add(dis.readByte());
							}else if(arrayListBeanType==TYPE_BOOL_ARRAYLIST){
								objClasses.add(dis.readBoolean());
							}else if(arrayListBeanType==TYPE_DOUBLE_ARRAYLIST){
								objClasses.add(dis.readDouble());
							}else if(arrayListBeanType==TYPE_FLOAT_ARRAYLIST){
								objClasses.add(dis.readFloat());
							}else if (type == TYPE_ANTI_CRACK_NUM_ARRAYLIST) {
								objClasses.add(new AntiCrackNum(dis.readInt()));
							}else if (type == TYPE_ANTI_CRACK_NUMF_ARRAYLIST) {
								objClasses.add(new AntiCrackNumF(dis.readFloat()));
							}else if (type == TYPE_ANTI_CRACK_NUML_ARRAYLIST) {
								objClasses.add(new AntiCrackNumL(dis.readLong()));
							}else if(arrayListBeanType==TYPE_BEAN_ARRAYLIST){
								 // The length prefix is read and not used; the nested read parses
								 // the element body up to its TYPE_END.
								 int len2 = dis.readInt();
								 SerializableBean bean = (SerializableBean) clazz.newInstance();
								 bean.read(dis);
								 objClasses.add(bean);
							}
						}
						// o is the field's own list object, so the assignment below stores the
						// same instance back.
						o = objClasses;
					}
				} else if (type == TYPE_END) {
					// The terminator ends the loop before any assignment, so the sentinel name "Z"
					// is never looked up as a value target.
					break;
				}
				if (field != null) {
					// Boxed values are unboxed into primitive fields, so a stored tag must match
					// the field's declared type: an Integer into a long field or null into an int
					// field throws IllegalArgumentException and ends the read.
					field.set(this, o);
				}

				// Refreshed after every record so that the loop stops once the stream is
				// exhausted.
				dataLen = dis.available();
			}
		} catch (Exception e) {
			// Errors are printed and swallowed; the caller cannot tell a complete read from a
			// partial one.
			e.printStackTrace();
		}
	}

	/**
	 * Guards allocations with a count from the stream: the count must be 0 or more and no larger
	 * than the bytes still available, otherwise IOException is thrown.
	 */
	private static int readLength(DataInputStream dis) throws IOException {
		int len = dis.readInt();
		if (len < 0 || len > dis.available()) {
			throw new IOException("Invalid length: " + len);
		}
		return len;
	}

	/**
	 * Linear lookup by exact name; when getFields returns two public fields with the same name, as
	 * with a field hidden by a subclass, the first in the array wins.
	 */
	private static Field getField(Field[] fields, String name) {
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getName().equals(name)) {
				return fields[i];
			}
		}
		return null;
	}

}
