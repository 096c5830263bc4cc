/*
 * Loads the build version and time once, on first use of the class, from a classpath properties
 * resource and joins them for display; a failed read becomes an UncheckedIOException.
 */
package obvatia.bl;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The version of this build, read from the build information that the build writes.
 */
public class Version
{
	private static final Version INSTANCE = new Version();
	private final Properties buildInfo = new Properties();

	private Version()
	{
		try (InputStream in = Version.class.getResourceAsStream("/META-INF/build-info.properties"))
		{
			buildInfo.load(in);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public static Version getInstance()
	{
		return INSTANCE;
	}

	public String getAbsWebVersionFull()
	{
		// Version 1.0 built at T gives "1.0 (T)"; a missing key prints as null.
		return buildInfo.getProperty("build.version") + " (" + buildInfo.getProperty("build.time") + ")";
	}
}
