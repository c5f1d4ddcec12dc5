/*
 * Holds the style and format definitions that every report design shares: styles derived from
 * rootStyle, a ready report template, currency and date types, a document-number formatter, and
 * title and footer components. The style fields are initialized first because they come earlier in
 * the class. The static block then builds the template, types and components from them.
 */
package uy.normevex.java.reportes;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

import java.awt.Color;
import java.util.Locale;

import net.sf.dynamicreports.report.base.expression.AbstractValueFormatter;
import net.sf.dynamicreports.report.builder.ReportTemplateBuilder;
import net.sf.dynamicreports.report.builder.component.ComponentBuilder;
import net.sf.dynamicreports.report.builder.datatype.DateType;
import net.sf.dynamicreports.report.builder.datatype.DoubleType;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.builder.tableofcontents.TableOfContentsCustomizerBuilder;
import net.sf.dynamicreports.report.constant.HorizontalAlignment;
import net.sf.dynamicreports.report.constant.VerticalAlignment;
import net.sf.dynamicreports.report.definition.ReportParameters;

public class Templates {
	/**
	 * Prefixes a fixed label to an amount formatted by the shared currencyType in the report's
	 * locale, so the label Total: with 10 gives Total: $ 10.00 in an English locale.
	 */
	private static class CurrencyValueFormatter extends AbstractValueFormatter<String, Number> {
		private static final long serialVersionUID = 1L;
		private String label;

		public CurrencyValueFormatter(String label) {
			this.label = label;
		}

		@Override
		public String format(Number value, ReportParameters reportParameters) {
			return this.label + currencyType.valueToString(value, reportParameters.getLocale());
		}
	}

	public static CurrencyValueFormatter createCurrencyValueFormatter(String label) {
		return new CurrencyValueFormatter(label);
	}

	public static class CurrencyType extends DoubleType {
		private static final long serialVersionUID = 1L;

		/**
		 * The pattern gives a dollar sign, thousands grouping and exactly two decimals: 1234.5
		 * prints as $ 1,234.50 in an English locale, and 0.5 as $ .50, because the integer part
		 * has no mandatory digit.
		 */
		public String getPattern() {
			return "$ #,###.00";
		}
	}

	private static class NumeroDocValueFormatter extends AbstractValueFormatter<String,Number> {
		private static final long serialVersionUID = 1L;
		
		@Override
		public String format(Number number, ReportParameters reportParameters) {
			return number.toString();
		}
	}
	
	public static NumeroDocValueFormatter createNumeroDocValueFormatter() {
		return new NumeroDocValueFormatter();
	}
	
	public static class MyDateType extends DateType 	{
		private static final long serialVersionUID = 1L;

		/**
		 * Day, month and four-digit year separated by slashes, with no time part.
		 */
		public String getPattern() {
			return "dd/MM/yyyy" ;
		}
	}

	/**
	 * Each style below inherits this padding of 2 through stl.style(parent), so changing a parent
	 * style changes all its descendants.
	 */
	public static final StyleBuilder rootStyle = stl.style().setPadding(2);
	public static final StyleBuilder boldStyle = stl.style(rootStyle).bold();
	public static final StyleBuilder italicStyle = stl.style(rootStyle).italic();
	public static final StyleBuilder boldCenteredStyle = stl.style(boldStyle).setAlignment(HorizontalAlignment.CENTER,VerticalAlignment.MIDDLE);
	public static final StyleBuilder bold12CenteredStyle = stl.style(boldCenteredStyle).setFontSize(12);
	public static final StyleBuilder bold18CenteredStyle = stl.style(boldCenteredStyle).setFontSize(18);
	public static final StyleBuilder bold22CenteredStyle = stl.style(boldCenteredStyle).setFontSize(22);
	public static final StyleBuilder columnStyle = stl.style(rootStyle).setVerticalAlignment(VerticalAlignment.MIDDLE);
	public static final StyleBuilder columnTitleStyle = stl.style(columnStyle).setBorder(stl.pen1Point()).setHorizontalAlignment(HorizontalAlignment.CENTER).setBackgroundColor(Color.LIGHT_GRAY).bold();
	public static final StyleBuilder groupStyle = stl.style(boldStyle).setHorizontalAlignment(HorizontalAlignment.LEFT);
	public static final StyleBuilder subtotalStyle = stl.style(boldStyle).setTopBorder(stl.pen1Point());
	public static final ReportTemplateBuilder reportTemplate;
	public static final CurrencyType currencyType;
	public static final MyDateType dateType;
	
