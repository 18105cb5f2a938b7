import io.github.dalnetia.dotenv.Dotenv;

/**
 * Reads the {@code .env} beside this file and prints what it gets.
 */
public class Example {
	public static void main(String[] args) {
		// .env in the working directory, as utf8
		Dotenv dotenv = Dotenv.load();
		System.out.println("GREETING=" + dotenv.get("GREETING"));
		// The default comes back only when the key is in neither the environment nor the file.
		System.out.println("MISSING=" + dotenv.get("MISSING", "default"));
		System.out.println("keys=" + dotenv.keys());

		// another path and encoding, with debug on
		Dotenv configured = Dotenv.configure().path(".env").encoding("UTF-8").debug(true).load();
		System.out.println("DB_URL=" + configured.get("DB_URL"));
	}
}
