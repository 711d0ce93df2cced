/*
 * JUnit tests that start a local Modbus TCP slave once on a free port, seed a few registers, and
 * check the PLC service against it, partly by reading the slave's registers back. The port goes
 * into plc.port before the slave starts, because the Modbus utility reads that property on each
 * connect. All tests share one process image for slave 1, so a write made in one test stays
 * visible to the others.
 */
package com.quavedex.plc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.quavedex.stub.PlcStandIn;
import com.serotonin.modbus4j.exception.ModbusInitException;

public class ModbusServiceTest {

	private static ProcessImage plc;

	@BeforeClass
	public static void startPlc() throws Exception {
		System.setProperty("plc.port", String.valueOf(freePort()));
		// 1 and 4464 in registers 12 and 13, read high word first, give 1 × 65536 + 4464 = 70000,
		// the weight asserted below.
		plc = PlcStandIn.start(Integer.getInteger("plc.port"), "4=1", "8=1", "12=1", "13=4464", "41=1")
				.getProcessImage(1);
	}

	@AfterClass
	public static void stopPlc() {
		ModbusSlaveFactory.close();
	}

	/**
	 * Binding port 0 lets the OS choose an unused port, and the socket is closed on return so the
	 * slave can bind that port.
	 */
	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test(timeout = 10000)
	public void modbusTestPollsSmoke() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		Thread main = new Thread(() -> ModbusTest.main(null));
		main.start();
		try {
			// Waits until ModbusTest.main has printed anything, then interrupts it; if nothing is
			// ever printed, the test's timeout fails it.
			while (buffer.size() == 0) {
				Thread.sleep(100);
			}
		} finally {
			main.interrupt();
			main.join();
			System.setOut(out);
		}
		assertTrue(buffer.toString("UTF-8").startsWith("烟雾状态：true"));
	}

	@Test
	public void setOnOffWritesRelay() throws Exception {
		assertTrue(ModbusService.setOnOff(true, 2));
		assertEquals(1, plc.getRegister(1).getValue());
		assertTrue(ModbusService.setOnOff(false, 2));
		assertEquals(0, plc.getRegister(1).getValue());
	}

	@Test
	public void statusIsOneMeansOnFullOrSmoke() throws Exception {
		assertTrue(ModbusService.isOn(1));
		assertFalse(ModbusService.isOn(2));
		assertTrue(ModbusService.isFull(1));
		assertFalse(ModbusService.isFull(2));
		assertTrue(ModbusService.isWarn(1));
		assertFalse(ModbusService.isWarn(2));
	}

	@Test
	public void weightSpansTwoRegistersHighWordFirst() throws Exception {
		assertEquals(70000, ModbusService.getWeight(1));
	}

	@Test
	public void timeWrittenIsReadBack() throws Exception {
		ModbusTime time = new ModbusTime(12, 30, 0, 15, 0, 0);
		ModbusService.setTime(time, 3);
		// Register 35 takes end hour 15 for tower 3, whose start-hour register registerMap gives
		// as 32.
		assertEquals(15, plc.getRegister(35).getValue());
		assertEquals(time.toString(), ModbusService.getTime(3).toString());
	}

	@Test
	public void registerMap() {
		assertEquals(-1, ModbusOffsetUtil.getOffsetValue(null, 1));
		assertEquals(-1, ModbusOffsetUtil.getOffsetValue("type_unknown", 1));
		assertEquals(44, ModbusOffsetUtil.getOffsetValue(ModbusOffsetUtil.TYPE_WARN, 4));
		assertEquals(32, ModbusOffsetUtil.getModbusTime(3).getStartHour());
	}

	@Test
	public void unreachablePlcFailsWritesAndThrowsOnReads() throws Exception {
		String port = System.getProperty("plc.port");
		// Points plc.port at a freshly freed port with no listener so the connect fails, and the
		// finally block restores the old value so later tests reach the slave again.
		System.setProperty("plc.port", String.valueOf(freePort()));
		try {
			assertFalse(ModbusService.setOnOff(true, 1));
			ModbusService.getWeight(1);
			fail("read from an unreachable PLC");
		} catch (ModbusInitException expected) {
		} finally {
			System.setProperty("plc.port", port);
		}
	}
}
