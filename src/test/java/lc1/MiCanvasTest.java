/*
 * Checks MiCanvas and Bola without a window: the canvas gets a size and an off-screen Graphics for
 * origenEscalas, mover is stepped directly, and Bola positions are checked against fixed tramo
 * bounds.
 */
package lc1;

import static org.junit.Assert.*;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import org.junit.Test;

/** The rules under the animation: the charges that mover samples, and where each dot stands. */
public class MiCanvasTest {

  @Test
  public void moverEmpiezaEnCargaUnoYReiniciaLaTrazaEnElMargen() {
    MiCanvas c = new MiCanvas(null);
    c.setSize(700, 380);
    Graphics g = new BufferedImage(700, 380, BufferedImage.TYPE_INT_RGB).getGraphics();
    c.origenEscalas(g);
    c.setNuevo(3.0, 2.0, 50, 2.0, 3);
    c.mover();
    // After the first step, trace 1 starts one scale unit above orgY (charge 1) and trace 2 starts
    // on the axis.
    assertEquals(c.orgY - (int) c.escalaY, c.pol_q1.ypoints[0]);
    assertEquals(c.orgY, c.pol_q2.ypoints[0]);
    assertEquals(c.color.length - 1, c.indice1);
    assertEquals(0, c.indice2);
    double minimo = 1, tMinimo = 0;
    for (int i = 0; i < 40; i++) {
      // Turns the last plotted y back into a charge; its time is t - dt because mover has already
      // advanced t.
      double q1 = (c.orgY - c.pol_q1.ypoints[c.pol_q1.npoints - 1]) / c.escalaY;
      if (q1 < minimo) { minimo = q1; tMinimo = c.t - c.dt; }
      c.mover();
    }
    assertEquals(0.22, minimo, 0.02);
    assertEquals(9.73e-6 / 2, tMinimo, c.dt);
    while (c.multiplicar == 0) c.mover();
    assertEquals(1, c.pol_q1.npoints);
    assertEquals(c.orgX, c.pol_q1.xpoints[0]);
    assertEquals(c.t - c.dt, c.tInicial, 1e-15);
  }

  @Test
  public void posicionXYRecorreLosCuatroTramos() {
    Bola.setTramos(new int[] {100, 150, 250, 300});
    // Each case is {s, x, y}: with bounds 100, 150, 250 and 300, s 200 is 50 past 150, giving x =
    // 100 - 50 = 50 and y = 50; 310 and -10 wrap to 10 and 290.
    int[][] casos = {{40, 40, 0}, {120, 100, 20}, {200, 50, 50}, {280, 0, 20}, {310, 10, 0}, {-10, 0, 10}};
    for (int[] caso : casos) {
      Bola bola = new Bola(caso[0], 1);
      bola.posicionXY();
      assertEquals(caso[1], bola.x, 0);
      assertEquals(caso[2], bola.y, 0);
    }
  }
}
