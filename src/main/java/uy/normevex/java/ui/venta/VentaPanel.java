/*
 * Lays out a sales screen with header, product-line and footer panels, and keeps the footer totals
 * in step with the product panel. The product and footer panels receive this panel back, and
 * reload copies subtotal, IVA and total from the product panel into the footer fields. reset
 * clears all three sub-panels, refreshes the totals, then asks the folio search panel whether
 * selling is allowed. If it is not, the whole content is replaced by that folio panel so a new
 * range can be added.
 */
package uy.normevex.java.ui.venta;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import uy.normevex.java.database.ClienteDataSource;
import uy.normevex.java.database.ProductoDataSource;
import uy.normevex.java.database.ReglaImpuestoDataSource;
import uy.normevex.java.ui.pagos.CobrarDialog;
import uy.normevex.java.ui.rangodefolios.BusquedaRangoDeFoliosPanel;
import uy.normevex.java.util.ResultadoDeOperacion;

public class VentaPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private ProductoVentaPanel productoPanel;
	private PieVentaPanel piePanel;
	private BusquedaRangoDeFoliosPanel foliosPanel;
	private CabezalVentaPanel cabezalPanel;
	private CobrarDialog cobrarDialog;
	private Long puestoId;

	public VentaPanel(BusquedaRangoDeFoliosPanel foliosPanel, ClienteDataSource clienteDataSource, ProductoDataSource productoDataSource, ReglaImpuestoDataSource reglaImpuestoDataSource, CobrarDialog cobrarDialog, String metawidgetConfigLocation, Long puestoId) {
		this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Ventas"));
		this.foliosPanel = foliosPanel;
		this.cobrarDialog = cobrarDialog;
		this.puestoId = puestoId;
		// load runs here, before the footer panel is built from the dialog's printer name and
		// document data source.
		this.cobrarDialog.load();
		this.setLayout(new BorderLayout());
		cabezalPanel = new CabezalVentaPanel(clienteDataSource, metawidgetConfigLocation); 
		this.add(cabezalPanel, BorderLayout.NORTH);
		productoPanel = new ProductoVentaPanel(this,productoDataSource,reglaImpuestoDataSource,metawidgetConfigLocation);
		this.add(productoPanel,BorderLayout.CENTER);
		piePanel = new PieVentaPanel(this,cobrarDialog.getPrinterName(),cobrarDialog.getDocumentoDataSource());
		this.add(piePanel,BorderLayout.SOUTH);
	}

	public void reload(){
		piePanel.getTxtSubtotal().setText(String.valueOf(productoPanel.getSubTotal()));
		// Only the "IVA" entry of the tax map is shown; when the map has no such key the field
		// reads 0.0.
		Double iva = productoPanel.getTotalImpuestos().get("IVA");
		piePanel.getTxtIva().setText(String.valueOf(iva == null ? "0.0" : iva));
		piePanel.getTxtTotal().setText(String.valueOf(productoPanel.getTotal()));
	}

	public void reset() {
		cabezalPanel.reset();
		productoPanel.reset();
		piePanel.reset();
		// reload follows the sub-panel resets so the footer shows the cleared totals rather than
		// those of the previous sale.
		reload();
		chequearFolios();
	}

	public void chequearFolios() {
		ResultadoDeOperacion operacion = this.foliosPanel.chequearFolios();
		if (!operacion.isResultadoOK()) {
			JOptionPane.showMessageDialog(this, operacion.getDescripcion(), "Imposible Vender", JOptionPane.WARNING_MESSAGE);
			abrirAltaDeFolios();
		}
	}

	private void abrirAltaDeFolios() {
		// removeAll drops the header, product and footer panels from this container, leaving only
		// the folio panel in the center; the fields still hold those panels.
		this.removeAll();
		foliosPanel.load();
		foliosPanel.setBounds(this.getBounds());
		this.add(foliosPanel,BorderLayout.CENTER);
		this.foliosPanel.revalidate();
		foliosPanel.agregarRangoDeFolios();
	}

	public ProductoVentaPanel getProductoPanel() {
		return productoPanel;
	}

	public CabezalVentaPanel getCabezalPanel() {
		return cabezalPanel;
	}

	public CobrarDialog getCobrarDialog() {
		return cobrarDialog;
	}

	public Long getPuestoId() {
		return puestoId;
	}

	public BusquedaRangoDeFoliosPanel getFoliosPanel() {
		return foliosPanel;
	}

}
