/*
 * JUnit tests for the PLC service against a local Modbus TCP slave that is started once on a free
 * port, plus checks of what App and ModbusTest print. The seeded registers give tower 1 an on
 * state, a full state, a weight and a first time window. printed runs a main method synchronously
 * while capturing System.out. When the PLC is unreachable, setOnOff is expected to return false,
 * and every other service call is expected to throw a RuntimeException that wraps
 * ModbusInitException.
 */
package com.quavedex.plc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ghgande.j2mod.modbus.procimg.ProcessImage;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;
import com.quavedex.App;
import com.quavedex.stub.PlcStandIn;
import com.serotonin.modbus4j.exception.ModbusInitException;

public class ModbusServiceTest {

	private static ProcessImage plc;

	@BeforeClass
	public static void startPlc() throws Exception {
		System.setProperty("plc.port", String.valueOf(freePort()));
		// Registers 20, 21 and 23 seed tower 1's window as 8:30:0 to 18:0:0, with 22 and 24 left
		// at 0, and registers 12 and 13 give 1 × 65536 + 4464 = 70000.
		plc = PlcStandIn.start(Integer.getInteger("plc.port"), "4=1", "8=1", "12=1", "13=4464", "20=8", "21=30", "23=18")
				.getProcessImage(1);
	}

	@AfterClass
	public static void stopPlc() {
		ModbusSlaveFactory.close();
	}

	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Restores System.out in finally even if main throws, and decodes the buffer as UTF-8 so the
	 * Chinese labels compare correctly.
	 */
	static String printed(Runnable main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString("UTF-8");
	}

	@Test
	public void appPrintsGreeting() throws Exception {
		assertEquals("Hello World!", printed(() -> App.main(null)).trim());
	}

	@Test
	public void modbusTestPrintsTowerOne() throws Exception {
		String printed = printed(() -> ModbusTest.main(null));
		assertTrue(printed, printed.contains("重量：70000"));
		assertTrue(printed, printed.contains("打开状态：true"));
		assertTrue(printed, printed.contains("时间状态1：" + new ModbusTime(8, 30, 0, 18, 0, 0)));
		// Tower 2's window registers are never seeded or written, so it reads back as the all-zero
		// default.
		assertTrue(printed, printed.contains("时间状态2：" + new ModbusTime()));
		// Only the label is checked for tower 3, because timeWrittenIsReadBack may already have
		// written its registers and JUnit does not fix test order.
		assertTrue(printed, printed.contains("时间状态3："));
		assertTrue(printed, printed.contains("是否满了：true"));
	}

	@Test
	public void setOnOffWritesRelay() throws Exception {
		assertTrue(ModbusService.setOnOff(true, 2));
		// setOnOff for tower 2 lands in register 1, which fits offset 3 for tower 4 in
		// registerMap.
		assertEquals(1, plc.getRegister(1).getValue());
		assertTrue(ModbusService.setOnOff(false, 2));
		assertEquals(0, plc.getRegister(1).getValue());
	}

	@Test
	public void statusIsOneMeansOnOrFull() {
		assertTrue(ModbusService.isOn(1));
		assertFalse(ModbusService.isOn(2));
		assertTrue(ModbusService.isFull(1));
		assertFalse(ModbusService.isFull(2));
	}

	@Test
	public void weightSpansTwoRegistersHighWordFirst() {
		assertEquals(70000, ModbusService.getWeight(1));
	}

	@Test
	public void timeWrittenIsReadBack() {
		ModbusTime time = new ModbusTime(12, 30, 0, 15, 0, 0);
		ModbusService.setTime(time, 3);
		assertEquals(15, plc.getRegister(35).getValue());
		assertEquals(time.toString(), ModbusService.getTime(3).toString());
	}

	@Test
	public void registerMap() {
		assertEquals(-1, ModbusOffsetUtil.getOffsetValue(" ", 1));
		assertEquals(-1, ModbusOffsetUtil.getOffsetValue("type_unknown", 1));
		assertEquals(3, ModbusOffsetUtil.getOffsetValue(ModbusOffsetUtil.TYPE_WRITE_ON_OFF, 4));
		// Weight offsets step by two per tower: 12 for tower 1 and 18 for tower 4.
		assertEquals(18, ModbusOffsetUtil.getOffsetValue(ModbusOffsetUtil.TYPE_WEIGHT, 4));
		assertEquals(26, ModbusOffsetUtil.getModbusTime(2).getStartHour());
		// Tower 4 has no time registers in this map, so a null window is expected.
		assertNull(ModbusOffsetUtil.getModbusTime(4));
	}

	@Test
	public void failsWhenPlcUnreachable() throws Exception {
		String port = System.getProperty("plc.port");
		System.setProperty("plc.port", String.valueOf(freePort()));
		try {
			assertFalse(ModbusService.setOnOff(true, 1));
			assertFailsForUnreachablePlc(() -> ModbusService.isOn(1));
			assertFailsForUnreachablePlc(() -> ModbusService.isFull(1));
			assertFailsForUnreachablePlc(() -> ModbusService.getWeight(1));
			assertFailsForUnreachablePlc(() -> ModbusService.getTime(1));
			assertFailsForUnreachablePlc(() -> ModbusService.setTime(new ModbusTime(), 1));
		} finally {
			System.setProperty("plc.port", port);
		}
	}

	/**
	 * Passes only a RuntimeException whose direct cause is ModbusInitException; a normal return or
	 * any other failure fails the test.
	 */
	static void assertFailsForUnreachablePlc(Runnable call) {
		try {
			call.run();
			fail("returned although the PLC is unreachable");
		} catch (RuntimeException e) {
			assertTrue(String.valueOf(e), e.getCause() instanceof ModbusInitException);
		}
	}
}
