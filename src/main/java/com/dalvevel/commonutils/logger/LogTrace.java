package com.dalvevel.commonutils.logger;

/**
 * One line kept by {@link Logger} in its in-memory trace: level, time, tag and message.
 */
public class LogTrace {

	private final String logLevel;
	private final String timestamp;
	private final String source;
	private final String message;

	/**
	 * @param logLevel  level of the line, e.g. "D" or "E"
	 * @param timestamp formatted time the line was logged
	 * @param source    tag the line was logged under
	 * @param message   the logged text
	 */
	public LogTrace(String logLevel, String timestamp, String source, String message) {
		this.logLevel = logLevel;
		this.timestamp = timestamp;
		this.source = source;
		this.message = message;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSource() {
		return source;
	}

	public String getMessage() {
		return message;
	}
}
