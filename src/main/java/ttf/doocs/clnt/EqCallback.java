package ttf.doocs.clnt;

/**
 * Receives the data of a monitor (EqCall.get_monitor)
 */
public interface EqCallback {

	public void dataCallback(EqData dataOut, Object userData);
}
