/*
 * Shows a Swing window. Typing '1' or '2' points a single monitor at one of two addresses, and the
 * callback prints each update to the console. `adrData` holds the address of the running monitor
 * and is shared by the key handler and the window-close handler. It is cleared before being
 * replaced, and again when the window closes, after which the JVM exits.
 */
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqCallback;
import ttf.doocs.clnt.EqData;

public class TineTester extends JFrame implements EqCallback, KeyListener {

	/**
	 * When true, the callback prints the `get_string_arg` forms instead of `get_string`. It starts
	 * false, and nothing shown changes it.
	 */
	private boolean stringOnly = false;
	private String address1 = "PETRA/NEG.ABSCHNITTE/SOL/CAct";
	private String address2 = "PETRA/NEG.ABSCHNITTE/PU5+6/CAct";
	private EqCall eq = new EqCall();
	private EqData ed = new EqData();
	private EqData data = new EqData();
	/**
	 * Passed to `get_monitor` as its float argument.
	 */
	private float doocsUpdateTime = 2.0f;
	/**
	 * Null until the first '1' or '2' key. Non-null means a monitor was started on this address,
	 * so it must be cleared before being replaced or on exit.
	 */
	private EqAdr adrData = null;
	private JLabel label = new JLabel("<html>Hallo<p>press '1' to start monitor for PETRA/NEG.ABSCHNITTE/SOL/CAct<p>press '2' to start monitor for PETRA/NEG.ABSCHNITTE/PU5+6/CAct<p>check printout at Java console</html>");

	/**
	 * Shows the window and listens for the keys that start a monitor
	 */
	public TineTester() {
		setPreferredSize(new Dimension(450, 150));
		add(label);
		addKeyListener(this);
		// The window listener below handles the real shutdown: it clears the monitor and calls
		// `System.exit`.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				System.out.println("windowClosing");
				if (adrData != null) {
					System.out.println("clear monitor: " + adrData);
					eq.clear_monitor(adrData);
				}
				System.exit(0);
			}
		});
		pack();
		setVisible(true);
	}

	// -------------------------------------------------------------------
	/**
	 * main procedure. Test TINE async
	 * 
	 * @param args
	 *            command line arguments
	 */
	public static void main(String[] args) {
		System.out.println("This is the TineTester class");
		new TineTester();
	}

	private void startMonitor() {
		// `data` is reused for every monitor started, so it is re-initialized before each
		// `get_monitor`.
		data.init();
		// `ed` is never set, so the request carries default input. User data is null because only
		// one monitor runs at a time.
		eq.get_monitor(adrData, ed, data, 3,
				doocsUpdateTime, this, null);
	}

	/**
	 * called with to the response callback
	 * 
	 * @param dataOut
	 *            object with response data
	 * @param userData
	 *            an object passed from the get_monitor() overlaid
	 */
	@Override
	public void dataCallback(EqData dataOut, Object userData) {
		// Collects one line per element when the result is an array, otherwise a single line. On
		// error the buffer holds only the `get_string_arg` text.
		StringBuffer buffer = new StringBuffer("");
		if (dataOut.error() == 0) {
			if (dataOut.array_length() > 0) {
				for (int i = 0; i < dataOut.array_length(); i++) {
					if (stringOnly) {
						buffer.append(dataOut.get_string_arg(i));
					} else {
						buffer.append(dataOut.get_string(i));
					}
					buffer.append("\n");
				}
			} else {
				if (stringOnly) {
					buffer.append(dataOut.get_string_arg());
				} else {
					buffer.append(dataOut.get_string());
				}
				buffer.append("\n");
			}
		} else {
			buffer.append(dataOut.get_string_arg());
		}

		System.out.println("buffer: " + buffer.toString());
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// Any typed key replaces the instruction text with the key that was typed.
		label.setText("keyTyped " + e.getKeyChar());
		if (e.getKeyChar() == '1') {
			// The old monitor is cleared before `adrData` is overwritten; otherwise its address
			// would be lost and it could no longer be cleared. Key '2' repeats these steps with
			// the second address.
			if (adrData != null) {
				System.out.println("clear monitor: " + adrData);
				eq.clear_monitor(adrData);
			}
			adrData = new EqAdr(address1);
			System.out.println("start monitor: " + address1);
			startMonitor();
		}
		if (e.getKeyChar() == '2') {
			if (adrData != null) {
				System.out.println("clear monitor: " + adrData);
				eq.clear_monitor(adrData);
			}
			adrData = new EqAdr(address2);
			System.out.println("start monitor: " + address2);
			startMonitor();
		}
	}

	/**
	 * Required by `KeyListener`. Only `keyTyped` acts on keys.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}
}
