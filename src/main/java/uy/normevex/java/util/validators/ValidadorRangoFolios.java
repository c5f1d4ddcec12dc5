/*
 * Checks that a folio range is complete and consistent, throwing ValidationDataException at the
 * first problem found.
 */
package uy.normevex.java.util.validators;

import uy.normevex.java.ui.ValidationDataException;
import uy.normevex.java.venta.RangoDeFolios;

public class ValidadorRangoFolios {

	public static void validarRango(RangoDeFolios rangoDeFolios) throws ValidationDataException {
		// Both bounds are tested for null first, so the numeric comparisons below never unbox a
		// null.
		if (rangoDeFolios.getPrimerNumero() == null || rangoDeFolios.getUltimoNumero() == null){
			throw new ValidationDataException("Error al agregar el rango, no debe dejar ningún campo en blanco, verifique");
		}
		// Equal bounds pass and give a one-folio range; a range from 100 to 50 is rejected.
		if (rangoDeFolios.getPrimerNumero() > rangoDeFolios.getUltimoNumero()){
			throw new ValidationDataException("Error al agregar el rango, el primer número no puede ser mayor que el último del rango.");
		}
		// A range with no used number yet skips this test. A last number of 150 with a used number
		// of 200 fails.
		if (rangoDeFolios.getUltimoNumeroUsado() != null && rangoDeFolios.getUltimoNumero() < rangoDeFolios.getUltimoNumeroUsado()){
			throw new ValidationDataException("Error al agregar el rango, el último número usado no puede ser mayor que el último número del rango.");
		}
	}

}
