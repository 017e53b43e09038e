/*
 * Builds the applet's screen and turns its button clicks into numeric messages for a background
 * Hilo thread, which is started once the layout is done. jbInit sizes the applet from its WIDTH
 * and HEIGHT parameters, creates the MiCanvas and the thread, fills the scale list and nests the
 * labelled fields and buttons in panels along the bottom. Starting reads the coil, the two
 * capacitors and the resistor, checks them, and hands them with the scale index to the canvas.
 * Pausa and Paso send 0, 1 or 2 and keep bPausa in step with the Pausa button's label.
 */
package lc1;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

public class LcApplet1 extends Applet {
  MiCanvas canvas;
  Panel Panel3 = new Panel();
  Panel Panel5 = new Panel();
  Button btnPausa = new Button();
  Button btnEmpieza = new Button();
  Button btnPaso = new Button();
  Panel bevelPanel2 = new Panel();
  Label label1 = new Label();
  TextField textAutoinduccion = new TextField();
  Panel bevelPanel3 = new Panel();
  Panel bevelPanel4 = new Panel();
  Label label2 = new Label();
  TextField textCapacidad1 = new TextField();
  FlowLayout flowLayout3 = new FlowLayout();
  FlowLayout flowLayout4 = new FlowLayout();
  Panel bevelPanel1 = new Panel();
  Panel bevelPanel7 = new Panel();
  Label label4 = new Label();
  TextField textCapacidad2 = new TextField();
  Panel bevelPanel6 = new Panel();
  Label label5 = new Label();
  TextField textResistencia = new TextField();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout5 = new FlowLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  Panel bevelPanel5 = new Panel();
  Label label3 = new Label();
  Choice chEscala = new Choice();
  Panel bevelPanel8 = new Panel();
  FlowLayout flowLayout2 = new FlowLayout();
  FlowLayout flowLayout6 = new FlowLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  /**
   * Created in jbInit with this applet and started there; the button handlers reach it only
   * through putMsg.
   */
  Hilo hilo;

  /**
   * True while the Pausa button reads Pausa, so the next click pauses; false once it reads
   * Continua. Empieza resets it to true.
   */
  boolean bPausa= true;

 /**
  * Scale choices shown in chEscala. The selected index, not the text, reaches the canvas, so
  * reordering them changes what each index means.
  */
 final String[] escalas = new String[] {"1/10","1/5","1/2","1","2","5","10"};

