/*
 * Builds the surcharge screen: a search bar for the original invoice number sits above the header,
 * product and footer subpanels. A search resets the screen and validates the number. It then looks
 * up a document of any sale type, rejects it if credit notes returned it completely, and otherwise
 * fills the header from its client and passes the document to the footer. reload() copies the
 * product panel's subtotal, IVA and total into footer fields. Every reset also checks folio ranges
 * through the shared folios panel, and on failure the whole screen is replaced by that panel.
 */
package uy.normevex.java.ui.recargo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import uy.normevex.java.ProcesadorDatosDocumento;
import uy.normevex.java.database.ClienteDataSource;
import uy.normevex.java.database.DocumentoDataSource;
import uy.normevex.java.database.ProductoDataSource;
import uy.normevex.java.database.ReglaImpuestoDataSource;
import uy.normevex.java.ui.pagos.CobrarDialog;
import uy.normevex.java.ui.rangodefolios.BusquedaRangoDeFoliosPanel;
import uy.normevex.java.util.ResultadoDeOperacion;
import uy.normevex.java.util.validators.UtilDataValidators;
import uy.normevex.java.venta.Documento;
import uy.normevex.java.venta.LineaDocumento;
import uy.normevex.java.venta.RangoDeFolios;
import uy.normevex.java.venta.TipoDocumento;

public class RecargoMainPanel extends JPanel{

	private static final long serialVersionUID = 1L;
	private RecargoProductoPanel productoPanel;
	private RecargoPiePanel piePanel;
	private RecargoCabezalPanel cabezalPanel;
	private DocumentoDataSource documentoDataSource;
	/**
	 * cobrarDialog and puestoId are only stored here and handed out by the getters below.
	 */
	private CobrarDialog cobrarDialog;
	private BusquedaRangoDeFoliosPanel foliosPanel;
	private Long puestoId;
	private JPanel panel;
	private JLabel lblNrofactOrig;
	private JTextField textNroFactOrig;
	private JButton btnBuscar;

