/*
 * Moves a point along a closed rectangle whose cumulative side lengths, bottom, right, top and
 * left, are held in tramo, and converts its distance s into x and y. tramo, vBola and dt are
 * static and shared by every instance, and each constructor call overwrites dt.
 */
package lc1;

public class Bola {

    static int tramo[] = new int[4];
    static double vBola;

    double s, x, y;
    static double dt;

    public Bola( int s, double dt) {
        this.s = s;
        Bola.dt = dt;
    }

    static void setTramos( int[] nuevoTramo) {
        tramo = nuevoTramo;
    }

    static void setVelocidad( double nuevaVelocidad) {
        vBola = nuevaVelocidad;
    }

    void mover( )
    {
        s = s + vBola * dt;
    }

    /**
     * Wraps s once into 0..tramo[3], then returns the first side whose end lies beyond s. With
     * tramo {4,7,11,14} and s 9 it returns 2.
     */
    private int calculaTramo() {
        if (s > tramo[3]) s -= tramo[3];
        if (s < 0) s += tramo[3];
        int i = 0;
        for (i = 0; i < 4; i++)
            if (s < tramo[i]) break;
        return(i);
    }

    /**
     * With the same example, s 9 gives x = 11-9 = 2 and y = 7-4 = 3.
     */
    void posicionXY() {
        int opcion = this.calculaTramo();
        switch (opcion) {
            case 0:     // Tramo de abajo
                x = s; y = 0;
                break;
            case 1:     // Tramo de la derecha
                x = tramo[0]; y = s - tramo[0];
                break;
            case 2:     // Tramo de arriba
                x = tramo[2] - s; y = tramo[1] - tramo[0];
                break;
            case 3:     // Tramo de la izquierda
                x = 0; y = tramo[3] - s;
                break;
        }
    }
}