	public static final ComponentBuilder<?, ?> dynamicReportsComponent;
	public static final ComponentBuilder<?, ?> footerComponent;
	
	/**
	 * Stacks three rows: the logo block beside the right-aligned title, a horizontal line, then a
	 * gap of 10. It relies on dynamicReportsComponent, which the static block sets.
	 */
	public static ComponentBuilder<?, ?> createTitleComponent(String label) {
	    return cmp.horizontalList()
	    	.add(dynamicReportsComponent, 
	    			cmp.text(label).setStyle(bold18CenteredStyle).setHorizontalAlignment(HorizontalAlignment.RIGHT))
	    	.newRow()
	    	.add(cmp.line())
	    	.newRow()
	    	.add(cmp.verticalGap(10));
	}

	
	static {
		// Crosstab header shades deepen from the light gray of column titles, to 170 for group
		// totals, to 140 for the grand total.
		StyleBuilder crosstabGroupStyle = stl.style(columnTitleStyle);
		StyleBuilder crosstabGroupTotalStyle = stl.style(columnTitleStyle).setBackgroundColor(new Color(170, 170, 170));
		StyleBuilder crosstabGrandTotalStyle = stl.style(columnTitleStyle).setBackgroundColor(new Color(140, 140, 140));
		StyleBuilder crosstabCellStyle = stl.style(columnStyle).setBorder(stl.pen1Point());

		TableOfContentsCustomizerBuilder tableOfContentsCustomizer = tableOfContentsCustomizer()
				.setHeadingStyle(0, stl.style(rootStyle).bold());

		// Locale.getDefault() is read once at class load, so later changes to the default locale
		// do not reach report formatting.
		reportTemplate = template()
				.setLocale(Locale.getDefault())
				.setColumnStyle(columnStyle)
				.setColumnTitleStyle(columnTitleStyle)
				.setGroupStyle(groupStyle)
				.setGroupTitleStyle(groupStyle)
				.setSubtotalStyle(subtotalStyle)
				.highlightDetailEvenRows()
				.crosstabHighlightEvenRows()
				.setCrosstabGroupStyle(crosstabGroupStyle)
				.setCrosstabGroupTotalStyle(crosstabGroupTotalStyle)
				.setCrosstabGrandTotalStyle(crosstabGrandTotalStyle)
				.setCrosstabCellStyle(crosstabCellStyle)
				.setTableOfContentsCustomizer(tableOfContentsCustomizer);
		
		currencyType = new CurrencyType();
		dateType = new MyDateType();
		
		// A 60 by 60 logo sits beside a stacked name and tagline, and the whole block is limited
		// to a width of 300.
		dynamicReportsComponent = cmp.horizontalList(
				cmp.image(Templates.class.getResource("/uy/normevex/media/infoComercial.png")).setFixedDimension(60, 60),
				cmp.verticalList(
						cmp.text("NOVA-Autopartes").setStyle(Templates.bold22CenteredStyle).setHorizontalAlignment(HorizontalAlignment.LEFT),
						cmp.text("Venta de Repuestos y Accesorios").setStyle(Templates.italicStyle))
		).setFixedWidth(300);
		
		// A Page X of Y counter in bold, centered text under a one-point top border.
		footerComponent = cmp.pageXofY()
				.setStyle(stl.style(boldCenteredStyle)
						.setTopBorder(stl.pen1Point()));
	}
}
