/*
 * Reads and writes PLC holding registers over Modbus TCP, building and connecting a new master in
 * each call and destroying it in a finally block, so no connection outlives one read or write.
 * Host and port are looked up on every connect, so a change to the plc.port system property takes
 * effect on the next call.
 */
package com.quavedex.plc;

import com.serotonin.modbus4j.ModbusFactory;
import com.serotonin.modbus4j.ModbusMaster;
import com.serotonin.modbus4j.code.DataType;
import com.serotonin.modbus4j.exception.ErrorResponseException;
import com.serotonin.modbus4j.exception.ModbusInitException;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.ip.IpParameters;
import com.serotonin.modbus4j.locator.BaseLocator;

/**
 * @Description:modbus4j 读写保持寄存器；PLC 地址取自系统属性 plc.host（默认 localhost）和 plc.port（默认 502）
 */
public class Modbus4jUtils {

	private static final ModbusFactory modbusFactory = new ModbusFactory();

	/**
	 * 描述：连接 PLC
	 */
	private static ModbusMaster getMaster() throws ModbusInitException {
		IpParameters params = new IpParameters();
		params.setHost(System.getProperty("plc.host", "localhost"));
		params.setPort(Integer.getInteger("plc.port", 502));
		ModbusMaster master = modbusFactory.createTcpMaster(params, false);
		master.init();
		return master;
	}

	/**
	 * 描述：读保持寄存器
	 * @param dataType 2：一个寄存器；4：两个寄存器，高位在前
	 */
	public static Number readHoldingRegister(int slaveId, int offset, int dataType)
			throws ModbusTransportException, ErrorResponseException, ModbusInitException {
		ModbusMaster master = getMaster();
		try {
			// With dataType 4, registers holding 1 and 4464 are read high word first and give 1 ×
			// 65536 + 4464 = 70000.
			return master.getValue(BaseLocator.holdingRegister(slaveId, offset, dataType));
		} finally {
			master.destroy();
		}
	}

	/**
	 * 描述：写一个保持寄存器
	 * @return true：PLC 已写入；false：PLC 回复异常
	 */
	public static boolean writeRegister(int slaveId, int offset, short value)
			throws ModbusTransportException, ModbusInitException {
		ModbusMaster master = getMaster();
		try {
			master.setValue(BaseLocator.holdingRegister(slaveId, offset, DataType.TWO_BYTE_INT_UNSIGNED), value);
			return true;
		} catch (ErrorResponseException e) {
			// An exception reply from the PLC turns into false, but connect and transport failures
			// still propagate as exceptions.
			return false;
		} finally {
			master.destroy();
		}
	}
}
