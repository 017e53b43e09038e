/*
 * Drives the canvas from its own thread: putMsg stores a command under the object's lock and wakes
 * run. For each message, run calls mover once, or repeatedly with a 30 ms sleep between steps
 * while the command stays 2, and 0 moves nothing.
 */
package lc1;

/**
 * Hilo de la animación. Espera sin hacer nada hasta el primer mensaje: con 2 mueve el canvas paso
 * a paso, con 0 se para y con 1 da un solo paso y queda parado.
 */
public class Hilo extends Thread {
  LcApplet1 parent;
  int msg = 0;
  boolean bNuevo = false;

  public Hilo(LcApplet1 p) {
    parent = p;
  }

  synchronized void putMsg(int nuevoMsg) {
    msg = nuevoMsg;
    bNuevo = true;
    notify();
  }

  public void run() {
    try {
      while (true) {
        int m;
        synchronized (this) {
          while (!bNuevo && msg != 2) wait();
          // Clearing the flag before leaving the lock makes a 1 give exactly one step, and then
          // the thread waits again.
          bNuevo = false;
          m = msg;
        }
        if (m != 0) parent.canvas.mover();
        if (m == 2) sleep(30);
      }
    } catch (InterruptedException e) {
    }
  }
}
