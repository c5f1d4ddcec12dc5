/*
 * Payment method data source whose save, update, delete and getAll all come unchanged from
 * ObjectDataSource.
 */
package uy.normevex.java.database;

import uy.normevex.java.pago.FormaDePago;

@SuppressWarnings("serial")
public class FormaDePagoDataSourceImpl extends ObjectDataSource<FormaDePago> implements FormaDePagoDataSource{
	
	public FormaDePagoDataSourceImpl() {
		super(FormaDePago.class);
	}
	
}
