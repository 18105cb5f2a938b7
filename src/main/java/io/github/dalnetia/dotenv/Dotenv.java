package io.github.dalnetia.dotenv;

import java.util.Map;
import java.util.Set;

/**
 * This class contains the parsed dotenv data.
 */
public final class Dotenv {

	private final Map<String, String> map;

	private Dotenv(Map<String, String> map) {
		this.map = map;
	}

	/**
	 * Load {@code .env} file with default configuration, equivalent
	 * to {@code Dotenv.configure().load()}
	 *
	 * @see Dotenv#configure()
	 * @return a {@code Dotenv} instance
	 */
	public static Dotenv load() {
		return configure().load();
	}

	/**
	 * Creates a {@code Builder} for configuring a {@code Dotenv}
	 *
	 * @return a {@code Builder} instance
	 */
	public static Builder configure() {
		return new Builder();
	}

	/**
	 * Get the value of an environment variable, this method use first
	 * Associative array, which you can get by {@link System#getenv()}
	 * , and follow an {@code Map} that built by {@link Dotenv#map}
	 *
	 * @param key the environment variable name
	 * @return The environment variable's value or {@code null} if no such variable exists.
	 */
	public String get(String key) {
		// The process environment wins over the file: a key set in both returns the environment
		// value, and the file map is only consulted when the environment has no such variable.
		String value = System.getenv(key);
		if (value == null) {
			// A file line with no '=' is stored with a null value, so such a key still returns
			// null here.
			return map.get(key);
		}
		return value;
	}

	/**
	 * Get the value of an environment variable
	 *
	 * @param key the environment variable name
	 * @param def default value if no such variable exists
	 * @return The environment variable's value or {@code def} if no such variable exists.
	 */
	public String get(String key, String def) {
		String value = get(key);
		// Null means absent in both sources; an empty string from either source is returned as is,
		// not replaced by def.
		if (value == null) {
			return def;
		}
		return value;
	}

	/**
	 * Returns a {@link Set} view of the keys contained in {@link Dotenv#map}
	 *
	 * @return a {@link Set} view of the keys contained in {@link Dotenv#map}
	 */
	public Set<String> keys() {
		// Only keys read from the file are listed, not environment variables, and keys whose value
		// is null are included.
		return this.map.keySet();
	}

	/**
	 * A builder to create a {@link Dotenv}.
	 */
	public static class Builder {
		private boolean debug = false;
		private String encoding = "utf8";
		private String path = ".env";

		private Builder() {
		}

		/**
		 * Path to your {@code .env} file
		 *
		 * @param path the file path
		 * @return the {@code Builder} instance
		 */
		public Builder path(String path) {
			// Null arguments are ignored, so the default ".env" path and "utf8" encoding stay in
			// effect.
			if (path != null) {
				this.path = path;
			}
			return this;
		}

		/**
		 * Encoding of your {@code .env} file (default: utf8)
		 *
		 * @param encoding the encoding of file
		 * @return the {@code Builder} instance
		 */
		public Builder encoding(String encoding) {
			if (encoding != null) {
				this.encoding = encoding;
			}
			return this;
		}

		/**
		 * Turn on logging to help debug why certain keys or values are not being set
		 *
		 * @param debug {@code true} to turn on logging, or {@code false} to turn off logging
		 * @return the {@code Builder} instance
		 */
		public Builder debug(boolean debug) {
			this.debug = debug;
			return this;
		}

		/**
		 * Load {@code .env} file to {@link Dotenv#map}
		 *
		 * @return a {@code Dotenv} instance
		 */
		public Dotenv load() {
			// Nothing is read until load() is called; each call reads the file again and returns a
			// new Dotenv.
			DotenvReader reader = new DotenvReader(path, encoding);
			DotenvParser parser = new DotenvParser(reader, debug);
			return new Dotenv(parser.parse());
		}
	}


}
