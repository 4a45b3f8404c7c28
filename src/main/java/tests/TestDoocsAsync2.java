/*
 * Mixes a synchronous history read with an asynchronous monitor. A 100000-second history window is
 * fetched and printed once. A monitor on another address then pushes updates into dataCallback for
 * 30 seconds, and after that the monitors are cleared. The static instance is the callback target,
 * and the user-data string given to get_monitor comes back in each callback as its label.
 */
package tests;

import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqCallback;
import ttf.doocs.clnt.EqData;
import ttf.doocs.clnt.time_t;

/**
 * Asynchronous test by DOOCS
 */
public class TestDoocsAsync2 implements EqCallback {

  static TestDoocsAsync2 instance = new TestDoocsAsync2();
  volatile int count = 0;

  /**
   *
   * @param args the command line arguments
   */
  public static void main(String[] args) throws Throwable {
    EqAdr addr1 = new EqAdr("TTF2.DIAG/DOSEPWRMETER/UND1.1L/DOSE.HIST");
    EqAdr addr2 = new EqAdr("TEST.DOOCS/SINGENERATOR/COS/DATA");
    EqAdr addr3 = new EqAdr("TEST.DOOCS/SINGENERATOR/TAN/DATA");
    EqAdr addr4 = new EqAdr("TEST/LxSineServer/SineGen1/Sine");
    EqAdr addr5 = new EqAdr("TTF2.DIAG/DosePwrMeter/UND1.1L/DOSE");
    EqAdr addr = new EqAdr("TEST.DOOCS/SINGENERATOR/COS/DATA");

    EqCall call = new EqCall();
    EqData data = new EqData();

    EqData data1 = new EqData();
    // The window ends 10 seconds in the future so the newest samples are included, and it starts
    // 100000 seconds (about 27.8 hours) earlier.
    time_t tTo = new time_t((int) (System.currentTimeMillis() / 1000) + 10);
    time_t tFrom = new time_t(tTo.value - 100000);
    data1.set(tFrom, tTo, 0, 0);

    EqData result = new EqData();
    EqData result1 = new EqData();
    EqData result2 = new EqData();
    EqData result3 = new EqData();
    EqData result4 = new EqData();
    EqData result5 = new EqData();
    result.allocate_array(EqData.DATA_A_FLOAT, 1024, 0);
    result5.allocate_array(EqData.DATA_A_FLOAT, 1024, 0);

    call.get(addr1, data1, result1);
    showData(result1, "TineGetHist");
    call.get_monitor(addr5, data, result4, 3, 1, instance, "TINE 4 callback");
    EqData result6 = new EqData();
    // The main thread only sleeps; any output during this time comes from callbacks.
    Thread.sleep(30000);

    // Clears monitors on all six addresses, including those that get_monitor was never called on
    // here.
    call.clear_monitor(addr);
    call.clear_monitor(addr1);
    call.clear_monitor(addr2);
    call.clear_monitor(addr3);
    call.clear_monitor(addr4);
    call.clear_monitor(addr5);
    System.out.println("This is the END");
    System.exit(0);
  }

  public static void showData(EqData dataOut, String str) {
    if (dataOut.error() == 0) {
      System.out.println(str + " -> " + dataOut.get_string());
    } else {
      System.out.println("Error: " + dataOut.get_string());
    }
  }

  @Override
  public void dataCallback(EqData dataOut, Object userData) {
    // The cast depends on the user data passed to get_monitor being a String.
    String str = (String) userData;
    showData(dataOut, str);
    // count is volatile so its value is visible across threads, but the increment itself is not
    // atomic.
    count++;
  }
}
