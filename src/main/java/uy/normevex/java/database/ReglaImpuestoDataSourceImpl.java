/*
 * Tax rule data access that inherits generic persistence for ReglaImpuesto and passes the Impuesto
 * listing on to an ImpuestoDataSource. That data source must be set through the setter before
 * getTodosLosImpuestos is called.
 */
package uy.normevex.java.database;

import java.util.List;

import uy.normevex.java.producto.Impuesto;
import uy.normevex.java.producto.ReglaImpuesto;

public class ReglaImpuestoDataSourceImpl extends ObjectDataSource<ReglaImpuesto> implements ReglaImpuestoDataSource {

	private ImpuestoDataSource impuestoDataSource;
	
	public ReglaImpuestoDataSourceImpl() {
		super(ReglaImpuesto.class);
	}

	@Override
	public List<Impuesto> getTodosLosImpuestos() {
		return impuestoDataSource.getAll();
	}

	public void setImpuestoDataSource(ImpuestoDataSource impuestoDataSource) {
		this.impuestoDataSource = impuestoDataSource;
	}

}
