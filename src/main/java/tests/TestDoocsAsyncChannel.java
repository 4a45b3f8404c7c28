/*
 * Monitors one integer channel and prints a line only when its value changes, showing the old
 * value, the new value and the current time in milliseconds. Updates arrive through dataCallback
 * on the static instance. The main thread sleeps for 300000 seconds, about 83 hours, before
 * clearing the monitor.
 */
package tests;

import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqCallback;
import ttf.doocs.clnt.EqData;
import ttf.doocs.clnt.time_t;

/**
 * Asynchronous DOOCS test
 */
public class TestDoocsAsyncChannel implements EqCallback {

  static TestDoocsAsyncChannel instance = new TestDoocsAsyncChannel();
  volatile int count = 0;
  /**
   * Starting value for the comparison, so the first update is reported unless it equals -1000000
   * exactly.
   */
  static int lastData = -1000000;

  /**
   *
   * @param args the command line arguments
   */
  public static void main(String[] args) throws Throwable {
    EqAdr addr1 = new EqAdr("FLASH/PiConditions/NAFlash/displayState");

    EqCall call = new EqCall();

    EqData data1 = new EqData();
    time_t tTo = new time_t((int) (System.currentTimeMillis() / 1000) + 10);
    time_t tFrom = new time_t(tTo.value - 100000);

    EqData result1 = new EqData();

    call.get_monitor(addr1, data1, result1, 3, 0.1f, instance, "callback");
    Thread.sleep(300000000);
    call.clear_monitor(addr1);
    System.out.println("This is the END");
    System.exit(0);
  }

  public static void showData(EqData dataOut, String str) {
    if (dataOut.error() == 0) {
      if (dataOut.get_int() != lastData) {
        System.out.println("Old data= " + lastData + " -> " + dataOut.get_int() + " T=" + System.currentTimeMillis());
      }
    } else {
      System.out.println("Error: " + dataOut.get_string());
    }
    // This also runs for error results, so the integer read from an error becomes the new
    // comparison value.
    lastData = dataOut.get_int();
  }

  @Override
  public void dataCallback(EqData dataOut, Object userData) {
    String str = (String) userData;
    showData(dataOut, str);
    count++;
  }
}
