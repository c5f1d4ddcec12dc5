/*
 * Builds a report listing the given Cuenta objects with their cliente, limit, longest delay in
 * days and debt, styled and titled by the shared Templates.
 */
package uy.normevex.java.reportes;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;
import static uy.normevex.java.reportes.Templates.*;

import java.util.List;

import net.sf.dynamicreports.jasper.builder.JasperReportBuilder;
import net.sf.dynamicreports.report.builder.column.TextColumnBuilder;
import net.sf.dynamicreports.report.exception.DRException;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.cliente.Cuenta;

public class DelinquentAccountsDesign {
	
	private List<Cuenta> cuentasData;

	public DelinquentAccountsDesign(List<Cuenta> cuentas){
		cuentasData = cuentas;
	}
	
	public JasperReportBuilder build() throws DRException {
		JasperReportBuilder report = report();

		// Field names are resolved as bean properties on each Cuenta; tope and montoAdeudado use
		// the shared currency pattern, and cliente holds a whole Cliente object per row.
		TextColumnBuilder<Cliente> clienteColumn = col.column("Cuenta", "cliente", Cliente.class);
		TextColumnBuilder<Double> topeColumn = col.column("Tope","tope", Templates.currencyType);
		TextColumnBuilder<Double> deudaColumn = col.column("Deuda","montoAdeudado", Templates.currencyType);
		TextColumnBuilder<Integer> atrasoMaxColumn = col.column("Atraso Maximo(días)","diasAtrazoMaximo", type.integerType());

		// Deuda is placed last here even though it is declared before the delay column.
		report
			.setTemplate(reportTemplate)
			.columns(clienteColumn, topeColumn, atrasoMaxColumn, deudaColumn)
			.title(createTitleComponent("CUENTAS CON ATRASO EN LOS PAGOS"), cmp.verticalGap(10))	
			.pageFooter(footerComponent)
			.setDataSource(this.cuentasData);	

		return report;
	}

}
