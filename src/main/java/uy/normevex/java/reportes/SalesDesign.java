/*
 * Builds a sales report of Documento rows grouped by date. Each group ends with its summed total,
 * and the report ends with a bold, labelled overall total.
 */
package uy.normevex.java.reportes;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;
import static uy.normevex.java.reportes.Templates.*;

import java.util.Date;
import java.util.List;

import net.sf.dynamicreports.jasper.builder.JasperReportBuilder;
import net.sf.dynamicreports.report.builder.column.TextColumnBuilder;
import net.sf.dynamicreports.report.builder.group.ColumnGroupBuilder;
import net.sf.dynamicreports.report.builder.subtotal.AggregationSubtotalBuilder;
import net.sf.dynamicreports.report.exception.DRException;

import uy.normevex.java.venta.Documento;
import uy.normevex.java.venta.TipoDocumento;

public class SalesDesign {

	private List<Documento> documentosData;
	
	public SalesDesign(List<Documento> documentos){
		documentosData = documentos;
	}
	
	public JasperReportBuilder build() throws DRException {
		JasperReportBuilder report = report();

		// Shows numeroDocumento as raw digits through the shared formatter.
		TextColumnBuilder<Long> numeroDocColumn = col.column("Numero de Folio","numeroDocumento", type.longType())
				.setValueFormatter(createNumeroDocValueFormatter());
		
		TextColumnBuilder<TipoDocumento> tipoDocColumn = col.column("Tipo de Documento", "tipoDocumento", TipoDocumento.class);
		TextColumnBuilder<Date> fechaCompraColumn = col.column("Fecha", "fecha", dateType);
		TextColumnBuilder<Double> importeTotalColumn = col.column("Total","total", currencyType);
		
		// Rows group on the formatted day, so documents of one date but different times fall
		// together. Grouping follows list order, so an unsorted list can split a day across
		// several groups.
		ColumnGroupBuilder fechaGroup = grp.group(fechaCompraColumn).groupByDataType();
		AggregationSubtotalBuilder<Double> unitPriceSum = sbt.sum(importeTotalColumn)
				.setLabel("Total:")
				.setLabelStyle(boldStyle);
		
		report
			.setTemplate(reportTemplate)
			.columns(fechaCompraColumn, numeroDocColumn, tipoDocColumn, importeTotalColumn)
			.groupBy(fechaGroup)
			.subtotalsAtFirstGroupFooter(sbt.sum(importeTotalColumn))
			.subtotalsAtSummary(unitPriceSum)
			.title(createTitleComponent("Ventas"), cmp.verticalGap(10))	
			.pageFooter(footerComponent)
			.setDataSource(this.documentosData);	
		
		return report;
	}

}
