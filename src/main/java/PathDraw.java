/*
 * Turns a text file of "x,y" integer lines into a PNG. The first line sets the image width and
 * height. Each later non-blank line adds a point to one open polyline, which is drawn in red and
 * written to the second argument. Exit codes are 1 for missing arguments, 2 for a failed write and
 * 3 for any other exception.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.imageio.ImageIO;

public class PathDraw {

	public static void main(String[] args) {
		if (args.length < 2) {
			System.out.println(PathDraw.class.getSimpleName() + " <eingabedatei> <ausgabedatei>");
			System.exit(1);
		}
		
		try {
			BufferedReader eingabe = new BufferedReader(new InputStreamReader(new FileInputStream(args[0])));
			String linie = null;
			int zeilennummer = 1;
			
			// An empty input file gives null here, which fails in getKoordinaten and ends with
			// exit code 3.
			linie = eingabe.readLine();
			// 1. Zeile = Dateigröße
			Point groesse = getKoordinaten(linie, zeilennummer++);
			System.out.println("Dateigröße: "+groesse.x+"x"+groesse.y);
			
			GeneralPath pfad = new GeneralPath();
			boolean start = true;
			while ((linie = eingabe.readLine()) != null) {
				if (!linie.trim().equals("")) {
					System.out.println("Lese Position " + linie);
					Point position = getKoordinaten(linie, zeilennummer);

					// The first point must be a moveTo, since lineTo on an empty GeneralPath
					// throws.
					if (start) {
						pfad.moveTo(position.getX(), position.getY());
						start = false;
					} else {
						pfad.lineTo(position.getX(), position.getY());
					}
				}
				// Blank lines are counted too, so error messages name the real file line.
				zeilennummer++;
			}
			eingabe.close();
			
			/* Bild anlegen und Pfad darauf zeichnen */
			BufferedImage ausgabebild = new BufferedImage(groesse.x, groesse.y, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = (Graphics2D) ausgabebild.getGraphics();
			
			g.setColor(Color.RED);
			g.draw(pfad);
			
			/* Ausgabedatei Speichern */
			try {
				ImageIO.write(ausgabebild, "png", new File(args[1]));
				System.out.println("Schreiben der Datei erfolgreich!");
			} catch (IOException ioe) {
				System.err.println("Fehler beim schreiben der Ausgabedatei! " + ioe);
				System.exit(2);
			}
		} catch (Exception e) {
			System.err.println("Eingabedatei konnte nicht gefunden werden, oder es trat ein Fehler beim Lesen auf! Fehler: " + e);
			System.exit(3);
		}
	}
	
	/**
	 * Nimmt eine Zeile und wandelt diese um in einen Punkt. Die Zeile ist in der Form x,y anzugeben.
	 * @param linie Zeile im Format x,y
	 * @param zeilennummer Zeilennummer für Fehlermeldungen
	 * @return der gelesene Punkt
	 */
	private static Point getKoordinaten(String linie, int zeilennummer) {
		// Nothing is trimmed, so "375, 82" fails parsing. Extra fields are ignored, so "3,4,5"
		// gives (3,4).
		String werte[] = linie.split(","); // z.B. 375,82
		int x=0,y=0;
		if (werte.length < 2) {
			throw new RuntimeException("Fehler in Zeile "+zeilennummer+" Format muß x,y sein!");
		}
		try {
			x = Integer.parseInt(werte[0]);
			y = Integer.parseInt(werte[1]);
		} catch (NumberFormatException nfe) {
			throw new RuntimeException("Fehler in Zeile "+zeilennummer+" ungültiges Zahlenformat! Problem: "+nfe.getLocalizedMessage());
		}
		return new Point(x, y); 
	}
}
