/*
 * Simulates charge moving between two capacitors through a resistance and an inductance, drawing a
 * circuit picture and a plot of both normalized charges against time. setNuevo stores the
 * parameters, derives the damping and frequency and resets all animation state. Each mover call
 * advances t by dt, computes the charges and current, extends the plot polylines, moves the dots
 * and requests a repaint. paint and update draw through dispositivo and grafica from the fields
 * mover last wrote; only paint recomputes layout.
 */
package lc1;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.util.Vector;

public class MiCanvas extends Canvas {
  LcApplet1 parent;
  int wAncho, wAlto;
  int cAlto, cAncho;
  int orgX,orgY;
  double escalaX,escalaY;
  double c1,c2;
  final double intenMax=1.0E6;
  /**
   * tiempoMax is the span in seconds shown across the plot at zoom factor 1.
   */
  double tiempoMax=50e-6,
	 fAngular,frec,gamma,intensidad,t=0;
  double tInicial; // para tramos en eje x (tiempo)
  int multiplicar; // para rotular el eje x (tiempo)
  double dt=tiempoMax/100;
  /**
   * Screen points of the current sweep, red for charge 1 and blue for charge 2; setting npoints to
   * 0 empties them.
   */
  Polygon pol_q1=new Polygon(),pol_q2=new Polygon();

  final int nBolas=15;
  Vector vector=new Vector(nBolas,5);
  double arcoSecundario;

  /**
   * 96 shades falling from 255 to 0: used as a plate's two weaker channels, index 0 gives white
   * and the last index fully saturated red or blue.
   */
  final int[] color={  255,253,251,249,244,242,240,236,234,232,230,225,223,221,217,215,
	 213,210,206,204,202,198,196,193,191,187,185,183,179,176,174,170,
	 168,166,164,159,157,155,151,149,147,145,140,138,136,132,130,128,
	 125,121,119,117,113,111,108,106,102,100,98,94,91,89,85,83,
	 81,79,74,72,70,66,64,62,60,55,53,51,47,45,43,40,
	 36,34,32,28,26,23,21,17,15,13,9,6,4,0};
  /**
   * Matches t=0: capacitor 1 fully charged (index 95, saturated), capacitor 2 uncharged (index 0,
   * white).
   */
  int indice1=color.length-1,indice2=0;

  /**
   * iZoom=3 picks factor 1, so 50 µs fill the plot; factor 5 shows 10 µs.
   */
  final double[] zoom={0.1,0.2,0.5,1,2,5,10};
  int iZoom=3;
  Image imag;
  Graphics gBuffer;
  Dimension dim;

  public MiCanvas(LcApplet1 p) {
    parent=p;
    setBackground(java.awt.Color.white);
  }

/**
 * Layout from canvas size and font: escalaY maps charge 1.0 to near the top, escalaX is pixels per
 * second. Example: width 600, text height 15, digit width 8 gives orgX 225 and escalaX 359/50e-6 ≈
 * 7.2e6 at zoom 1.
 */
void origenEscalas(Graphics g) {

  wAncho=getSize().width;
  wAlto=getSize().height;
  cAlto=g.getFontMetrics().getHeight();
  cAncho=g.getFontMetrics().stringWidth("0");
  orgX=wAncho/4+5*cAlto;
  orgY=2*wAlto/3;
  escalaY=(orgY-2*cAncho)/1.0;
  escalaX=(wAncho-orgX-2*cAncho)/(tiempoMax/zoom[iZoom]);
 }

 void setNuevo(double c1,double c2,double res,double auto,int iZoom) {
   this.c1=c1;this.c2=c2;this.iZoom=iZoom;
   // frec is the damped frequency sqrt(fAngular²−gamma²), a real number only while gamma stays
   // below fAngular.
   fAngular=1e6*Math.sqrt((c1+c2)/(auto*c1*c2));
   gamma=1e3*res/(2*auto);
   escalaX=(wAncho-orgX-2*cAncho)/(tiempoMax/zoom[iZoom]);
   frec=Math.sqrt(fAngular*fAngular-gamma*gamma);
   // Each screen span takes 200 steps: dt is 0.25e-6 s at zoom 1.
   dt=tiempoMax/zoom[iZoom]/200;
   t=0;
   arcoSecundario=0;
   indice1=color.length-1;indice2=0;
   vector.removeAllElements();
   inicialBolas();
   pol_q1.npoints=0;
   pol_q2.npoints=0;
   tInicial=0;
   multiplicar=0;
   repaint();
 }

