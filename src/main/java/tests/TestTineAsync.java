/*
 * Calls the TINE client library directly. It attaches a callback to one device property, using an
 * output buffer sized for 64000 elements. If the attach succeeds, one synchronous execute runs.
 * The program then waits 20 seconds while callbacks print the link status, the timeout field, the
 * data format and the first character of the data.
 */
package tests;

import de.desy.tine.client.TLink;
import de.desy.tine.client.TLinkCallback;
import de.desy.tine.client.TLinkFactory;
import de.desy.tine.dataUtils.TDataType;
import de.desy.tine.histUtils.THistorySource;
import de.desy.tine.types.FLTINT;

/**
 * Asynchronous TINE test
 */
public class TestTineAsync implements TLinkCallback {

  static TLink lnk = null;
  static TDataType dout = null;
  /**
   * The two instances carry different numbers so the output shows which one received a callback;
   * only instance2 is attached.
   */
  static TestTineAsync instance = new TestTineAsync(1);
  static TestTineAsync instance2 = new TestTineAsync(2);
  volatile int count = 0;
  private int instN;

  TestTineAsync(int i) {
    instN = i;
  }

  /**
   *
   * @param args the command line arguments
   */
  public static void main(String[] args) throws Throwable {
    TLinkFactory.setOutputDebugLevel(3);
    THistorySource tHistorySource = new THistorySource();
    FLTINT[] hst = new FLTINT[500];
    double stop = System.currentTimeMillis() / 1000.;
    double start = stop - 24 * 3600;
    dout = new TDataType(64000, (short) 254);
    TLink dev = new TLink("/PETRA/NEG.STROMKREISE/OL151.6-OL129.3", "CPrtHigh", dout, null, (short) 1);
    // A negative status means the attach failed, so the link is closed at once and the later close
    // is skipped.
    int sts = dev.attach((short) 3, instance2, 1000);

    if (sts < 0) {
      dev.close();
    } else {
      // The return code of execute is passed to getError.
      int cc = dev.execute(500, true);
      dev.getError(cc);
    }
    Thread.sleep(10000);
    System.out.println("This is the END");
    Thread.sleep(10000);
    if (sts >= 0) {
      dev.close();
    }
    System.exit(0);
  }

  @Override
  public void callback(TLink link) {
    System.out.println("Callback: " + link.getFullDeviceName() + " :" + link.getLastError());
    TDataType ldout = link.getOutputDataObject();
    String tmp = ldout.toString();
    // The check keeps substring(0, 1) from running on null or empty text.
    if (tmp != null && tmp.length() > 0) {
      System.out.println(instN + " -> " + ldout.toString().substring(0, 1) + "; ID=" + link.devTimeout + "; format=" + ldout.getFormat());
    } else {
      System.out.println(instN + " -> " + "; ID=" + link.devTimeout + "; format=" + ldout.getFormat());
    }
    count++;
  }

}
