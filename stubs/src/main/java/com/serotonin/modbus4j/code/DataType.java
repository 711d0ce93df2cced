// Stands in for modbus4j, which is not served here: only what Modbus4jUtils calls; j2mod does the Modbus TCP work.
package com.serotonin.modbus4j.code;

/**
 * Only two of modbus4j's type codes exist here.
 */
public class DataType {

	/** One register, read as 0 to 65535. */
	public static final int TWO_BYTE_INT_UNSIGNED = 2;
	/** Two registers, high word first. */
	public static final int FOUR_BYTE_INT_UNSIGNED = 4;
}