  /**
   * Any exception from building the screen, such as a missing or non-numeric WIDTH, is only
   * printed, which leaves the applet without its controls and without a started thread.
   */
  public void init() {
    try  {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    // getParameter returns null for a missing parameter, and Integer.parseInt then throws
    // NumberFormatException, which init catches.
    int ancho = Integer.parseInt(getParameter("WIDTH"));
    int alto  = Integer.parseInt(getParameter("HEIGHT"));
    this.setSize(new Dimension(ancho, alto));
    // Both objects keep a reference to this applet; the thread is only started at the end of
    // jbInit, after every component is in place.
    canvas = new MiCanvas(this);
    hilo = new Hilo(this);

    for(int i = 0; i < escalas.length; i++){
      chEscala.addItem(escalas[i]);
    }
    // Index 3 is "1", the middle of the seven scales.
    chEscala.select(3);

    Panel3.setBackground(Color.lightGray);
		Panel5.setBackground(Color.lightGray);
		Panel3.setLayout(borderLayout3);
		Panel5.setLayout(borderLayout5);
		btnPausa.setLabel("  Pausa  ");
		btnPaso.setLabel("Paso");
		bevelPanel2.setBackground(Color.lightGray);
		bevelPanel2.setLayout(flowLayout4);
		label1.setText("Autoinducción (µH)");
		// One focus listener instance is shared by all four numeric fields.
		ValidaDouble valDouble = new ValidaDouble();
		textCapacidad1.addFocusListener(valDouble);
		textCapacidad2.addFocusListener(valDouble);
		textResistencia.addFocusListener(valDouble);
		textAutoinduccion.addFocusListener(valDouble);
                textAutoinduccion.setText("2.0");
		textAutoinduccion.setColumns(3);
		bevelPanel3.setLayout(borderLayout2);
		bevelPanel4.setLayout(flowLayout3);
		label2.setText("Capacidad 1 (µF)");
		textCapacidad1.setText("3.0");
		textCapacidad1.setColumns(3);
		bevelPanel6.setLayout(flowLayout1);
		label5.setText("Resistencia (mOhm)");
		textResistencia.setText("50");
		textResistencia.setColumns(3);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayout1.setVgap(1);
		flowLayout5.setAlignment(FlowLayout.RIGHT);
		flowLayout5.setVgap(1);
		bevelPanel5.setLayout(flowLayout6);
		label3.setText("Escala");
		bevelPanel8.setBackground(Color.gray);
		flowLayout2.setVgap(1);
		flowLayout6.setAlignment(FlowLayout.RIGHT);
		flowLayout6.setVgap(1);
		bevelPanel8.setLayout(flowLayout2);
		flowLayout3.setAlignment(FlowLayout.RIGHT);
		flowLayout3.setVgap(1);
		flowLayout4.setAlignment(FlowLayout.RIGHT);
		flowLayout4.setVgap(1);
		bevelPanel1.setLayout(borderLayout1);
		bevelPanel7.setLayout(flowLayout5);
		label4.setText("Capacidad 2 (µF)");
		textCapacidad2.setText("2.0");
		textCapacidad2.setColumns(3);
                // A single Accion, given this applet, is registered on all three buttons.
                Accion accion = new Accion(this);
                btnPaso.addActionListener(accion);
                btnPausa.addActionListener(accion);
                btnEmpieza.setLabel("Empieza");
                btnEmpieza.addActionListener(accion);

		this.setLayout(borderLayout4);
		this.add(canvas, BorderLayout.CENTER);
		this.add(Panel3, BorderLayout.SOUTH);
		Panel3.add(Panel5, BorderLayout.EAST);
		Panel5.add(bevelPanel5, BorderLayout.CENTER);
		bevelPanel5.add(label3, null);
		bevelPanel5.add(chEscala, null);
		Panel5.add(bevelPanel8, BorderLayout.SOUTH);
		bevelPanel8.add(btnEmpieza, null);
		bevelPanel8.add(btnPausa, null);
		bevelPanel8.add(btnPaso, null);
		Panel3.add(bevelPanel3, BorderLayout.WEST);
		bevelPanel3.add(bevelPanel2, BorderLayout.CENTER);
		bevelPanel2.add(label1, null);
		bevelPanel2.add(textAutoinduccion, null);
		bevelPanel3.add(bevelPanel6, BorderLayout.SOUTH);
		bevelPanel6.add(label5, null);
		bevelPanel6.add(textResistencia, null);
		Panel3.add(bevelPanel1, BorderLayout.CENTER);
		bevelPanel1.add(bevelPanel7, BorderLayout.CENTER);
		bevelPanel7.add(label4, null);
		bevelPanel7.add(textCapacidad2, null);
		bevelPanel1.add(bevelPanel4, BorderLayout.NORTH);
		bevelPanel4.add(label2, null);
		bevelPanel4.add(textCapacidad1, null);

                // Pausa and Paso stay disabled until btnEmpieza_actionPerformed enables them.
                btnPausa.setEnabled(false);
                btnPaso.setEnabled(false);
                hilo.start();
  }
  public String getAppletInfo()
  {
    return "(C) Juan Pérez Ruiz. Universidad Ejemplo (España)";
  }

        /**
         * Enables Pausa and Paso and puts the Pausa button back into its pausing state before
         * parsing, so these changes remain even when the values are then refused.
         */
        void btnEmpieza_actionPerformed(ActionEvent e) {
            btnPausa.setEnabled(true);
            btnPaso.setEnabled(true);
            btnPausa.setLabel("  Pausa  ");
            bPausa = true;
            // Comprueba el valor de cada campo de texto
            // Autoinducción
            double auto = Double.valueOf(textAutoinduccion.getText()).doubleValue();
            // Capacidad 1
            double c1 = Double.valueOf(textCapacidad1.getText()).doubleValue();
            // Capacidad 2
            double c2 = Double.valueOf(textCapacidad2.getText()).doubleValue();
            // Resistencia
            double res = Double.valueOf(textResistencia.getText()).doubleValue();

            // Frecuencia angular
            double fAngular = 1000*Math.sqrt((c1+c2)/(auto*c1*c2));
            // Factor de amortiguamiento
            double gamma = res/(2*auto);
            // Escala seleccionada
            int iZoom = chEscala.getSelectedIndex();

            // Only an underdamped circuit is run: gamma must stay below fAngular. Both come out in
            // thousands of rad/s, since µH·µF gives 1e-12 and mOhm/µH gives 1e3. fAngular uses the
            // series capacitance c1*c2/(c1+c2). With the defaults, fAngular = 1000*sqrt(5/12) ≈
            // 645.5 and gamma = 50/4 = 12.5. A coil or capacitor of zero or less is refused too.
            if ( auto <= 0 || c1 <= 0 || c2 <= 0 || gamma >= fAngular ) {
                // On a refused value, focus and selection go to the resistance field whichever
                // value failed, and neither the canvas nor the thread is told anything.
                textResistencia.requestFocus();
                textResistencia.selectAll();
                return;
            }
            // Fin de comprobación

            canvas.setNuevo( c1, c2, res, auto, iZoom);
            // Message 2 is sent only after the canvas has the new values; the Pausa button sends
            // the same message to resume.
            hilo.putMsg(2);
        }


    /**
     * Alternates on each click: while bPausa is true it sends 0 and relabels the button Continua,
     * otherwise it sends 2 and restores Pausa.
     */
    void btnPausa_actionPerformed(ActionEvent e) {
        if(bPausa){
            hilo.putMsg(0);
            btnPausa.setLabel("Continua");
            bPausa = false;
        }else{
            btnPausa.setLabel("  Pausa  ");
            hilo.putMsg(2);
            bPausa=true;
        }

    }

    /**
     * Sends 1 and leaves the Pausa button reading Continua, so a later click there sends 2 rather
     * than 0.
     */
    void btnPaso_actionPerformed(ActionEvent e) {
        hilo.putMsg(1);
        btnPausa.setLabel("Continua");
        bPausa = false;
    }
}
