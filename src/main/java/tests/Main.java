/*
 * Command-line test harness for the DOOCS client that reads one address through a shared EqCall,
 * prints the type, the length and each element of the result, and times each read. The static
 * addr, call, data and result objects are shared by all the helpers. testMergeAdr checks address
 * validation and prints the result of merging partial addresses onto full ones. showAdr and
 * mergeAdr print how an address is split into protocol, host, facility, device, location and
 * property.
 */
package tests;

import java.util.logging.Level;
import java.util.logging.Logger;

import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqData;

/**
 * This class uses for test DOOCS client
 */
public class Main {

  /**
   * Shared by showAdr and mergeAdr, so a merge applies on top of whatever address was last set.
   */
  static EqAdr addr = new EqAdr();
  static EqCall call = new EqCall();
  static EqData data = new EqData();
  static EqData result = new EqData();

  private static void showAdr(String adr) {
    addr.adr(adr);
    System.out.println("IN  = " + adr);
    System.out.println("Merge = P: " + addr.protocol() + " H: " + addr.host() + " F: " + addr.facility() + " D: " + addr.device() + " L: " + addr.location() + " P: " + addr.property());
  }

  private static void mergeAdr(String adr) {
    addr.merge(adr);
    System.out.println("IN  = " + adr);
    System.out.println("Adr = P: " + addr.protocol() + " H: " + addr.host() + " F: " + addr.facility() + " D: " + addr.device() + " L: " + addr.location() + " P: " + addr.property());
  }

  private static void readAdr(EqAdr adr) {
    // Resets the input before each call so values from an earlier read are not sent again.
    data.init();
    call.get(adr, data, result);
    if (result.error() == 0) {
      System.out.println("  type = " + result.type() + " " + result.type_string());
      System.out.println("  length of the array = " + result.array_length());
      System.out.println("data: " + result.get_string());
      for (int j = 0; j < result.array_length(); j++) {
        System.out.println("data [" + j + "]: " + result.get_string(j));
      }
    } else {
      // On error the result's string holds the error text.
      System.out.println("read data error: " + result.get_string() + " ADR=" + adr.toString());
    }
  }

  public static void testMergeAdr() {
    EqAdr adr = new EqAdr();

    String baseAdr[] = {"tango://host.example:123435/TEST/LxSineGen/SineGen0/Sine",
      "TEST/LxSineGen/SineGen0/Sine",
      "tango:/TEST/LxSineGen/SineGen0/Sine",
      "tango:TEST/LxSineGen/SineGen0/Sine",
      "tango:/host:123/TEST/LxSineGen/SineGen0/Sine",
      ":123/TEST/LxSineGen/SineGen0/Sine",
      "://host.example/TEST/LxSineGen/SineGen0/Sine",
      "//host.example/TEST/LxSineGen/SineGen0/Sine",
      "tango://host.example:123435/TEST/LxSineGen/SineGen0/Sine"
    };

    String mergeAdr[] = {"///.pAdd",
      "//L/",
      "F/.Dadd//",
      "protocol://cpu.in.org:435///.locADD/"
    };

    for (int i = 0; i < baseAdr.length; i++) {
      if (!EqAdr.isValidAdr(baseAdr[i])) {
        System.out.println("Adr is NOT valid: " + baseAdr[i]);
      }
    }

    for (int i = 0; i < mergeAdr.length; i++) {
      if (!EqAdr.isValidAdr(mergeAdr[i])) {
        System.out.println("Adr is NOT valid: " + mergeAdr[i]);
      }
    }

    // Each pair starts from a freshly set base address, so one merge never carries over into the
    // next pair.
    for (int i = 0; i < baseAdr.length; i++) {
      for (int j = 0; j < mergeAdr.length; j++) {
        adr.set_adr(baseAdr[i]);
        adr.merge(mergeAdr[j]);
        System.out.println("Base  =" + baseAdr[i]);
        System.out.println("Merge =" + mergeAdr[j]);
        System.out.println("Result=" + adr.show_adr());
      }
    }

  }

  /**
   * @param args the command line arguments
   */
  public static void main(String[] args) {
    EqAdr adr;

    int loopCount = 100;

    // With an address argument the read runs once; otherwise the default address is read 100 times
    // with a 30 ms pause between reads.
    if (args.length > 0 && args[0] != null) {
      loopCount = 1;
      adr = new EqAdr(args[0]);
    } else {
      adr = new EqAdr("epics:/TM1SLP304_ai");
    }

    for (int l = 0; l < loopCount; l++) {
      long t1 = System.currentTimeMillis();
      readAdr(adr);
      long t2 = System.currentTimeMillis();
      long t = t2 - t1;
      System.out.println("Time = " + t + " ms");

      try {
        Thread.sleep(30);
      } catch (InterruptedException ex) {
        Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
      }
    }

    // System.exit ends the JVM even if other non-daemon threads are still running.
    System.exit(0);
  }

}
