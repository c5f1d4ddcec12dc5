/*
 * Builds a single-table DynamicReports report that lists the Cliente list passed to the
 * constructor, using the shared Templates style, title header and page-numbered footer. build only
 * wires the list in as the data source, so rows appear in the order the caller supplies them.
 */
package uy.normevex.java.reportes;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;
import static uy.normevex.java.reportes.Templates.*;

import java.util.List;

import net.sf.dynamicreports.jasper.builder.JasperReportBuilder;
import net.sf.dynamicreports.report.builder.column.TextColumnBuilder;
import net.sf.dynamicreports.report.exception.DRException;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.cliente.EstadoCliente;

public class ClientsDesign {

	private List<Cliente> clientesData;
	
	public ClientsDesign(List<Cliente> listaClientes){
		clientesData = listaClientes;
	}
	
	public JasperReportBuilder build() throws DRException {
		JasperReportBuilder report = report();

		// Each field name is read as a bean property from every Cliente, so renaming a getter on
		// Cliente needs the matching string here changed.
		TextColumnBuilder<String> cedulaColumn = col.column("C.I.", "cedula", type.stringType());
		TextColumnBuilder<String> clienteColumn = col.column("Nombre", "descripcion", type.stringType());
		TextColumnBuilder<EstadoCliente> estadoColumn = col.column("Estado", "estado", EstadoCliente.class);
		TextColumnBuilder<String> telColumn = col.column("Telefono","telefono", type.stringType());
		TextColumnBuilder<String> celColumn = col.column("Celular","celular", type.stringType());
				
		TextColumnBuilder<String> rutColumn = col.column("RUT","rut", type.stringType());
		
		// Left-to-right order follows this columns call, not the declaration order, which is why
		// RUT sits third.
		report
			.setTemplate(reportTemplate)
			.columns(cedulaColumn, clienteColumn, rutColumn, estadoColumn, telColumn, celColumn)
			.title(createTitleComponent("Clientes"), cmp.verticalGap(10))	
			.pageFooter(footerComponent)
			.setDataSource(this.clientesData);	

		return report;
	}

}
