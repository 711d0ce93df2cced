/*
 * Reads and writes the Modbus registers of slave 1 for a numbered unit. Each method first asks
 * ModbusOffsetUtil for the register offset of the wanted value kind, then calls Modbus4jUtils to
 * read or write that register. The switch, full and smog-warning reads treat only the value 1 as
 * true. Timing uses ModbusTime in two roles: the one from ModbusOffsetUtil supplies addresses,
 * while the caller's object supplies or receives the hour, minute and second values.
 */
package com.quavedex.plc;

import com.serotonin.modbus4j.exception.ErrorResponseException;
import com.serotonin.modbus4j.exception.ModbusInitException;
import com.serotonin.modbus4j.exception.ModbusTransportException;

public class ModbusService {

	private static final int slaveId = 1; 
	
	/**
	 * 描述：设置开关
	 * @param isOn true:开启 false：关闭
	 * @param number 塔号
	 */
	public static boolean setOnOff(boolean isOn, int number) {
		// The offset is looked up outside the try, so an unknown number throws
		// NullPointerException to the caller instead of returning false.
		int offset = ModbusOffsetUtil.getOffsetValue(ModbusOffsetUtil.TYPE_WRITE_ON_OFF, number);
		short v;
		if (isOn) {
			v = 1;
		} else {
			v = 0;
		}
		// Any failure during the write is printed and turned into a false result.
		try {
			return Modbus4jUtils.writeRegister(slaveId, offset, v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}

	
	/**
	 * 描述：判断开关状态
	 * @param number
	 * @return
	 * @throws ModbusTransportException
	 * @throws ModbusInitException
	 * @throws ErrorResponseException
	 */
	public static boolean isOn(int number) throws ModbusTransportException, ModbusInitException, ErrorResponseException {
		int offset = ModbusOffsetUtil.getOffsetValue(ModbusOffsetUtil.TYPE_READ_ON_OFF, number);
		// Any value other than 1, such as 0 or 2, counts as off.
		Number value = Modbus4jUtils.readHoldingRegister(slaveId, offset, 2);
		if (value.intValue() == 1) // 1:开；0:关
			return true;
		return false;
	}

	/**
	 * 描述：是否满仓
	 * @param number
	 * @return
	 * @throws ModbusTransportException
	 * @throws ModbusInitException
	 * @throws ErrorResponseException
	 */
	public static boolean isFull(int number) throws ModbusTransportException, ModbusInitException, ErrorResponseException {
		int offset = ModbusOffsetUtil.getOffsetValue(ModbusOffsetUtil.TYPE_FULL, number);
		Number value = Modbus4jUtils.readHoldingRegister(slaveId,offset, 2);
		if (value.intValue() == 1) // 1:满仓
			return true;
		return false;
	}

	/**
	 * 描述：获取重量
	 * @param number
	 * @return
	 * @throws ModbusTransportException
	 * @throws ErrorResponseException
	 * @throws ModbusInitException
	 */
	public static long getWeight(int number)
			throws ModbusTransportException, ErrorResponseException, ModbusInitException {
		int offset = ModbusOffsetUtil.getOffsetValue(ModbusOffsetUtil.TYPE_WEIGHT, number);
		// Passes 4 as the third argument, unlike the other reads, and widens the result to long.
		Number value = Modbus4jUtils.readHoldingRegister(slaveId, offset, 4);
		return value.longValue();
	}

	/**
	 * 描述：设置开关时间
	 * @param time
	 * @param number
	 * @throws ModbusInitException
	 * @throws ModbusTransportException
	 */
	public static void setTime(ModbusTime time, int number) throws ModbusInitException, ModbusTransportException {
		// numberTime holds register offsets, not a time; for number 1, the start hour goes to
		// register 20 and the end second to 25. Numbers other than 1 to 3 give null, and the next
		// line then throws NullPointerException.
		ModbusTime numberTime = ModbusOffsetUtil.getModbusTime(number);
		// The six writes run in order and their results are ignored; an exception partway through
		// leaves the earlier registers already written.
		Modbus4jUtils.writeRegister(slaveId, numberTime.getStartHour(), (short) time.getStartHour());
		Modbus4jUtils.writeRegister(slaveId, numberTime.getStartMinute(), (short) time.getStartMinute());
		Modbus4jUtils.writeRegister(slaveId, numberTime.getStartSecond(), (short) time.getStartSecond());
		Modbus4jUtils.writeRegister(slaveId, numberTime.getEndHour(), (short) time.getEndHour());
		Modbus4jUtils.writeRegister(slaveId, numberTime.getEndMinute(), (short) time.getEndMinute());
		Modbus4jUtils.writeRegister(slaveId, numberTime.getEndSecond(), (short) time.getEndSecond());
	}

	/**
	 * 描述：获取开关时间
	 * @param number
	 * @return
	 * @throws ModbusTransportException
	 * @throws ErrorResponseException
	 * @throws ModbusInitException
	 */
	public static ModbusTime getTime(int number) throws ModbusTransportException, ErrorResponseException, ModbusInitException {
		// Six separate reads fill a new ModbusTime; if any read throws, no partial result is
		// returned.
		ModbusTime time = new ModbusTime();
		ModbusTime numberTime = ModbusOffsetUtil.getModbusTime(number);
		Number startHour = Modbus4jUtils.readHoldingRegister(slaveId, numberTime.getStartHour(), 2);
		Number startMinute = Modbus4jUtils.readHoldingRegister(slaveId, numberTime.getStartMinute(), 2);
		Number startSecond = Modbus4jUtils.readHoldingRegister(slaveId, numberTime.getStartSecond(), 2);
		Number endHour = Modbus4jUtils.readHoldingRegister(slaveId, numberTime.getEndHour(), 2);
		Number endMinute = Modbus4jUtils.readHoldingRegister(slaveId, numberTime.getEndMinute(), 2);
		Number endSecond = Modbus4jUtils.readHoldingRegister(slaveId, numberTime.getEndSecond(), 2);
		time.setStartHour(startHour.intValue());
		time.setStartMinute(startMinute.intValue());
		time.setStartSecond(startSecond.intValue());
		time.setEndHour(endHour.intValue());
		time.setEndMinute(endMinute.intValue());
		time.setEndSecond(endSecond.intValue());
		return time;
	}

	
	/**
	 * 描述：是否有烟雾
	 * @param number
	 * @return
	 * @throws ModbusTransportException
	 * @throws ErrorResponseException
	 * @throws ModbusInitException
	 */
	public static boolean isWarn(int number) throws ModbusTransportException, ErrorResponseException, ModbusInitException {
		int offset = ModbusOffsetUtil.getOffsetValue(ModbusOffsetUtil.TYPE_WARN, number);
		Number value = Modbus4jUtils.readHoldingRegister(slaveId, offset, 2);
		// Only 1 signals smoke; every other value returns false.
		if (value.intValue() == 1)
			return true;
		return false;
	}

	
}
