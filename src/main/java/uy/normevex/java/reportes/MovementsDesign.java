/*
 * Builds a report of MovimientoCuenta rows grouped by day, with a sum of monto under each day and
 * a labelled grand total at the end.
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

import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.cliente.MovimientoCuenta;

public class MovementsDesign {

	private List<MovimientoCuenta> movimientosData;
	
	public MovementsDesign(List<MovimientoCuenta> movimientos){
		movimientosData = movimientos;
	}
	
	public JasperReportBuilder build() throws DRException {
		JasperReportBuilder report = report();

		// The shared formatter prints the id's plain digits, with no grouping separators.
		TextColumnBuilder<Long> idColumn = col.column("Id","id", type.longType())
				.setValueFormatter(createNumeroDocValueFormatter());
		
		TextColumnBuilder<Cuenta> cuentaColumn = col.column("Cuenta", "cuenta", Cuenta.class);
		TextColumnBuilder<Date> fechaMovColumn = col.column("Fecha", "fecha", dateType);
		TextColumnBuilder<Double> montoColumn = col.column("Monto","monto", currencyType);
		
		// groupByDataType groups on the date as formatted by dateType, so movements at different
		// times of one day share a group. A new group starts whenever that value changes, so the
		// list should already be ordered by fecha.
		ColumnGroupBuilder fechaGroup = grp.group(fechaMovColumn).groupByDataType();
		AggregationSubtotalBuilder<Double> unitPriceSum = sbt.sum(montoColumn)
				.setLabel("Total: ")
				.setLabelStyle(boldStyle);
		
		report
			.setTemplate(reportTemplate)
			.columns(fechaMovColumn, idColumn, cuentaColumn, montoColumn)
			.groupBy(fechaGroup)
			.subtotalsAtFirstGroupFooter(sbt.sum(montoColumn))
			.subtotalsAtSummary(unitPriceSum)
			.title(createTitleComponent("Pagos Cuenta Credito"), cmp.verticalGap(10))	
			.pageFooter(footerComponent)
			.setDataSource(this.movimientosData);	

		return report;
	}

}
