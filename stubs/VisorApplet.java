// Stand-in for the applet's host (a browser's Java plug-in or appletviewer, which this JDK no
// longer has). It does the host's part and no more: a Frame titled with getAppletInfo(), WIDTH and
// HEIGHT as the applet tag would give them, init() then start(), and exit when the window closes.
// Run from the built classes: java -cp target/classes stubs/VisorApplet.java [WIDTH HEIGHT]
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import lc1.LcApplet1;

/**
 * Hosts LcApplet1 in a Frame. Unlike a browser plug-in, it gives null for document base, code
 * base, context and every parameter but WIDTH and HEIGHT, and it ignores resizes.
 */
public class VisorApplet implements AppletStub {
  String ancho, alto;

  VisorApplet(String ancho, String alto) {
    this.ancho = ancho;
    this.alto = alto;
  }

  public String getParameter(String nombre) {
    if (nombre.equalsIgnoreCase("WIDTH")) return ancho;
    if (nombre.equalsIgnoreCase("HEIGHT")) return alto;
    return null;
  }

  public boolean isActive() { return true; }
  public URL getDocumentBase() { return null; }
  public URL getCodeBase() { return null; }
  public AppletContext getAppletContext() { return null; }
  public void appletResize(int width, int height) { }

  public static void main(String[] args) {
    VisorApplet visor = args.length >= 2 ? new VisorApplet(args[0], args[1]) : new VisorApplet("700", "450");
    LcApplet1 applet = new LcApplet1();
    applet.setStub(visor);
    Frame marco = new Frame(applet.getAppletInfo());
    marco.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { System.exit(0); }
    });
    marco.add(applet);
    applet.init();
    applet.setPreferredSize(applet.getSize());
    marco.pack();
    marco.setVisible(true);
    applet.start();
  }
}
