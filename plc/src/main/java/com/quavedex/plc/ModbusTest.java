/*
 * Polls the smog-warning state of unit 1 every two seconds, 100 times, printing each result; any
 * exception stops the loop.
 */
package com.quavedex.plc;

import com.serotonin.modbus4j.exception.ModbusTransportException;

public class ModbusTest {
	
    public static void main(String[] args) {
		try {
			for(int i=0;i< 100; i++) {
				Thread.sleep(2000);
				boolean isWarn =ModbusService.isWarn(1);
				System.out.println("烟雾状态："+isWarn);
			}
		} catch (ModbusTransportException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
    }

}
