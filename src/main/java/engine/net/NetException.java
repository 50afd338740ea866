package engine.net;

/**
 * A reply that could not be read or saved.
 */
public class NetException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetException() {
	}

}
