// Stands in for modbus4j, which is not served here: only what Modbus4jUtils calls; j2mod does the Modbus TCP work.
package com.serotonin.modbus4j;

import com.serotonin.modbus4j.ip.IpParameters;

public class ModbusFactory {

	/**
	 * keepAlive is ignored here, unlike in modbus4j.
	 */
	public ModbusMaster createTcpMaster(IpParameters params, boolean keepAlive) {
		return new ModbusMaster(params);
	}
}
