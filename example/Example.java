import com.gartenix.config.ConfigLoader;

import org.apache.log4j.BasicConfigurator;

/**
 * Uses ConfigLoader as a caller would: reads the given file, parses it as snapshot XML, then removes it
 */
public class Example {

	public static void main(String[] args) {
		BasicConfigurator.configure();
		ConfigLoader loader = new ConfigLoader();
		System.out.println(loader.readFile(args[0]));
		System.out.println(loader.parseXml(args[0]).size() + " snapshots");
		loader.deleteFile(args[0]);
	}
}
