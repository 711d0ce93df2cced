// Stands in for modbus4j, which is not served here: only what Modbus4jUtils calls; j2mod does the Modbus TCP work.
package com.serotonin.modbus4j.locator;

public class BaseLocator<T> {

	private final int slaveId;
	private final int offset;
	private final int dataType;

	private BaseLocator(int slaveId, int offset, int dataType) {
		this.slaveId = slaveId;
		this.offset = offset;
		this.dataType = dataType;
	}

	public static BaseLocator<Number> holdingRegister(int slaveId, int offset, int dataType) {
		return new BaseLocator<Number>(slaveId, offset, dataType);
	}

	public int getSlaveId() {
		return slaveId;
	}

	public int getOffset() {
		return offset;
	}

	public int getDataType() {
		return dataType;
	}
}
