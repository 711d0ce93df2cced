/*
 * Maps a device number to fixed Modbus register addresses. One table per function holds a single
 * address per device for switch writes, switch reads, fill flags and weights, and a further table
 * holds a six-address time block per device. The static initializer fills all tables once, and
 * after that the class only reads them. ModbusService looks up an address here before each
 * register read or write.
 */
package com.quavedex.plc;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ModbusOffsetUtil {

	/**
	 * These strings pick a table in getOffsetValue; any other string yields -1.
	 */
	public final static String TYPE_READ_ON_OFF = "type_read_on_off";
	public final static String TYPE_WRITE_ON_OFF = "type_write_on_off";
	public final static String TYPE_FULL = "type_full";
	public final static String TYPE_WEIGHT = "type_weight";

	/**
	 * Raw maps keyed by the boxed device number, with boxed register addresses or address holders
	 * as values.
	 */
	private static Map writeOnOffMap = new HashMap();
	private static Map readOnOffMap = new HashMap();
	private static Map fullMap = new HashMap();
	private static Map weightMap = new HashMap();
	private static Map timeMap = new HashMap();

	static {
		// Devices 1-4 send switch commands to registers 0-3.
		writeOnOffMap.put(1, 0);
		writeOnOffMap.put(2, 1);
		writeOnOffMap.put(3, 2);
		writeOnOffMap.put(4, 3);
		
		// Switch status is read from registers 4-7, apart from the write registers.
		readOnOffMap.put(1, 4);
		readOnOffMap.put(2, 5);
		readOnOffMap.put(3, 6);
		readOnOffMap.put(4, 7);
		
		fullMap.put(1, 8);
		fullMap.put(2, 9);
		fullMap.put(3, 10);
		fullMap.put(4, 11);
		
		// Weight addresses step by two, leaving two registers per device, e.g. device 2 uses 14
		// and 15.
		weightMap.put(1, 12);
		weightMap.put(2, 14);
		weightMap.put(3, 16);
		weightMap.put(4, 18);
		
		// Only devices 1-3 have time blocks, each six consecutive addresses from 20;
		// getModbusTime(4) returns null.
		timeMap.put(1, new ModbusTime(20, 21, 22, 23, 24, 25));
		timeMap.put(2, new ModbusTime(26, 27, 28, 29, 30, 31));
		timeMap.put(3, new ModbusTime(32, 33, 34, 35, 36, 37));
	}

	/**
	 * 获取偏移量
	 * 
	 * @param type   类型
	 * @param number 装置编号  1 ~ 4
	 * @return
	 */
	public static int getOffsetValue(String type, int number) {
		// A null or blank type returns -1 without touching any table.
		if (StringUtils.isBlank(type)) {
			return -1;
		}

		if (TYPE_READ_ON_OFF.equals(type)) {
			// A number with no entry makes get return null, and the int cast then throws
			// NullPointerException instead of returning -1.
			return (int) readOnOffMap.get(number);
		} else if (TYPE_WRITE_ON_OFF.equals(type)) {
			return (int) writeOnOffMap.get(number);
		} else if (TYPE_FULL.equals(type)) {
			return (int) fullMap.get(number);
		} else if (TYPE_WEIGHT.equals(type)) {
			return (int) weightMap.get(number);
		}

		return -1;
	}
	
	public static ModbusTime getModbusTime (int number) {
		// Returns register addresses, not time values, and null for numbers other than 1-3.
		return (ModbusTime) timeMap.get(number);
	}

}
