/*
 * Tests PathDraw end to end. One test calls its main method directly and checks the size and
 * pixels of the PNG it writes. The other starts it as a separate JVM through starte, to check exit
 * codes and messages for missing arguments, malformed lines and unusable files.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PathDrawTest {

	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	@Test
	public void zeichnetPfadAlsPng() throws Exception {
		File bild = new File(ordner.getRoot(), "bild.png");
		PathDraw.main(new String[] { datei("20,10\n2,2\n17,2\n\n17,8\n"), bild.getPath() });

		BufferedImage gelesen = ImageIO.read(bild);
		assertEquals(20, gelesen.getWidth());
		assertEquals(10, gelesen.getHeight());
		assertEquals(0xFFFF0000, gelesen.getRGB(10, 2));
		assertEquals(0xFFFF0000, gelesen.getRGB(17, 5));
		// An alpha of zero means pixels off the path stay transparent.
		assertEquals(0, gelesen.getRGB(5, 6) >>> 24);
	}

	@Test
	public void fehlerEndenMitRueckgabewertUndMeldung() throws Exception {
		String bild = new File(ordner.getRoot(), "bild.png").getPath();
		assertTrue(starte(1).contains("<eingabedatei> <ausgabedatei>"));
		assertTrue(starte(3, datei("20\n"), bild).contains("Zeile 1 Format mu"));
		String meldung = starte(3, datei("20,10\n1,1\n\nx,2\n"), bild);
		assertTrue(meldung, meldung.contains("Zeile 4") && meldung.contains("Zahlenformat"));
		// A missing input file must also exit with 3.
		starte(3, new File(ordner.getRoot(), "fehlt.txt").getPath(), bild);
		starte(2, datei("20,10\n1,1\n"), new File(ordner.getRoot(), "fehlt/bild.png").getPath());
	}

	private String datei(String inhalt) throws Exception {
		File datei = ordner.newFile();
		Files.write(datei.toPath(), inhalt.getBytes("UTF-8"));
		return datei.getPath();
	}

	/** Startet PathDraw in einem eigenen Prozess, prüft den Rückgabewert und liefert die Ausgabe. */
	private String starte(int rueckgabewert, String... argumente) throws Exception {
		// The classes must already be compiled into target/classes, relative to the working
		// directory.
		List<String> befehl = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "PathDraw"));
		befehl.addAll(Arrays.asList(argumente));
		// Standard error is merged into the output so that messages are captured, and it is read
		// fully before waitFor.
		Process prozess = new ProcessBuilder(befehl).redirectErrorStream(true).start();
		String ausgabe = new String(prozess.getInputStream().readAllBytes());
		assertEquals(ausgabe, rueckgabewert, prozess.waitFor());
		return ausgabe;
	}
}
