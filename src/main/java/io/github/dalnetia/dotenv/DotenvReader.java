package io.github.dalnetia.dotenv;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Read {@code .env} file as lines data
 */
class DotenvReader {
	private final String path;
	private final String encoding;

	DotenvReader(String path, String encoding) {
		this.encoding = encoding;
		this.path = path;
	}

	/**
	 * Read {@code .env} file as lines
	 *
	 * @return {@code Stream<String>} of lines
	 * @throws IOException if an I/O error occurs reading from the file or a malformed or unmappable byte sequence is read
	 */
	Stream<String> lines() throws IOException {
		// An unknown encoding name makes Charset.forName throw an
		// unchecked exception rather than IOException.
		return Files.readAllLines(Paths.get(path), Charset.forName(encoding)).stream();
	}
}
