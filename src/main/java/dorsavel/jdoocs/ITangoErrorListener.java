package dorsavel.jdoocs;

import fr.esrf.dorsavel.core.IErrorListener;

/**
 * Common interface for all TANGO DOOCS files that need an IErrorListener
 */
public interface ITangoErrorListener {

    /**
     * Returns the listener that implementing classes report errors to.
     */
    public IErrorListener getErrorListener();
}
