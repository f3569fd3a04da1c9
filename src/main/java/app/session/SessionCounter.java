/*
 * Eager singleton wrapping a private count that starts at zero.
 */
package app.session;

public final class SessionCounter {

	private SessionCounter() {
	}

	public static SessionCounter getInstance() {
		return INSTANCE;
	}

	private int count = 0;

	private static final SessionCounter INSTANCE = new SessionCounter();
}
