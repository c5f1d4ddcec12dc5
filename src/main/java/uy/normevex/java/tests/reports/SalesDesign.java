/*
 * Builds a sales report with DynamicReports: four columns read from fields of the rows returned by
 * the data source, a summed total at the end, a title and a page footer. The data source comes
 * from the constructor or the setter and is queried only when build runs.
 */
package uy.normevex.java.tests.reports;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

import uy.normevex.java.reportes.Templates;
import java.util.Date;

import net.sf.dynamicreports.jasper.builder.JasperReportBuilder;
import net.sf.dynamicreports.report.builder.column.TextColumnBuilder;
import net.sf.dynamicreports.report.builder.subtotal.AggregationSubtotalBuilder;
import net.sf.dynamicreports.report.exception.DRException;

import uy.normevex.java.database.DocumentoDataSource;

public class SalesDesign {

	/**
	 * Source of the report rows; it must be set before build, which calls its getAll.
	 */
	private DocumentoDataSource documentoDataSource;
	
	public SalesDesign(DocumentoDataSource dataSource) {
		documentoDataSource = dataSource;
	}
	
	public JasperReportBuilder build() throws DRException {
		JasperReportBuilder report = report();

		stl.fontArialBold();
		
		//Columnas de la tabla
		TextColumnBuilder<Long> numeroDocColumn = col.column("Numero de Folio", "numeroDocumento", type.longType());
		
		TextColumnBuilder<Long> puestoColumn = col.column("Puesto", "puestoId", type.longType());
		
		TextColumnBuilder<Date> fechaCompraColumn = col.column("Fecha", "fecha", type.dateType());
		
		TextColumnBuilder<Double> totalColumn = col.column("Total", "total", Templates.currencyType);
		
		// Adds up the Total column over all rows and shows the sum once in the report summary,
		// with a bold label.
		AggregationSubtotalBuilder<Double> unitPriceSum = sbt.sum(totalColumn).setLabel("Total:").setLabelStyle(Templates.boldStyle);
		
		report
        .setTemplate(Templates.reportTemplate)
        .columns(
        		numeroDocColumn, 
        		puestoColumn,
        		fechaCompraColumn, 
        		totalColumn)
        .subtotalsAtSummary(unitPriceSum)
        .title(
            Templates.createTitleComponent("Ventas"),
            cmp.verticalGap(10))
        .pageFooter(Templates.footerComponent)
        .setDataSource(documentoDataSource.getAll());
		
		return report;

	}

	/**
	 * @param documentoDataSource el documentoDataSource a establecer
	 */
	public void setDocumentoDataSource(DocumentoDataSource documentoDataSource) {
		// Only reports built after this call read the new source.
		this.documentoDataSource = documentoDataSource;
	}

}
