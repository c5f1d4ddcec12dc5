/*
 * Tax data source that binds the generic ObjectDataSource to Impuesto and adds nothing of its own.
 */
package uy.normevex.java.database;

import uy.normevex.java.producto.Impuesto;

@SuppressWarnings("serial")
public class ImpuestoDataSourceImpl extends ObjectDataSource<Impuesto> implements ImpuestoDataSource{
	
	public ImpuestoDataSourceImpl() {
		super(Impuesto.class);
	}
	
}
