/*
 * Rounds Double values half-up to a given number of decimals through BigDecimal, treating null as
 * zero.
 */
package uy.normevex.java.util;

import java.math.BigDecimal;

public class NumberUtils {

	public static Double getRoundedValue(Double numero, int cantidadDigitos) {
		if (numero == null){
			numero = 0D;
		}
		BigDecimal bd = new BigDecimal(numero);
		bd = bd.setScale(cantidadDigitos, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}
	
	public static Double obtenerValorRedondeadoSinDecimales(Double numero){
		// Two decimals, so 3.456 gives 3.46 and null gives 0.0.
		return getRoundedValue(numero, 2);
	}

}
