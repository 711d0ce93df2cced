/*
 * Reads and writes per-device registers on Modbus slave 1. Each method first turns the device
 * number into a register address through ModbusOffsetUtil, then hands the transfer to
 * Modbus4jUtils. Reads compare a register with 1 to give a boolean, widen the weight to long, or
 * gather six registers into a new ModbusTime. Every method except setOnOff rethrows Modbus
 * exceptions as RuntimeException; setOnOff prints them and returns false.
 */
package com.quavedex.plc;

import com.serotonin.modbus4j.exception.ErrorResponseException;
import com.serotonin.modbus4j.exception.ModbusInitException;
import com.serotonin.modbus4j.exception.ModbusTransportException;

public class ModbusService {

	/**
	 * Every call in this class addresses slave 1.
	 */
	private static final int slaveId = 1;

	/**
	 * 打开 或 停止 售货机灯
	 */
	public static boolean setOnOff(boolean isOn, int number) {
		// Stays false when the write throws, so callers see a failure as false rather than an
		// exception.
		boolean result = false;
		
		// A number outside 1-4 throws NullPointerException here, before any I/O.
		int offset = ModbusOffsetUtil.getOffsetValue(ModbusOffsetUtil.TYPE_WRITE_ON_OFF, number);
		// Writes 1 for on and 0 for off.
		short v = isOn ? (short)1 : (short)0;
		
		try {
			result = Modbus4jUtils.writeRegister(slaveId, offset, v);
		} catch (ModbusTransportException e) {
			e.printStackTrace();
		} catch (ModbusInitException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 获取售货机是否打开
	 * @return
	 */
	public static boolean isOn(int number) {
		// Status comes from the read table, e.g. device 2 is switched at register 1 but reports
		// its state at register 5.
		int offset = ModbusOffsetUtil.getOffsetValue(ModbusOffsetUtil.TYPE_READ_ON_OFF, number);
		
		Number value = null;
		try {
			value = Modbus4jUtils.readHoldingRegister(slaveId, offset, 2);
		} catch (ModbusTransportException e) {
			throw new RuntimeException(e);
		} catch (ErrorResponseException e) {
			throw new RuntimeException(e);
		} catch (ModbusInitException e) {
			throw new RuntimeException(e);
		}
		
		// 如果等于 1 ， 表示灯开着
		if (value.intValue() == 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 返回料道是否有货
	 * @return true 有货 ； false 没货
	 */
	public  static boolean isFull(int number) {
		// Device n's fill flag sits at register 7 + n, e.g. device 3 reads register 10.
		int offset = ModbusOffsetUtil.getOffsetValue(ModbusOffsetUtil.TYPE_FULL, number);
		
		Number value = null;
		try {
			value = Modbus4jUtils.readHoldingRegister(slaveId, offset, 2);
		} catch (ModbusTransportException e) {
			throw new RuntimeException(e);
		} catch (ErrorResponseException e) {
			throw new RuntimeException(e);
		} catch (ModbusInitException e) {
			throw new RuntimeException(e);
		}
		
		// 如果等于 1 ， 表示 有货
		if (value.intValue() == 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 返回指定箱包重量
	 * @return
	 */
	public static long getWeight(int number) {
		// Device 1 resolves to register 12 and device 4 to 18.
		int offset = ModbusOffsetUtil.getOffsetValue(ModbusOffsetUtil.TYPE_WEIGHT, number);
		
		Number value = null;
		try {
			// 2个寄存器 表示 4个字节 32个bit
			value = Modbus4jUtils.readHoldingRegister(slaveId, offset, 4);
		} catch (ModbusTransportException e) {
			throw new RuntimeException(e);
		} catch (ErrorResponseException e) {
			throw new RuntimeException(e);
		} catch (ModbusInitException e) {
			throw new RuntimeException(e);
		}
		// Widens whatever Number subtype was returned to long.
		return value.longValue();
	}
	
	/**
	 * 设置时间
	 * @param time
	 */
	public static void setTime(ModbusTime time, int number) {
		// 获取当前售货机的 时间信息 位置
		ModbusTime numberTime = ModbusOffsetUtil.getModbusTime(number);
		// Number 4 has no time block, so numberTime is null and the first getter throws
		// NullPointerException. The six writes run in order, so if one fails the earlier ones stay
		// written on the device.
		try {
			// The int-to-short cast keeps only the low 16 bits, so a value outside short range
			// wraps.
			Modbus4jUtils.writeRegister(slaveId, numberTime.getStartHour(), (short)time.getStartHour());
			Modbus4jUtils.writeRegister(slaveId, numberTime.getStartMinute(), (short)time.getStartMinute());
			Modbus4jUtils.writeRegister(slaveId, numberTime.getStartSecond(), (short)time.getStartSecond());
			Modbus4jUtils.writeRegister(slaveId, numberTime.getEndHour(), (short)time.getEndHour());
			Modbus4jUtils.writeRegister(slaveId, numberTime.getEndMinute(), (short)time.getEndMinute());
			Modbus4jUtils.writeRegister(slaveId, numberTime.getEndSecond(), (short)time.getEndSecond());
		} catch (ModbusTransportException e) {
			throw new RuntimeException(e);
		} catch (ModbusInitException e) {
			throw new RuntimeException(e);
		}
		
	}
	
	/**
	 * 获取时间
	 * @param
	 * @return
	 */
	public static ModbusTime getTime(int number) {
		// The result is a new object; numberTime only supplies register addresses.
		ModbusTime time = new ModbusTime();
		
		// 获取指定售货机的 时间位置
		ModbusTime numberTime = ModbusOffsetUtil.getModbusTime(number);
		
		// Declared outside the try so the values are still in scope after it.
		Number startHour = null;
		Number startMinute = null;
		Number startSecond = null;
		Number endHour = null;
		Number endMinute = null;
		Number endSecond = null;
		// If any of the six reads fails, the method throws and returns no partly filled time.
		try {
			// 遍历 读寄存器数据
			startHour = Modbus4jUtils.readHoldingRegister(slaveId, numberTime.getStartHour(), 2);
			startMinute = Modbus4jUtils.readHoldingRegister(slaveId, numberTime.getStartMinute(), 2);
			startSecond = Modbus4jUtils.readHoldingRegister(slaveId, numberTime.getStartSecond(), 2);
			endHour = Modbus4jUtils.readHoldingRegister(slaveId, numberTime.getEndHour(), 2);
			endMinute = Modbus4jUtils.readHoldingRegister(slaveId, numberTime.getEndMinute(), 2);
			endSecond = Modbus4jUtils.readHoldingRegister(slaveId, numberTime.getEndSecond(), 2);
			
		} catch (ModbusTransportException e) {
			throw new RuntimeException(e);
		} catch (ErrorResponseException e) {
			throw new RuntimeException(e);
		} catch (ModbusInitException e) {
			throw new RuntimeException(e);
		}
		
		// 将读到的值 设置给 time, 进行返回
		time.setStartHour(startHour.intValue());
		time.setStartMinute(startMinute.intValue());
		time.setStartSecond(startSecond.intValue());
		
		time.setEndHour(endHour.intValue());
		time.setEndMinute(endMinute.intValue());
		time.setEndSecond(endSecond.intValue());
		
		return time;
	}
	
}
