/*
 * Plain mutable holder for an on/off time window: start and end are kept as separate hour, minute
 * and second ints with no range checks. toString prints the six values unpadded, so two instances
 * with equal fields print equal strings, and the tests compare windows that way.
 */
package com.quavedex.plc;

/**
 * @Description:开关时间，时 分 秒；在 ModbusOffsetUtil 中保存六个时间寄存器的偏移量
 */
public class ModbusTime {

	private int startHour;
	private int startMinute;
	private int startSecond;
	private int endHour;
	private int endMinute;
	private int endSecond;

	/**
	 * All six fields start at 0, so a default instance prints as ModbusTime [0:0:0 - 0:0:0].
	 */
	public ModbusTime() {
	}

	public ModbusTime(int startHour, int startMinute, int startSecond, int endHour, int endMinute, int endSecond) {
		this.startHour = startHour;
		this.startMinute = startMinute;
		this.startSecond = startSecond;
		this.endHour = endHour;
		this.endMinute = endMinute;
		this.endSecond = endSecond;
	}

	public int getStartHour() {
		return startHour;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public int getStartMinute() {
		return startMinute;
	}

	public void setStartMinute(int startMinute) {
		this.startMinute = startMinute;
	}

	public int getStartSecond() {
		return startSecond;
	}

	public void setStartSecond(int startSecond) {
		this.startSecond = startSecond;
	}

	public int getEndHour() {
		return endHour;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public int getEndMinute() {
		return endMinute;
	}

	public void setEndMinute(int endMinute) {
		this.endMinute = endMinute;
	}

	public int getEndSecond() {
		return endSecond;
	}

	public void setEndSecond(int endSecond) {
		this.endSecond = endSecond;
	}

	@Override
	public String toString() {
		// Values are not zero-padded, so 8, 30, 0 prints as 8:30:0.
		return "ModbusTime [" + startHour + ":" + startMinute + ":" + startSecond + " - " + endHour + ":" + endMinute
				+ ":" + endSecond + "]";
	}
}
