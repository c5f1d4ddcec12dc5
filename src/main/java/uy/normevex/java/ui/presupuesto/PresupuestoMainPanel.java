/*
 * Builds a budget-entry screen from three stacked panels: a header for customer data at the top,
 * product lines in the centre and a footer with totals and a print button at the bottom. The
 * product panel and the footer both receive this panel as their owner. The footer reads the
 * header, product data and puesto id through this panel's getters, and it calls reset once a print
 * has finished. reload copies subtotal, IVA and total from the product panel into the footer's
 * fields. reset clears every child, refreshes the totals and then checks the folio ranges.
 */
package uy.normevex.java.ui.presupuesto;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import uy.normevex.java.database.ClienteDataSource;
import uy.normevex.java.database.DocumentoDataSource;
import uy.normevex.java.database.ProductoDataSource;
import uy.normevex.java.database.ReglaImpuestoDataSource;
import uy.normevex.java.ui.rangodefolios.BusquedaRangoDeFoliosPanel;
import uy.normevex.java.util.ResultadoDeOperacion;

/**
 * Panel para generar presupuestos: cabezal + items + pie
 *
 */
public class PresupuestoMainPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private PresupuestoProductoPanel productoPanel;
	private PresupuestoPiePanel piePanel;
	private BusquedaRangoDeFoliosPanel foliosPanel;
	private PresupuestoCabezalPanel cabezalPanel;
	/**
	 * Passed to the footer through getPuestoId and placed in each printed Documento.
	 */
	private Long puestoId;

	public PresupuestoMainPanel(
			BusquedaRangoDeFoliosPanel foliosPanel, 
			ClienteDataSource clienteDataSource,
			ProductoDataSource productoDataSource,
			ReglaImpuestoDataSource reglaImpuestoDataSource,
			String metawidgetConfigLocation, Long puestoId, String printerName, DocumentoDataSource documentoDataSource) {
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Presupuestos"));
		this.foliosPanel = foliosPanel;
		this.puestoId = puestoId;
		setLayout(new BorderLayout());
		/**
		 * Panel Cabezal 
		 */
		cabezalPanel=new PresupuestoCabezalPanel(clienteDataSource, metawidgetConfigLocation);
		add(cabezalPanel,BorderLayout.NORTH);
		/**
		 * Panel Productos
		 */
		productoPanel= new PresupuestoProductoPanel(this, productoDataSource, reglaImpuestoDataSource, metawidgetConfigLocation);
		add(productoPanel,BorderLayout.CENTER);
		/**
		 * Pie
		 */
		piePanel=new PresupuestoPiePanel(this, printerName, documentoDataSource);
		add(piePanel,BorderLayout.SOUTH);

	}
	
	public void reload(){
		piePanel.getTxtSubtotal().setText(String.valueOf(productoPanel.getSubTotal()));
		// The tax map is looked up by the key "IVA"; if that key is absent the result is null, and
		// the footer shows "0.0" instead of "null".
		Double iva= productoPanel.getTotalImpuestos().get("IVA");
		piePanel.getTxtIva().setText(String.valueOf(iva==null?"0.0":iva));
		piePanel.getTxtTotal().setText(String.valueOf(productoPanel.getTotal()));
	}

	public void reset(){
		cabezalPanel.reset();
		productoPanel.reset();
		piePanel.reset();
		// Runs after the child resets so the footer shows totals taken from the cleared product
		// panel.
		reload();
		chequearFolios();
	}

	
	/**
	 * Asks the folio panel whether folio ranges are available; on failure it warns the user and
	 * switches this panel into folio entry.
	 */
	public void chequearFolios(){
		ResultadoDeOperacion operacion=foliosPanel.chequearFolios();
		if(!operacion.isResultadoOK()){
			JOptionPane.showMessageDialog(this, operacion.getDescripcion(), "Imposible Vender", JOptionPane.WARNING_MESSAGE);
			abrirAltaDeFolios();
		}
	}

	private void abrirAltaDeFolios() {
		// Detaches the header, product and footer panels so the folio panel can take the centre
		// area; the three child fields still hold their references.
		removeAll();
		foliosPanel.load();
		foliosPanel.setBounds(this.getBounds());
		add(foliosPanel,BorderLayout.CENTER);
		foliosPanel.revalidate();
		// Runs after load and revalidate, so range entry starts with the folio panel already
		// filled and laid out.
		foliosPanel.agregarRangoDeFolios();
	}
	

	public PresupuestoProductoPanel getProductoPanel() {
		return productoPanel;
	}

	public PresupuestoCabezalPanel getCabezalPanel() {
		return cabezalPanel;
	}

	public Long getPuestoId() {
		return puestoId;
	}

	public BusquedaRangoDeFoliosPanel getFoliosPanel() {
		return foliosPanel;
	}

}
