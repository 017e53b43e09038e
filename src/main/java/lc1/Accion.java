/*
 * Routes each button's ActionEvent to the applet's handler by comparing the event source by
 * identity with btnEmpieza, btnPausa and btnPaso; any other source is ignored.
 */
package lc1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Pasa cada pulsación de Empieza, Pausa y Paso al método del applet que le corresponde.
 */
public class Accion implements ActionListener {
  LcApplet1 parent;

  public Accion(LcApplet1 p) {
    parent = p;
  }

  public void actionPerformed(ActionEvent e) {
    Object fuente = e.getSource();
    if (fuente == parent.btnEmpieza) parent.btnEmpieza_actionPerformed(e);
    else if (fuente == parent.btnPausa) parent.btnPausa_actionPerformed(e);
    else if (fuente == parent.btnPaso) parent.btnPaso_actionPerformed(e);
  }
}
