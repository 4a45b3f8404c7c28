import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqData;
import ttf.doocs.clnt.dXYZS;

/**
 * The class demonstrate how to organize the reading of _ONE_ string which CAN contain _MANY_ numbers
 * We need for this the:
 * -- the eq_adr object to store the string address
 * -- the eq_data object as actual reading tool
 * -- the eq_data object to store the result
 */

public class MyShortReadExample
{
    EqAdr addr = null;

    EqCall call = new EqCall();

    EqData data = new EqData();

    EqData result = null;

    public void readServerOrbits() {
        System.out.println("Read FLASH orbit (all BPMs) @bunch=1 from ORBITSERVER\n");
        
        // Standard order
        //  1. init addr
        addr = new EqAdr("TTF2.DIAG/ORBIT/*/POS");
        System.out.println("  address: " + addr.show_adr());

        // Standard order
        //  2. init data
        data.init();

        // Standard order
        //  3. init result
        result = new EqData();

        // Standard order
        //  4. call the get()
        int r = call.get(addr, data, result);
        System.out.println("  returned value of call.get = " + r);
        if (result.error() != 0) {
            System.err.println("read data error: " + result.get_string());
        }
        else {
            System.out.println("  type = " + result.type() + " " + result.type_string());

            // Process the data
            int len = result.length();
            System.out.println("  length of the array = " + len);


            for (int i=0; i < (10<len?10:len) ;i++) {
                dXYZS v = result.get_xyzs(i);
                if(null != v)
                    System.out.println("  " + i + "  BPM '" + new String(v.loc).trim() + "'" + "  z=" + v.z + "  x=" + v.x + "  y=" + v.y + "  status=" + v.status);
            }
        }
    }

    public void readAllOrbits() {
        System.out.println("Read FLASH x-orbit  (all BPMs) @bunch=1 from DEVICE\n");

        String[] name = new String[] {};


        float[] orbX= new float[] {};

        // Standard order
        //  1. init addr
        addr = new EqAdr("TTF2.DIAG/BPM/*/NAME");
        System.out.println("NAME: address: " + addr.show_adr());

        // Standard order
        //  2. init data
        data.init();

        // Standard order
        //  3. init result
        result = new EqData();

        // Standard order
        //  4. call the get()
        int r = call.get(addr, data, result);
        System.out.println("NAME: returned value of call.get = " + r);
        if (result.error() != 0) {
            System.err.println("NAME: read data error: " + result.get_string());
        }
        else {
            System.out.println("NAME: type = " + result.type() + " " + result.type_string());

            // Process the data
            name = new String[result.length()];
            System.err.println("NAME: received " + result.length() + " entries.");

            for (int i=0; i < name.length;i++) {
                name[i] = result.get_string_arg(i);
                System.out.println(  "BPM name= "+name[i]);
            }
        }
        addr = new EqAdr("TTF2.MAGNETS/QUAD.DB/*/NAME");
        System.out.println("other NAME: address: " + addr.show_adr());

        // Standard order
        //  2. init data
        data.init();

        // Standard order
        //  3. init result
        result = new EqData();

        // Standard order
        //  4. call the get()
        r = call.get(addr, data, result);
        System.out.println("other NAME: returned value of call.get = " + r);
        if (result.error() != 0) {
            System.err.println("other NAME: read data error: " + result.get_string());
        }
        else {
            System.out.println("other NAME: type = " + result.type() + " " + result.type_string());

            // Process the data
            System.err.println("other NAME: received " + result.length() + " entries.");

        }

        // Standard order
        //  1. init addr
        addr = new EqAdr("TTF2.DIAG/BPM/*/X");
        System.out.println("X: address: " + addr.show_adr());

        // Standard order
        //  2. init data
        data.init();

        // Standard order
        //  3. init result
        result.init();

        // Standard order
        //  4. call the get()
        r = call.get(addr, data, result);
        System.out.println("X: returned value of call.get = " + r);
        if (result.error() != 0) {
            System.err.println("X: read data error: " + result.get_string());
        }
        else {
            System.out.println("X: type = " + result.type() + " " + result.type_string());

            // Process the data
            int len;
            orbX = new float[len = result.length()];
            name = new String[len];
            System.err.println("X: received " + result.length() + " entries.");
            for (int i=0; i < orbX.length; i++) {
                orbX[i] = result.get_float(i);
                name[i] = result.get_string_arg(i);
            }
        }

        int N = name.length;
        N = (N<=orbX.length ? N : orbX.length);

        for (int i=0; i < N; i++) {
            System.out.println("  " + i + "  BPM '" + name[i] + "'" + "  x=" + orbX[i]);
        }
    }

    public void readOneOrbit() {
        System.out.println("Read FLASH x-orbit  (one BPM) @bunch=1 from DEVICE\n");

        String name = new String();

        float orbX = 0;

        // Standard order
        //  1. init addr
        addr = new EqAdr("TTF2.DIAG/BPM/7DBC2/NAME");
        System.out.println("NAME: address: " + addr.show_adr());

        // Standard order
        //  2. init data
        data.init();

        // Standard order
        //  3. init result
        result = new EqData();

        // Standard order
        //  4. call the get()
        int r = call.get(addr, data, result);
        System.out.println("NAME: returned value of call.get = " + r);
        if (result.error() != 0) {
            System.err.println("NAME: read data error: " + result.get_string());
        }
        else {
            System.out.println("NAME: type = " + result.type() + " " + result.type_string());

            // Process the data
            name = result.get_string();
            System.err.println("NAME: received " + result.length() + " entries.");
        }

        // Standard order
        //  1. init addr
        addr = new EqAdr("TTF2.DIAG/BPM/7DBC2/X");
        System.out.println("X: address: " + addr.show_adr());

        // Standard order
        //  2. init data
        data.init();

        // Standard order
        //  3. init result
        result = new EqData();

        // Standard order
        //  4. call the get()
        r = call.get(addr, data, result);
        System.out.println("X: returned value of call.get = " + r);
        if (result.error() != 0) {
            System.err.println("X: read data error: " + result.get_string());
        }
        else {
            System.out.println("X: type = " + result.type() + " " + result.type_string());

            // Process the data
            orbX = result.get_float();
            System.err.println("X: received " + result.length() + " entries.");
        }

        System.out.println("  0  BPM '" + name + "'" + "  x=" + orbX);
    }

    public static void main( String[] args)
    {
        MyShortReadExample mrd = new MyShortReadExample();

        mrd.readServerOrbits();
        System.out.println("\n==============================================================\n");
        mrd.readAllOrbits();
        System.out.println("\n==============================================================\n");
        mrd.readOneOrbit();
    }
}