	public RecargoMainPanel(BusquedaRangoDeFoliosPanel foliosPanel, ClienteDataSource clientedatasource, ProductoDataSource productoDataSource, ReglaImpuestoDataSource reglaImpuestoDataSource, String metawidgetConfigLocation, Long puestoId, DocumentoDataSource documentoDataSource, CobrarDialog cobrarDialog)
	{
		setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Recargos"));
		this.foliosPanel=foliosPanel;
		this.puestoId=puestoId;
		this.documentoDataSource=documentoDataSource;
		this.cobrarDialog=cobrarDialog;
		GridBagLayout gridBagLayout = new GridBagLayout();
		// One column. Rows 0 to 3 get the search bar, header, products and footer; row 4 has a
		// height and a weight but no component is placed in it.
		gridBagLayout.columnWidths = new int[]{730, 0};
		gridBagLayout.rowHeights = new int[]{0, 100, 100, 116, 100, 0};
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 1.0, 1.0, 1.0, 1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		panel = new JPanel();
		// The cast is valid because a new JPanel uses a FlowLayout by default.
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setVgap(0);
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setAlignOnBaseline(true);
		
		lblNrofactOrig = new JLabel("Nro. Factura Original");
		panel.add(lblNrofactOrig);
		
		textNroFactOrig = new JTextField();
		panel.add(textNroFactOrig);
		textNroFactOrig.setColumns(10);
		
		btnBuscar = new JButton("Buscar");
		// reset() runs before validation, so even an invalid number clears any loaded document and
		// rechecks the folios. The warning dialog shows the exception message for several
		// failures: a validator failure, a non-numeric text rejected by Long.valueOf, and any
		// exception from the lookup.
		btnBuscar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				reset();
				String numeroIngresado=textNroFactOrig.getText();
				try {
					UtilDataValidators.validarIngresoNroFactura(numeroIngresado);
					buscarFacturaOrig(Long.valueOf(numeroIngresado));
				} catch (Exception e) {
					JOptionPane.showMessageDialog(RecargoMainPanel.this, e.getLocalizedMessage(), "Error validando datos", JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		panel.add(btnBuscar);
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.insets = new Insets(0, 0, 5, 0);
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 0;
		add(panel, gbc_panel);
		cabezalPanel = new RecargoCabezalPanel(metawidgetConfigLocation);
		GridBagConstraints gbc_cabezalPanel = new GridBagConstraints();
		gbc_cabezalPanel.anchor = GridBagConstraints.NORTH;
		gbc_cabezalPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_cabezalPanel.insets = new Insets(0, 0, 5, 0);
		gbc_cabezalPanel.gridx = 0;
		gbc_cabezalPanel.gridy = 1;
		add(cabezalPanel, gbc_cabezalPanel);
		
		// The product panel receives this panel as a reference; reload() later reads its subtotal,
		// tax map and total.
		productoPanel= new RecargoProductoPanel(reglaImpuestoDataSource, this, metawidgetConfigLocation);
		GridBagConstraints gbc_productoPanel = new GridBagConstraints();
		gbc_productoPanel.anchor = GridBagConstraints.NORTH;
		gbc_productoPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_productoPanel.insets = new Insets(0, 0, 5, 0);
		gbc_productoPanel.gridx = 0;
		gbc_productoPanel.gridy = 2;
		add(productoPanel, gbc_productoPanel);
		
		piePanel = new RecargoPiePanel(this);
		GridBagConstraints gbc_piePanel = new GridBagConstraints();
		gbc_piePanel.insets = new Insets(0, 0, 5, 0);
		gbc_piePanel.anchor = GridBagConstraints.NORTH;
		gbc_piePanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_piePanel.gridx = 0;
		gbc_piePanel.gridy = 3;
		add(piePanel, gbc_piePanel);
	}

	/**
	 * Limits the lookup to sale types, the complement of the types the header combo offers. A
	 * missing document gives an information dialog, and a fully returned one gives an error
	 * dialog. Any other document is loaded into the screen.
	 */
	protected void buscarFacturaOrig(Long numeroDocumento) {
		List<TipoDocumento> tiposVentaDoc=new ArrayList<TipoDocumento>();
		for(TipoDocumento tipoDoc:TipoDocumento.values()){
			if(tipoDoc.isVentaDocument()){
				tiposVentaDoc.add(tipoDoc);
			}
		}
		Documento documentoSeleccionado=documentoDataSource.getDocumento(numeroDocumento,tiposVentaDoc);
		if(documentoSeleccionado!=null){
			if(!devuelto(documentoSeleccionado)){//No hay Nota de crédito para esta factura o existe pero no fue devuelta en su totalidad 
				cargarDatosDelDocumento(documentoSeleccionado);
			}else{
				JOptionPane.showMessageDialog(this, "El documento que intenta utilizar para realizar el recargo fue devuelto en su totalidad, verifique","Búsqueda documentos",JOptionPane.ERROR_MESSAGE);
			}
		}else{
			JOptionPane.showMessageDialog(this, "No se encontró una venta con el numero de documento ingresado.","Búsqueda documentos",JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Returns true only when at least one credit note exists and verificarDevolucionTotal leaves
	 * no line of the original unreturned.
	 */
	private boolean devuelto(Documento documentoSeleccionado) {
		List<Documento> notasDeCreditoDelDocSeleccionado = documentoDataSource.getNotasDeCredito(documentoSeleccionado.getNumeroDocumento());
		if(notasDeCreditoDelDocSeleccionado.isEmpty()){
			return false; //no hay NC para este documento
		}
		List<LineaDocumento> lineasDocumentoOriginal = ProcesadorDatosDocumento.verificarDevolucionTotal(documentoSeleccionado, notasDeCreditoDelDocSeleccionado,documentoDataSource);
		return lineasDocumentoOriginal.isEmpty(); //si sigue sin estar vacia es que existen items que no fueron devueltos
	}

	/**
	 * The client may be null; setCliente and setCfinal run in either case. With a client, the name
	 * is nombre, a space and apellido, followed by a comma and the apodo when one exists. For
	 * example N, A and P give "N A, P", and N and A without an apodo give "N A". Without a client,
	 * the description fills the name, and address and RUT stay as the preceding reset left them.
	 */
	private void cargarDatosDelDocumento(Documento documentoSeleccionado) {
		cabezalPanel.setCliente(documentoSeleccionado.getCliente());
		cabezalPanel.setCfinal(documentoSeleccionado.isConsumidorFinal());
		if(documentoSeleccionado.getCliente()!=null){
			cabezalPanel.setNombre(documentoSeleccionado.getCliente().getNombre()+" "
					+documentoSeleccionado.getCliente().getApellido()
					+(documentoSeleccionado.getCliente().getApodo()!=null?", "+documentoSeleccionado.getCliente().getApodo():""));
			cabezalPanel.setDireccion(documentoSeleccionado.getCliente().getDireccion());
			cabezalPanel.setRut(documentoSeleccionado.getCliente().getRut());
		}else{
			cabezalPanel.setNombre(documentoSeleccionado.getDescripcion());
		}
		productoPanel.fireRefresh();
		piePanel.setDocumentoOriginal(documentoSeleccionado);
	}

	/**
	 * The IVA value is the "IVA" entry of the product panel's tax map. When that key is absent the
	 * text is "0.0". Otherwise it is the Double's own string, for example 22.0 gives "22.0".
	 */
	public void reload() {
		piePanel.getTxtSubtotal().setText(String.valueOf(productoPanel.getSubTotal()));
		Double iva = productoPanel.getTotalImpuestos().get("IVA");
		piePanel.getTxtIva().setText(String.valueOf(iva==null?"0.0":iva));
		piePanel.getTxtTotal().setText(String.valueOf(productoPanel.getTotal()));
	}


	/**
	 * reload() runs after the subpanels are cleared, so it reads the product panel after its
	 * reset. The folio check comes last because it may replace this panel's contents.
	 */
	public void reset() {
		cabezalPanel.reset();
		productoPanel.reset();
		piePanel.reset();
		reload();
		chequearFolios();
	}


	/**
	 * Runs on every reset, and so on every search and every load(). A failed result shows its
	 * description and then switches to folio entry.
	 */
	private void chequearFolios() {
		ResultadoDeOperacion res = foliosPanel.chequearFolios();
		if(!res.isResultadoOK()){
			JOptionPane.showMessageDialog(this, res.getDescripcion(), "Imposible Vender", JOptionPane.WARNING_MESSAGE);
			abrirAltaDeFolios();
		}
	}

	/**
	 * removeAll drops the search bar and the subpanels from view, but the fields still reference
	 * them. The layout must become a BorderLayout before add, because the CENTER constraint
	 * belongs to BorderLayout. revalidate lays out the folios panel before agregarRangoDeFolios is
	 * called.
	 */
	private void abrirAltaDeFolios() {
		removeAll();
		foliosPanel.load();
		foliosPanel.setBounds(this.getBounds());
		this.setLayout(new BorderLayout());
		this.add(foliosPanel,BorderLayout.CENTER);
		foliosPanel.revalidate();
		foliosPanel.agregarRangoDeFolios();
	}
	
	public RecargoProductoPanel getProductoPanel() {
		return productoPanel;
	}
	
	public RecargoCabezalPanel getCabezalPanel() {
		return cabezalPanel;
	}

	/**
	 * Clears the search number, then resets, so the screen starts empty and the folio check runs.
	 */
	public void load() {
		textNroFactOrig.setText(null);
		reset();
	}

	/**
	 * The replacement is used by later folio checks, by getRangoDeFoliosActivo and by
	 * abrirAltaDeFolios.
	 */
	public void setFoliosPanel(BusquedaRangoDeFoliosPanel foliosPanel) {
		this.foliosPanel=foliosPanel;
	}
	
	/**
	 * Delegates to whichever folios panel is current.
	 */
	public RangoDeFolios getRangoDeFoliosActivo() {
		return foliosPanel.getRangoDeFoliosActivo();
	}

	public Long getPuestoId() {
		return puestoId;
	}

	public CobrarDialog getCobrarDialog() {
		return cobrarDialog;
	}

	public void setCobrarDialog(CobrarDialog cobrarDialog) {
		this.cobrarDialog = cobrarDialog;
	}
}
