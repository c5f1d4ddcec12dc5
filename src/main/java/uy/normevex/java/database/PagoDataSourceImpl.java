/*
 * Payment data source built entirely on ObjectDataSource for Pago.
 */
package uy.normevex.java.database;

import uy.normevex.java.pago.Pago;

@SuppressWarnings("serial")
public class PagoDataSourceImpl extends ObjectDataSource<Pago> implements PagoDataSource{
	
	public PagoDataSourceImpl() {
		super(Pago.class);
	}
	
}
