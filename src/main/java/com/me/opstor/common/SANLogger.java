package com.me.opstor.common;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger of the storage classes, writing through the root logger's handlers.
 */
public class SANLogger extends Logger {

	/**
	 * This logger is not registered with the LogManager; its records reach only the root logger's
	 * handlers.
	 */
	public SANLogger(String name) {
		super(name, null);
		setParent(Logger.getLogger(""));
	}

	/**
	 * Logs the throwable at WARNING.
	 */
	public void throwing(Throwable t) {
		// The throwable's toString is the message.
		log(Level.WARNING, t.toString(), t);
	}
}
