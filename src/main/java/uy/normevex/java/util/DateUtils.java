package uy.normevex.java.util;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtils {

	/**
	 * @return la cantidad de dias enteros que van de la fecha desde a la fecha hasta.
	 */
	public static long diferenciaEnDias(Date hasta, Date desde) {
		return TimeUnit.MILLISECONDS.toDays(hasta.getTime() - desde.getTime());
	}
}
