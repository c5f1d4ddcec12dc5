package uy.normevex.java.tests.beans;

/**
 * Servicio remoto de prueba que devuelve un dato aleatorio
 *
 */

public class ServicioRemoto {
		
	public int consultaDato(){
		// Math.random() is below 1, so the cast truncates to 0 through 9; 10 never occurs.
		return (int) (Math.random() * 10);
	}

}
