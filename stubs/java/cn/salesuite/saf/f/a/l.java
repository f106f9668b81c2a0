package cn.salesuite.saf.f.a;

/**
 * Stand-in for the HTTP library's unchecked exception (outside code): an I/O failure or a
 * non-200 HTTP status.
 */
public class l extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public l(String message, Throwable cause) {
		super(message, cause);
	}
}
