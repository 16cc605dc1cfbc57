package com.ixnemex.util.app;

import com.ixnemex.Openssl;

import java.io.File;
import java.nio.file.Files;
import java.security.Security;

import javax.swing.JFrame;

import junit.framework.TestCase;

/** P7: an application's start-up through KillerApp, without a screen. */
public class KillerAppTest extends TestCase
{
	static File home;

	/** An application as KillerApp's subclasses are, without a window; the window icons need a screen. */
	public static class App extends KillerApp
	{
		public File getHomeDir() { return home; }
		public JFrame getWindow() { return null; }
		protected void initializeIcons() { }
	}

	public void testStartInstallsProviderReadsConfigAndSpawns()
	throws Exception
	{
		home = Files.createTempDirectory(Openssl.dir.toPath(), "my app").toFile();
		new File(home, "config").mkdir();
		Files.writeString(new File(home, "config/client.conf").toPath(), "server.port=8443\n");
		KillerApp app = new App();
		app.start(new CommandLine(new String[] {"-installation", home.getPath()}));
		assertNotNull(Security.getProvider("iD2"));
		assertEquals(home.getAbsoluteFile(), app.getInstallDir());
		assertEquals(8443, app.getConfigFile().getInt("server.port", 0));
		// the duplicate is started with the same installation, on this platform's switch syntax
		assertEquals(app.getInstallDir(), app.spawn().getInstallDir());
	}

	public void testUnreadableConfigGivesAnEmptyOne()
	throws Exception
	{
		home = Files.createTempDirectory(Openssl.dir.toPath(), "app").toFile();
		new File(home, "config").mkdir();
		Files.writeString(new File(home, "config/client.conf").toPath(), "[section]\n");
		assertTrue(new App().getConfigFile().isEmpty());
	}
}
