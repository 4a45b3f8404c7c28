/*
 * Reads the last 24 hours of a history property and prints the first ten and the last samples with
 * their timestamps, or the error text if the read fails.
 */
package tests;

import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqData;
import ttf.doocs.clnt.time_t;

/**
 * This class uses for test history read
 */
public class MainHist {

  public static void main(String[] args) {
    time_t tFrom = new time_t();
    time_t tTo = new time_t();
    EqCall eq = new EqCall();
    EqData result = new EqData();
    EqData ed = new EqData();
    EqAdr ea = new EqAdr("TTF2.UTIL/MAIN_PARAMETER/TOROID.3GUN/VALUE.HIST");

    // Times are in whole seconds; 86400 seconds is one day, so the window runs from one day ago to
    // now.
    tTo.value = (int) (System.currentTimeMillis() / 1000);
    tFrom.value = tTo.value - 86400;
    ed.set(tFrom, tTo, 0, 0);
    eq.get(ea, ed, result);
    if (result.error() == 0) {
      System.out.println("Data length: " + result.array_length());
      for (int i = 0; i < Math.min(result.array_length(), 10); i++) {
        System.out.println("Data=" + result.get_float(i) + "; Time=" + result.get_time_string(i));
      }
      System.out.println("...");
      // Starts at length minus 11 and stops before the last index, so for 100 samples it prints
      // indices 89 to 98.
      for (int i = Math.max(result.array_length() - 11, 0); i < result.array_length() - 1; i++) {
        System.out.println("Data=" + result.get_float(i) + "; Time=" + result.get_time_string(i));
      }
    } else {
      System.out.println("ERROR: " + result.get_string());
    }
    System.exit(0);
  }

}