 /**
  * Spaces the dots evenly: dx is the loop perimeter, two horizontal runs of wAncho/4−cAlto plus
  * two vertical runs of wAlto−7·cAlto−cAncho, integer-divided by 15; each Bola gets its start
  * distance and dt in microseconds.
  */
 void inicialBolas() {
   int dx=(2*(wAncho/4-cAlto)+
   2*(wAlto-7*cAlto-cAncho))/nBolas,s=0;
   for(int i=0;i<nBolas;i++) {
     s=dx*i;
     vector.addElement(new Bola(s,dt*1e6));
   }
   tramos();
 }

 /**
  * Cumulative distances where the loop turns: after the top run, right side, bottom run and left
  * side, in that order.
  */
 void tramos() {
   int[] tramo=new int[4];
   tramo[0]=wAncho/4-cAlto;
   tramo[1]=tramo[0]+(wAlto-7*cAlto-cAncho);
   tramo[2]=tramo[1]+tramo[0];
   tramo[3]=tramo[2]+(wAlto-7*cAlto-cAncho);
   Bola.setTramos(tramo);
}

  void dispositivo(Graphics g) {
    int x1,y1;
    g.setColor(Color.red);
    for (int i=0;i<vector.size();i++) {
      Bola bola=(Bola)vector.elementAt(i);
      bola.posicionXY();
      // Offsets put loop distance 0 at the corner (cAlto, cAncho+3·cAlto), where the tramos
      // lengths start.
      x1=cAlto+(int)bola.x;
      y1=cAncho+3*cAlto+(int)bola.y;
      g.fillOval(x1-2,y1-2,4,4);
    }
    y1=cAncho+3*cAlto;
    // Dots are drawn first so this strip between the plates hides any dot crossing the gap.
    g.setColor(getBackground());
    g.fillRect(wAncho/8-3*cAlto/2,y1-cAncho,3*cAlto,2*cAncho);
    // A positive index puts red on the left plate; zero or negative swaps the colours and uses the
    // magnitude, keeping color[-indice1] in range.
    if(indice1>0) {
      g.setColor(new Color(255,color[indice1],color[indice1]));
      g.fillRect(wAncho/8-3*cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
      g.setColor(new Color(color[indice1],color[indice1],255));
      g.fillRect(wAncho/8+cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
    } else {
      g.setColor(new Color(color[-indice1],color[-indice1],255));
      g.fillRect(wAncho/8-3*cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
      g.setColor(new Color(255,color[-indice1],color[-indice1]));
      g.fillRect(wAncho/8+cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
    }
    g.setColor(Color.black);
    g.drawRect(wAncho/8-3*cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
    g.drawRect(wAncho/8+cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
    y1=wAlto-4*cAlto;
    g.setColor(getBackground());
    g.fillRect(wAncho/8-3*cAlto/2,y1-cAncho,3*cAlto,2*cAncho);
    if(indice2>0) {
      g.setColor(new Color(255,color[indice2],color[indice2]));
      g.fillRect(wAncho/8-3*cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
      g.setColor(new Color(color[indice2],color[indice2],255));
      g.fillRect(wAncho/8+cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
    } else {
      g.setColor(new Color(color[-indice2],color[-indice2],255));
      g.fillRect(wAncho/8-3*cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
      g.setColor(new Color(255,color[-indice2],color[-indice2]));
      g.fillRect(wAncho/8+cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
    }
    g.setColor(Color.black);
    g.drawRect(wAncho/8-3*cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
    g.drawRect(wAncho/8+cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
    y1=wAlto/2;
    x1=wAncho/4;
    g.setColor(getBackground());
    g.fillRect(x1-cAncho,y1-cAlto-cAncho,2*cAncho,2*cAlto+2*cAncho);
    // Dots mark current out of the page and crosses into it, opposite on the two sides and flipped
    // when intensidad changes sign.
    corriente(g,x1-cAlto,y1-cAlto-cAncho,intensidad>0);
    corriente(g,x1+cAlto,y1-cAlto-cAncho,!(intensidad>0));
    corriente(g,x1-cAlto,y1+cAlto+cAncho,intensidad>0);
    corriente(g,x1+cAlto,y1+cAlto+cAncho,!(intensidad>0));
    double a=2*cAlto,b=a/3;
    g.setColor(Color.black);
    g.drawOval(x1-(int)a,y1-(int)b,2*(int)a,2*(int)b);
      // Semi-axes a and b=a/3 give eccentricity about 0.943; r=b²/a/(1+e·cos) is the ellipse's
      // polar equation about the focus sqrt(a²−b²) right of centre.
      double   ang,r,ex=Math.sqrt(a*a-b*b)/a;
    int x2,y2;
    g.setColor(Color.red);
    for(int i=0;i<5;i++) {
      // Five dots one fifth of 2πb apart; subtracting arcoSecundario makes them circle as current
      // accumulates.
      ang=angulo(-arcoSecundario+2*i*Math.PI*b/5,2*cAlto);
      r=b*b/a/(1+ex*Math.cos(-ang));
      x2=x1+(int)(Math.sqrt(a*a-b*b)+r*Math.cos(-ang));
      y2=y1-(int)(r*Math.sin(-ang)); // Math.sin(Math.PI+ang)=-Math.sin(ang)
      g.fillOval(x2-2,y2-2,4,4);
    }
    g.setColor(Color.black);
    y1=wAlto/2-3*cAlto;
    x1=cAlto;
    g.drawLine(x1,y1,x1+cAlto/2,y1+cAlto/4);
    g.drawLine(x1+cAlto/2,y1+cAlto/4,x1-cAlto/2,y1+3*cAlto/4);
    g.drawLine(x1-cAlto/2,y1+3*cAlto/4,x1+cAlto/2,y1+5*cAlto/4);
    g.drawLine(x1+cAlto/2,y1+5*cAlto/4,x1-cAlto/2,y1+7*cAlto/4);
    g.drawLine(x1-cAlto/2,y1+7*cAlto/4,x1+cAlto/2,y1+9*cAlto/4);
    g.drawLine(x1+cAlto/2,y1+9*cAlto/4,x1-cAlto/2,y1+11*cAlto/4);
    g.drawLine(x1-cAlto/2,y1+11*cAlto/4,x1+cAlto/2,y1+13*cAlto/4);
    g.drawLine(x1+cAlto/2,y1+13*cAlto/4,x1,y1+14*cAlto/4);

    g.drawLine(wAncho/8-3*cAlto/2,cAncho+3*cAlto,cAlto,
      cAncho+3*cAlto);
    g.drawLine(cAlto,cAncho+3*cAlto,
      cAlto,wAlto/2-3*cAlto);
    g.drawLine(cAlto,y1+14*cAlto/4,cAlto,wAlto-4*cAlto);
    g.drawLine(wAncho/8-3*cAlto/2,wAlto-4*cAlto,
      cAlto,wAlto-4*cAlto);
    g.drawLine(wAncho/8+3*cAlto/2,wAlto-4*cAlto,
      wAncho/4,wAlto-4*cAlto);
    g.drawLine(wAncho/4,wAlto-4*cAlto,
      wAncho/4,wAlto/2+cAlto+cAncho);
    g.drawLine(wAncho/4,wAlto/2-cAlto-cAncho,
      wAncho/4,3*cAlto+cAncho);
    g.drawLine(wAncho/8+3*cAlto/2,3*cAlto+cAncho,
      wAncho/4,3*cAlto+cAncho);
    // Points up for positive current, down otherwise, two text heights long at intensidad 1.
    double angCampo=(intensidad>0)?Math.PI/2:-Math.PI/2;
    int longitud=(int)Math.abs(2*cAlto*intensidad);
    dibujaFlecha(g,angCampo,wAncho/4,wAlto/2,longitud,Color.blue);
  }

  /**
   * Filled dot when bSale is true, cross otherwise, both within radius cAncho.
   */
  void corriente(Graphics g,int x1,int y1,boolean bSale) {
    g.setColor(Color.black);
    g.drawOval(x1-cAncho,y1-cAncho,2*cAncho,2*cAncho);
    g.setColor(Color.red);
    if(bSale) {
      g.fillOval(x1-cAncho/2,y1-cAncho/2,cAncho,cAncho);
    } else {
      g.drawLine(x1-cAncho,y1-cAncho,x1+cAncho,y1+cAncho);
      g.drawLine(x1-cAncho,y1+cAncho,x1+cAncho,y1-cAncho);
    }
  }

  /**
   * Reduces s modulo 2πb, treats arco/b as the eccentric angle E and returns the focal angle via
   * tan(θ/2)=sqrt((1+e)/(1−e))·tan(E/2); on the second half the arc is mirrored so atan stays in
   * its principal range, giving 2π minus the mirrored angle.
   */
  double angulo(double s,int radio) {
    double a=radio,b=a/3,ex=Math.sqrt(a*a-b*b)/a,
	 arco=s%(2*Math.PI*b), ang=0;
    if(arco<Math.PI*b) {
      ang=2*Math.atan(Math.sqrt((1+ex)/(1-ex))*Math.tan(arco/(2*b)));
    } else {
      arco=2*Math.PI*b-arco;
      ang=2*Math.PI-2*Math.atan(Math.sqrt((1+ex)/(1-ex))*
        Math.tan(arco/(2*b)));
    }
    return ang;
  }

void dibujaFlecha(Graphics g,double fi,int x1,int y1,int longitud,Color color) {
  int cap=g.getFontMetrics().stringWidth("0");
  // Arrows shorter than the width of "0" draw nothing.
  if(longitud<cap) return;
  int x2=x1+(int)(longitud*Math.cos(fi)),
     y2=y1-(int)(longitud*Math.sin(fi));
  g.setColor(color);
  g.fillOval(x1-2,y1-2,4,4);
  if(longitud==0) return;
  g.drawLine(x1,y1,x2,y2);
  // Two arrowhead strokes of length cap leaning back from the tip at 30 degrees either side of the
  // shaft.
  int x3=x2-(int)(cap*Math.cos(fi-Math.PI/6)),
      y3=y2+(int)(cap*Math.sin(fi-Math.PI/6));
  g.drawLine(x2,y2,x3,y3);
  x3=x2-(int)(cap*Math.sin(-fi+Math.PI/3));
  y3=y2+(int)(cap*Math.cos(-fi+Math.PI/3));
  g.drawLine(x2,y2,x3,y3);
}

void grafica(Graphics g) {
  g.setColor(Color.black);
  g.drawLine(orgX,wAlto,orgX,0);
  String texto;
  int x1,y1;
  // Vertical labels −1.0 to 1.0 every 0.2, with a minor tick halfway between.
  for(int i=-10;i<=10;i+=2) {
    y1=orgY-(int)(escalaY*i/10);
    texto=String.valueOf((double)i/10);
    g.drawString(texto,
    orgX-g.getFontMetrics().stringWidth(texto)-cAncho,y1+cAlto/2);
    g.drawLine(orgX,y1,orgX-cAncho,y1);
    y1=orgY-(int)(escalaY*(i+1)/10);
    g.drawLine(orgX,y1,orgX-cAncho/2,y1);
  }
  g.setColor(Color.black);
  g.drawString("t(\u00b5s)",wAncho-7*cAncho,orgY-2);
  g.drawLine(orgX,orgY,wAncho,orgY);
  for(int i=0;i<=50;i+=10) {
    x1=orgX+(int)(escalaX*i*1e-6/zoom[iZoom]);
    g.drawLine(x1,orgY,x1,orgY+cAncho);
    // Labels are zoom-1 microseconds divided by the zoom and shifted 50 per finished sweep: zoom
    // 5, multiplicar 1, i=10 gives round(10·60/5)/10 = 12.0.
    texto=String.valueOf((double)(Math.round(10*(i+multiplicar*50)/zoom[iZoom]))/10);
    g.drawString(texto,x1-g.getFontMetrics().stringWidth(texto)/2,
      orgY+cAncho+cAlto);
    x1=orgX+(int)(escalaX*(i+2.5)*1e-6/zoom[iZoom]);
    g.drawLine(x1,orgY,x1,orgY+cAncho/2);
    x1=orgX+(int)(escalaX*(i+5)*1e-6/zoom[iZoom]);
    g.drawLine(x1,orgY,x1,orgY+3*cAncho/4);
    x1=orgX+(int)(escalaX*(i+7.5)*1e-6/zoom[iZoom]);
    g.drawLine(x1,orgY,x1,orgY+cAncho/2);
  }
  g.setColor(Color.blue);
  g.drawPolyline(pol_q2.xpoints,pol_q2.ypoints,pol_q2.npoints);
  g.fillRect(wAncho/2+10*cAncho,cAlto/2,cAlto,cAncho);
  g.setColor(Color.red);
  g.drawPolyline(pol_q1.xpoints,pol_q1.ypoints,pol_q1.npoints);
  g.fillRect(wAncho/2,cAlto/2,cAlto,cAncho);
  g.setColor(Color.black);
  g.drawString("carga 1",wAncho/2+cAncho+cAlto,cAlto);
  g.drawString("carga 2",wAncho/2+11*cAncho+cAlto,cAlto);
}

void mover() {
  int x1,y1;
  double q1,q2;
  x1=orgX+(int)(escalaX*(t-tInicial));
  // Past the right margin the plot restarts at the origin while t keeps running; multiplicar
  // shifts the time labels.
  if(x1>wAncho-2*cAncho) {
      tInicial=t;
      x1=orgX;
      multiplicar++;
      pol_q1.npoints=0;
      pol_q2.npoints=0;
  }
  // Charge 1 starts at 1 and settles to c1/(c1+c2) with a damped oscillation at frec; equal
  // capacitors settle at 0.5.
  q1=c1/(c1+c2)+c2*(gamma*Math.sin(frec*t)/frec+
        Math.cos(frec*t))*Math.exp(-t*gamma)/(c1+c2);
  y1=orgY-(int)(escalaY*q1);
  pol_q1.addPoint(x1,y1);
  // Charge 2 is what remains of +1 or −1 by q1's sign: q1=0.7 gives 0.3, q1=−0.2 gives −0.8.
  q2=(q1>0)?1-q1:-1-q1;
  // Indices scale by 95, so q1=0.5 gives 47; the sign carries into dispositivo's colour choice.
  indice1=(int)((color.length-1)*q1);
  indice2=(int)((color.length-1)*q2);
  intensidad=Math.exp(-t*gamma)*Math.sin(frec*t);
  y1=orgY-(int)(escalaY*q2);
  pol_q2.addPoint(x1,y1);
  Bola.setVelocidad(10*intensidad);
  // Integrates current over microseconds, so the element's dots reverse with the current.
  arcoSecundario+=5*intensidad*dt*1e6;
  for (int i=0;i<vector.size();i++) {
    Bola bola=(Bola)vector.elementAt(i);
    bola.mover();
  }
  repaint();
  t+=dt;
}

  public void paint(Graphics g) {
    origenEscalas(g);
    dispositivo(g);
    grafica(g);
  }

     /**
      * Draws into an off-screen image, rebuilt only when the size changes, then copies it in one
      * step to avoid flicker; layout comes from the last paint because origenEscalas is not called
      * here.
      */
     public void update(Graphics g){
    Dimension d = getSize();
    if ((gBuffer == null) || (d.width != dim.width) ||
    (d.height != dim.height)) {
      dim = d;
      imag = createImage(d.width, d.height);
      gBuffer = imag.getGraphics();
    }
    gBuffer.setColor(getBackground());
    gBuffer.fillRect(0, 0, d.width, d.height);
    dispositivo(gBuffer);
    grafica(gBuffer);
    g.drawImage(imag, 0, 0, null);
  }

}
