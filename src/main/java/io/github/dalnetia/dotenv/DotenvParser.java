package io.github.dalnetia.dotenv;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Parse {@code .env} file to {@code Map}
 */
class DotenvParser {
	private final DotenvReader reader;
	private final boolean debug;

	DotenvParser(DotenvReader reader, boolean debug) {
		this.reader = reader;
		this.debug = debug;
	}

	/**
	 * Parse {@code .env} file to {@code Map}
	 *
	 * @return {@code Map} that parsed
	 */
	Map<String, String> parse() {
		Map<String, String> map = new HashMap<>();
		try {
			// When the file is missing or unreadable, the partial or empty map is still returned
			// and no error reaches the caller.
			reader.lines()
					.forEach(line -> {
						// ignore comment line
						if (isComment(line)) return;
						// ignore white space
						if (isWhiteSpace(line)) return;
						int idx = line.indexOf("=");
						// split on the first `=`, so values may contain `=`
						if (idx > 0) {
							String key = line.substring(0, idx);
							String value = line.substring(idx + 1);
							// A later duplicate key overwrites an earlier one.
							// Example: " A = b=c " gives key "A", value "b=c".
							map.put(key.trim(), value.trim());
						} else {
							map.put(line, null);
						}
					});
		} catch (IOException e) {
			if (debug) {
				e.printStackTrace();
			}
		}
		return map;
	}

	private boolean isWhiteSpace(String line) {
		return line.matches("^\\s*$");
	}

	private boolean isComment(String line) {
		return line.matches("^\\s*#.*");
	}
}
