/*
 * Drives LcApplet1 end to end: arranca gives it a stub that answers 700 for WIDTH and 450 for any
 * other parameter, runs init and shows it in a Frame. Tests click through pulsar on the event
 * thread and poll the canvas with esperar, since mover runs on Hilo's thread.
 */
package lc1;

import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.URL;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** What a user does with the applet: built as its host builds it, clicked through its own listeners. */
public class LcApplet1Test {
  LcApplet1 applet;
  Frame marco;

  @Before
  public void arranca() throws Exception {
    applet = new LcApplet1();
    applet.setStub(new AppletStub() {
      public String getParameter(String nombre) { return nombre.equals("WIDTH") ? "700" : "450"; }
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    applet.init();
    marco = new Frame(applet.getAppletInfo());
    marco.add(applet);
    marco.setSize(700, 450);
    marco.setVisible(true);
    // Showing the frame is asynchronous, so setup polls until canvas.wAncho is positive before any
    // test reads the canvas.
    esperar(() -> applet.canvas.wAncho > 0);
  }

  @After
  public void cierra() {
    marco.dispose();
  }

  static void esperar(BooleanSupplier condicion) throws InterruptedException {
    // At most 100 polls of 50 ms, about 5 s in all; the final assert turns a timeout into a
    // failure.
    for (int i = 0; i < 100 && !condicion.getAsBoolean(); i++) Thread.sleep(50);
    assertTrue(condicion.getAsBoolean());
  }

  static void pulsar(Button boton) throws Exception {
    // invokeAndWait makes the button's own listeners finish on the event thread before the caller
    // checks labels or enabled state.
    EventQueue.invokeAndWait(() -> boton.dispatchEvent(new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, "")));
  }

  @Test
  public void arrancaConLosValoresPorDefectoYElHiloParado() throws Exception {
    assertEquals("2.0", applet.textAutoinduccion.getText());
    assertEquals("3.0", applet.textCapacidad1.getText());
    assertEquals("2.0", applet.textCapacidad2.getText());
    assertEquals("50", applet.textResistencia.getText());
    assertEquals("1", applet.chEscala.getSelectedItem());
    assertFalse(applet.btnPausa.isEnabled());
    assertFalse(applet.btnPaso.isEnabled());
    assertTrue(applet.hilo.isAlive());
    // t still being 0 after 200 ms shows the thread waits for a first message before moving.
    Thread.sleep(200);
    assertEquals(0.0, applet.canvas.t, 0);
    assertEquals("(C) Juan Pérez Ruiz. Universidad Ejemplo (España)", marco.getTitle());
  }

  @Test
  public void empiezaLeeLosCamposYMueveElCircuito() throws Exception {
    applet.chEscala.select(5);
    pulsar(applet.btnEmpieza);
    // More than 10 points means mover has already run several times before the fields are read.
    esperar(() -> applet.canvas.pol_q1.npoints > 10);
    MiCanvas c = applet.canvas;
    assertEquals(3.0, c.c1, 0);
    assertEquals(12500, c.gamma, 1e-9);
    assertEquals(50e-6 / 5 / 200, c.dt, 1e-18);
    assertTrue(c.t > 0);
    assertTrue(((Bola) c.vector.elementAt(0)).s > 0);
    assertTrue(applet.btnPausa.isEnabled());
    assertTrue(applet.btnPaso.isEnabled());
  }

  @Test
  public void empiezaRechazaUnCircuitoSobreamortiguado() throws Exception {
    applet.textResistencia.setText("5000");
    pulsar(applet.btnEmpieza);
    // With resistance 5000, Empieza refuses to start: the bad text is left selected, and gamma and
    // t stay 0.
    assertEquals("5000", applet.textResistencia.getSelectedText());
    Thread.sleep(200);
    assertEquals(0.0, applet.canvas.gamma, 0);
    assertEquals(0.0, applet.canvas.t, 0);
    applet.textResistencia.setText("50");
    applet.textCapacidad1.setText("0");
    pulsar(applet.btnEmpieza);
    Thread.sleep(200);
    assertEquals(0.0, applet.canvas.gamma, 0);
    assertEquals(0.0, applet.canvas.t, 0);
  }

  @Test
  public void pausaParaYContinuaReanuda() throws Exception {
    pulsar(applet.btnEmpieza);
    esperar(() -> applet.canvas.t > 0);
    pulsar(applet.btnPausa);
    assertEquals("Continua", applet.btnPausa.getLabel());
    // The 100 ms lets a step already under way finish before t is sampled; after that, t must hold
    // still for 200 ms.
    Thread.sleep(100);
    double parado = applet.canvas.t;
    Thread.sleep(200);
    assertEquals(parado, applet.canvas.t, 0);
    pulsar(applet.btnPausa);
    assertEquals("  Pausa  ", applet.btnPausa.getLabel());
    esperar(() -> applet.canvas.t > parado);
  }

  @Test
  public void pasoAvanzaUnSoloPaso() throws Exception {
    pulsar(applet.btnEmpieza);
    pulsar(applet.btnPausa);
    Thread.sleep(100);
    double antes = applet.canvas.t;
    pulsar(applet.btnPaso);
    assertEquals("Continua", applet.btnPausa.getLabel());
    esperar(() -> applet.canvas.t > antes);
    Thread.sleep(200);
    // Exactly one dt added, checked 200 ms later, shows that Paso gave a single step and left the
    // thread stopped.
    assertEquals(antes + applet.canvas.dt, applet.canvas.t, 1e-15);
  }

  @Test
  public void unCampoQueNoEsNumeroRecuperaSuValor() {
    TextField campo = applet.textCapacidad1;
    for (String texto : new String[] {"", "abc", "4.5"}) {
      // The field's focus listeners are called directly, so no real focus change is needed. Each
      // round, focusGained saves 3.0 because bad text was put back; empty and abc fail
      // Double.valueOf and restore it, while 4.5 parses and stays.
      for (FocusListener l : campo.getFocusListeners()) l.focusGained(new FocusEvent(campo, FocusEvent.FOCUS_GAINED));
      campo.setText(texto);
      for (FocusListener l : campo.getFocusListeners()) l.focusLost(new FocusEvent(campo, FocusEvent.FOCUS_LOST));
      assertEquals(texto.equals("4.5") ? "4.5" : "3.0", campo.getText());
    }
  }
}
