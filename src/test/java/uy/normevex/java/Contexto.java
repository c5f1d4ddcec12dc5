package uy.normevex.java;

import java.util.Date;
import java.util.UUID;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import uy.normevex.java.database.RangoDeFoliosDataSource;
import uy.normevex.java.venta.RangoDeFolios;

/**
 * Carga el cableado real del programa sobre una base H2 en memoria, nueva para cada llamada.
 */
public class Contexto {

	public static ClassPathXmlApplicationContext nuevo() {
		System.setProperty("normevex.db.url", "jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
		return new ClassPathXmlApplicationContext("wiring/applicationContext.xml");
	}

	public static RangoDeFolios rangoEnUso(RangoDeFoliosDataSource dataSource, long primero, long ultimo) {
		RangoDeFolios rango = new RangoDeFolios(primero, ultimo);
		rango.setFechaDeAlta(new Date());
		rango.setEnUso(true);
		rango.setEliminado(false);
		dataSource.save(rango);
		return dataSource.getRangoActivo();
	}
}
