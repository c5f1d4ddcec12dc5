/*
 * Prints one sale document as a single page, drawing its fields at fixed coordinates. The caller
 * builds the printer with the document, its lines, a printer name and a copy count, then calls
 * doPrint. That picks the named print service, sets A5 paper and the copy count, and hands this
 * object to the job. The job then calls print, which draws the header, the client, the lines and
 * the totals.
 */
package uy.normevex.java.venta;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaSizeName;

import org.apache.log4j.Logger;

/**
 * <p>
 * Encargada de imprimir la factura/documento del sistema
 * </p>
 */
public class DocumentoPrinter implements Printable{

	private Logger logger = Logger.getLogger(DocumentoPrinter.class);
	
	private Documento venta;
	private List<LineaDocumento> lineas;
	/**
	 * This is matched exactly against PrintService names; if no service matches, the job keeps its
	 * default printer.
	 */
	private String printerName;
	/**
	 * The value is passed to Copies, which rejects anything below 1.
	 */
	private int cantidadCopias;
	
	public DocumentoPrinter(Documento venta, List<LineaDocumento> lineas, String printerName, int cantidadCopias) {
		super();
		this.venta = venta;
		this.lineas = lineas;
		this.printerName = printerName;
		this.cantidadCopias = cantidadCopias;
	}
	
	/**
	 * Imprime el documento en una unica pagina; page indica la pagina pedida (base cero).
	 * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
	 */
	@Override
	public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
		if (page > 0){ /*We have only one page, and 'page' is zero-based */
            return NO_SUCH_PAGE;
        }
		/* User (0,0) is typically outside the imageable area, so we must translate by the X and Y values in the PageFormat to avoid clipping */
        Graphics2D g2d = (Graphics2D)g;
        g2d.translate(pf.getImageableX(), pf.getImageableY());
        
		// Coordinates are offsets in points from the imageable origin set above. The document type
		// prints as its enum constant name.
		g.drawString(venta.getTipoDocumento().name(), 290, 120);

		// When there is a client, its RUT, full name and address are printed. Otherwise the sale
		// description is printed instead, at a slightly different height.
		if (venta.getCliente() != null){
			if (venta.getCliente().getRut() != null){
				g.drawString(venta.getCliente().getRut(), 0, 150);
			}
			g.drawString(venta.getCliente().getNombre() + " " + venta.getCliente().getApellido(), 50, 185);
			if (venta.getCliente().getDireccion() != null){
				g.drawString(venta.getCliente().getDireccion(), 50, 200);
			}
		}else{
			g.drawString(venta.getDescripcion(), 50, 180);
		}
		if (venta.isConsumidorFinal()) g.drawString("X", 230, 150);
		// The runs of spaces spread the day, month and year across separate columns.
		Format formater = new SimpleDateFormat ("dd    MM    yy");
		g.drawString(formater.format(venta.getFecha()), 290, 150);
		int y = 260;
		// Each line moves 12 points down from 260, so the 19th line lands at 476, just above the
		// subtotal at 485. Descriptions are cut to 36 characters, and a discount is shown only
		// when its percentage is above zero.
		for (LineaDocumento linea : lineas) {
			g.drawString(String.valueOf(linea.getCantidad()), 0, y);
			g.drawString((linea.getDescripcion().length() > 36 ? linea.getDescripcion().substring(0, 36) : linea.getDescripcion()), 25, y);
			g.drawString(String.valueOf((linea.getDescuento().getPorcentaje()>0 ? linea.getDescuento().getPorcentaje() + "%" : "")), 290, y);
			g.drawString(String.valueOf(linea.getTotalLineaSinImp()), 330, y);
			y += 12;
		}
		g.drawString(String.valueOf(venta.getSubTotal()), 330, 485);
		y = 500;
		Map<String, Double> totalImpuestos = venta.getTotalImpuestos();
		// Taxes print from 500 downward in the map's iteration order, so their order depends on
		// the Map implementation supplied.
		for (Map.Entry<String, Double> entry : totalImpuestos.entrySet()) {
			g.drawString(entry.getKey(), 300, y);
			g.drawString(entry.getValue().toString(), 330, y);
			y += 12;
		}
		g.drawString(venta.getTotal().toString(), 330, 542);
		return Printable.PAGE_EXISTS;
	}

	public void doPrint() throws PrinterException {
		PrinterJob job = PrinterJob.getPrinterJob();
        PrintService[] services = PrinterJob.lookupPrintServices();
        for (PrintService printService : services) {
			// The first exact name match wins and ends the search.
			if (printService.getName().equals(printerName)){
				job.setPrintService(printService);
				break;
			}
		}
        job.setPrintable(this);
        PrintRequestAttributeSet attr_set = new HashPrintRequestAttributeSet();
        attr_set.add(MediaSizeName.ISO_A5);
        attr_set.add(new Copies(cantidadCopias));
        try {
			job.print(attr_set);
		} catch (PrinterException ex) {
			// The failure is logged, then rethrown with a user-facing message that includes the
			// printer's own text.
			logger.error(ex.getLocalizedMessage());
			throw new PrinterException("Error al imprimir, Verifique. \r\n Error de la impresora: " + ex.getLocalizedMessage());
		}
	}

}
