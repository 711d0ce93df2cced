// Stands in for modbus4j, which is not served here: only what Modbus4jUtils calls; j2mod does the Modbus TCP work.
package com.serotonin.modbus4j;

import com.ghgande.j2mod.modbus.ModbusException;
import com.ghgande.j2mod.modbus.ModbusSlaveException;
import com.ghgande.j2mod.modbus.facade.ModbusTCPMaster;
import com.ghgande.j2mod.modbus.procimg.Register;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.serotonin.modbus4j.code.DataType;
import com.serotonin.modbus4j.exception.ErrorResponseException;
import com.serotonin.modbus4j.exception.ModbusInitException;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.ip.IpParameters;
import com.serotonin.modbus4j.locator.BaseLocator;

/**
 * One TCP connection to a Modbus slave: init connects, destroy disconnects.
 */
public class ModbusMaster {

	private final ModbusTCPMaster master;

	ModbusMaster(IpParameters params) {
		master = new ModbusTCPMaster(params.getHost(), params.getPort());
	}

	public void init() throws ModbusInitException {
		try {
			master.connect();
		} catch (Exception e) {
			throw new ModbusInitException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T getValue(BaseLocator<T> locator) throws ModbusTransportException, ErrorResponseException {
		try {
			if (locator.getDataType() == DataType.FOUR_BYTE_INT_UNSIGNED) {
				Register[] words = master.readMultipleRegisters(locator.getSlaveId(), locator.getOffset(), 2);
				return (T) Long.valueOf((long) words[0].toUnsignedShort() << 16 | words[1].toUnsignedShort());
			}
			// In this stub, any data type other than 4 is read as one unsigned register, while
			// modbus4j decodes each type, for example signed two-byte values as Short.
			Register[] word = master.readMultipleRegisters(locator.getSlaveId(), locator.getOffset(), 1);
			return (T) Integer.valueOf(word[0].toUnsignedShort());
		} catch (ModbusSlaveException e) {
			throw new ErrorResponseException(e);
		} catch (ModbusException e) {
			throw new ModbusTransportException(e);
		}
	}

	/** Writes one holding register (function 6). */
	public void setValue(BaseLocator<?> locator, Object value) throws ModbusTransportException, ErrorResponseException {
		try {
			master.writeSingleRegister(locator.getSlaveId(), locator.getOffset(), new SimpleRegister(((Number) value).intValue()));
		} catch (ModbusSlaveException e) {
			throw new ErrorResponseException(e);
		} catch (ModbusException e) {
			throw new ModbusTransportException(e);
		}
	}

	public void destroy() {
		master.disconnect();
	}
}
