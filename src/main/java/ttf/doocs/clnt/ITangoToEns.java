package ttf.doocs.clnt;

/**
 * Name lists of a TANGO facility for EqCall.names
 */
public interface ITangoToEns {

	public EqDataBlock name_connect(EqAdr ea, ENSinfo info, EqData ed);
}
