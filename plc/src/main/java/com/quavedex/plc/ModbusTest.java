package com.quavedex.plc;

import com.serotonin.modbus4j.exception.ModbusTransportException;

public class ModbusTest {
	
    public static void main(String[] args) {
    	ModbusService service = new ModbusService();
		try {
			// Polls tower 1 every two seconds, 100 times; any exception ends the loop.
			for(int i=0;i< 100; i++) {
				Thread.sleep(2000);
				boolean isWarn =ModbusService.isWarn(1);
				System.out.println("烟雾状态："+isWarn);
			}
        // Only constructed, never sent; it shows the argument order, here 12:30:00 to 15:00:00.
        ModbusTime modbusTime = new ModbusTime(12, 30, 0, 15, 0, 0);
        
		} catch (ModbusTransportException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
    }

}
