// A stand-in for the vending machine's PLC, a device that is not rebuilt here: a plain Modbus TCP
// slave (slave 1) with holding registers 0 to 44, on this machine only, at port plc.port (default
// 502). Arguments seed registers as offset=value; the others start at 0; writes are kept.
package com.quavedex.stub;

import java.net.InetAddress;

import com.ghgande.j2mod.modbus.ModbusException;
import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;

public class PlcStandIn {

	public static ModbusSlave start(int port, String... seeds) throws ModbusException {
		SimpleProcessImage image = new SimpleProcessImage();
		for (int i = 0; i <= 44; i++) {
			image.addRegister(new SimpleRegister(0));
		}
		for (String seed : seeds) {
			String[] pair = seed.split("=");
			image.setRegister(Integer.parseInt(pair[0]), new SimpleRegister(Integer.parseInt(pair[1])));
		}
		ModbusSlave slave = ModbusSlaveFactory.createTCPSlave(InetAddress.getLoopbackAddress(), port, 5, false);
		slave.addProcessImage(1, image);
		slave.open();
		return slave;
	}

	public static void main(String[] args) throws ModbusException {
		int port = Integer.getInteger("plc.port", 502);
		start(port, args);
		System.out.println("PLC stand-in: slave 1, registers 0 to 44, on localhost:" + port);
	}
}
