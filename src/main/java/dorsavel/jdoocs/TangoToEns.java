/*
 * Answers a name-service query against a TANGO database with one of three name lists, chosen by
 * which address field is a wildcard: device names under the facility, location names under a
 * facility/device pair, or attribute names of one device. Each name is written into the supplied
 * EqData at its own index, and the filled block is returned. TANGO failures are written into the
 * same EqData as error code 101.
 */
package dorsavel.jdoocs;

import fr.esrf.Tango.DevFailed;
import fr.esrf.TangoApi.ApiUtil;
import fr.esrf.TangoApi.Database;
import fr.esrf.TangoApi.DeviceProxy;
import fr.esrf.TangoDs.Except;

import java.util.ArrayList;
import java.util.List;

import ttf.doocs.clnt.ENSinfo;
import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqData;
import ttf.doocs.clnt.EqDataBlock;
import ttf.doocs.clnt.ITangoToEns;
import ttf.doocs.clnt.time_t;

/**
 * Resolves TANGO name lists (devices, locations, properties) for the name service.
 */
public class TangoToEns implements ITangoToEns {

  @Override
  public EqDataBlock name_connect(EqAdr ea, ENSinfo info, EqData ed) {
    int size = 0;
    int datValue1 = 0;
    float datValue2 = 0;
    time_t tim = new time_t(0);
    DeviceProxy device_tmp;
    String[] dummy_attr;
    int i, j;
    String adr;
    String host = new String(info.hostname).trim();
    // Device/location/property//
    if ("*".startsWith(ea.device())) {
      // Return list of devices
      String fac = new String(info.server_name).trim() + "/";
      try {
        Database dbase = null;
        // An empty hostname uses the default TANGO database; otherwise the database on the given
        // host is used.
        if (host.isEmpty()) {
          dbase = ApiUtil.get_db_obj();
        } else {
          dbase = ApiUtil.get_db_obj(host);
        }
        String[] locations = dbase.get_device_exported("*");
        size = 0;
        String tmp;
        List<String> inList = new ArrayList<String>();
        for (i = 0; i < locations.length; i++) {
          if (locations[i].startsWith(fac)) {
            // Strips the "facility/" prefix and keeps only the next segment, e.g.
            // "TEST/LxSineGen/SineGen0" with facility "TEST" gives "LxSineGen".
            tmp = locations[i].substring(fac.length());
            j = tmp.indexOf("/");
            if (j > 0) {
              tmp = tmp.substring(0, j);
            }
            boolean isInList = false;
            // A case-insensitive linear scan lists a device name only once even if it differs in
            // case; size only advances for new names, so the slot indices stay dense.
            for (j = 0; j < inList.size(); j++) {
              if (inList.get(j).equalsIgnoreCase(tmp)) {
                isInList = true;
              }
            }
            if (!isInList) {
              ed.set(datValue1, datValue2, datValue2, tim, tmp, size++);
              inList.add(tmp);
            }
          }
        }
      } catch (DevFailed e) {
        // Only the first error's description goes into the reply; the full stack is printed by
        // print_exception.
        ed.error(101, "TANGO location error: " + e.errors[0].desc);
        Except.print_exception(e);
      }
    } else if ("*".startsWith(ea.location())) {
      // Return list of locations
      String facDevice = new String(info.server_name).trim() + "/" + ea.device() + "/";
      try {
        Database dbase = null;
        if (host.isEmpty()) {
          dbase = ApiUtil.get_db_obj();
        } else {
          dbase = ApiUtil.get_db_obj(host);
        }
        String[] locations = dbase.get_device_exported("*");
        size = 0;
        String tmp;
        for (i = 0; i < locations.length; i++) {
          if (locations[i].startsWith(facDevice)) {
            // Unlike the device branch, the remainder after "facility/device/" is kept whole and
            // is not deduplicated.
            tmp = locations[i].substring(facDevice.length());
            ed.set(datValue1, datValue2, datValue2, tim, tmp, size++);
          }
        }
      } catch (DevFailed e) {
        ed.error(101, "TANGO location error: " + e.errors[0].desc);
        Except.print_exception(e);
      }
    } else if ("*".startsWith(ea.property())) {
      // Return list of properties
      adr = "tango://" + new String(info.hostname).trim() + "/" + new String(info.server_name).trim() + "/" + ea.device() + "/" + ea.location();
      try {
        device_tmp = new DeviceProxy(adr);
        dummy_attr = device_tmp.get_attribute_list();
        for (i = 0; i < dummy_attr.length; i++) {
          // The attribute index doubles as the slot index, since nothing is filtered here.
          ed.set(datValue1, datValue2, datValue2, tim, dummy_attr[i], i);
        }
      } catch (DevFailed e) {
        ed.error(101, "TANGO attribute error: " + e.errors[0].desc);
        Except.print_exception(e);
      }
    } else {
      ed.error(101, "TANGO names: No * in address");
    }
    // After an error the returned block carries the error that was set, not a name list.
    return ed.get_Block();
  }

}
