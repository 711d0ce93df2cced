/*
 * Maps a unit number and a value kind to fixed Modbus register offsets, held in static maps that
 * are filled once at class load and never changed afterwards. getOffsetValue picks the map by the
 * type constant and looks up the number. getModbusTime returns a ModbusTime whose six fields are
 * register addresses rather than clock values.
 */
package com.quavedex.plc;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description:时序寄存器偏移量工具类
 */
public class ModbusOffsetUtil {
	

	/**
	 * Type keys accepted by getOffsetValue; any other non-blank string yields -1.
	 */
	public static final String TYPE_READ_ON_OFF = "type_read_on_off";
	public static final String TYPE_WRITE_ON_OFF = "type_write_on_off";
	public static final String TYPE_FULL = "type_full";
	public static final String TYPE_WEIGHT = "type_weight";
	public static final String TYPE_WARN = "type_warn";

	private static Map writeOnOffMap = new HashMap();// 写继电器偏移量
	private static Map readOnOffMap = new HashMap();// 读继电器偏移量
	private static Map fullMap = new HashMap();// 读满溢寄存器偏移量
	private static Map weightMap = new HashMap();// 读重量寄存器偏移量
	private static Map timeMap = new HashMap();// 时间寄存器
	private static Map smogWarnMap  = new HashMap();

	static {
		

		// write on off
		writeOnOffMap.put(1, 0);
		writeOnOffMap.put(2, 1);
		writeOnOffMap.put(3, 2);
		writeOnOffMap.put(4, 3);

		// read on off
		readOnOffMap.put(1, 4);
		readOnOffMap.put(2, 5);
		readOnOffMap.put(3, 6);
		readOnOffMap.put(4, 7);
		//full
		fullMap.put(1, 8);
		fullMap.put(2, 9);
		fullMap.put(3, 10);
		fullMap.put(4, 11);
		//重量
		weightMap.put(1, 12);
		// Weight offsets step by two (12, 14, 16, 18), while the other maps step by one.
		weightMap.put(2, 14);
		weightMap.put(3, 16);
		weightMap.put(4, 18);
		
		//时间
		timeMap.put(1, new ModbusTime(20, 21, 22, 23, 24, 25));
		timeMap.put(2, new ModbusTime(26, 27, 28, 29, 30, 31));
		timeMap.put(3, new ModbusTime(32, 33, 34, 35, 36, 37));
		
		//smog warn
		smogWarnMap.put(1, 41);
		smogWarnMap.put(2, 42);
		smogWarnMap.put(3, 43);
		smogWarnMap.put(4, 44);
		
	}

	/**
	 * 描述：根据塔号，获取寄存器偏移量
	 * @param type
	 * @param number
	 * @return
	 */
	public static int getOffsetValue(String type, int number) {
		// A blank or null type returns -1. A number missing from the chosen map, such as 5, makes
		// get return null, and the int cast then throws NullPointerException.
		if (StringUtils.isBlank(type))
			return -1;
		if (TYPE_READ_ON_OFF.equals(type)) {
			return (int) readOnOffMap.get(number);
		} else if (TYPE_WRITE_ON_OFF.equals(type)) {
			return (int) writeOnOffMap.get(number);
		} else if (TYPE_FULL.equals(type)) {
			return (int) fullMap.get(number);
		} else if (TYPE_WEIGHT.equals(type)) {
			return (int) weightMap.get(number);
		} else if (TYPE_WARN.equals(type)) {
			return (int) smogWarnMap.get(number);
		}
		
		return -1;
	}

	/**
	 * 描述：根据顺序号，获取时间寄存器偏移量
	 * @param number
	 * @return
	 */
	public static ModbusTime getModbusTime(int number) {
		// Returns null for any number other than 1 to 3.
		return (ModbusTime) timeMap.get(number);
	}
	

}
