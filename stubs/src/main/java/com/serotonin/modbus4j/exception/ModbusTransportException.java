// Stands in for modbus4j, which is not served here: only what Modbus4jUtils calls; j2mod does the Modbus TCP work.
package com.serotonin.modbus4j.exception;

public class ModbusTransportException extends Exception {

	public ModbusTransportException(Throwable cause) {
		super(cause);
	}
}
