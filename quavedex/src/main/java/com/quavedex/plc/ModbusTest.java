/*
 * Manual check against the device: it prints the weight, switch state and fill flag of device 1
 * and the time blocks of devices 1-3. The first exception stops the remaining steps and is
 * printed.
 */
package com.quavedex.plc;

public class ModbusTest {

	public static void main(String[] args) {
		try {
			// 获取重量
			long weight = ModbusService.getWeight(1);
			System.out.println("重量：" + weight);
			
			// 获取是否打开
			boolean ison = ModbusService.isOn(1);
			System.out.println("打开状态：" + ison);
			
			// 获取时间
			ModbusTime time = ModbusService.getTime(1);
			System.out.println("时间状态1：" + time);
			
			// Slots 2 and 3 exist in the time table; slot 4 would throw.
			ModbusTime time2 = ModbusService.getTime(2);
			System.out.println("时间状态2：" + time2);
			
			ModbusTime time3 = ModbusService.getTime(3);
			System.out.println("时间状态3：" + time3);
			
			// 业务的时候，应该要先价差 商品 是否有货
			// 判断是否是满的
			boolean isfull = ModbusService.isFull(1);
			System.out.println("是否满了：" + isfull);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
