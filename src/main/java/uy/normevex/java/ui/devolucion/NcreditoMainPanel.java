/*
 * Drives the credit-note (return) screen. A search bar sits above header, product and footer
 * sub-panels. Pressing Buscar resets everything, validates the typed invoice number and looks it
 * up among sale document types. If the sale has no earlier credit notes, all its lines load.
 * Otherwise ProcesadorDatosDocumento works out which lines are still returnable, and an empty
 * result means the sale was fully returned. Loaded data goes into the header, the product lines
 * and the footer. reload copies the product panel's totals into the footer. Each reset also checks
 * the folio ranges and, on failure, replaces the whole screen with the folio panel.
 */
package uy.normevex.java.ui.devolucion;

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
import uy.normevex.java.ui.rangodefolios.BusquedaRangoDeFoliosPanel;
import uy.normevex.java.util.ResultadoDeOperacion;
import uy.normevex.java.util.validators.UtilDataValidators;
import uy.normevex.java.venta.Documento;
import uy.normevex.java.venta.LineaDocumento;
import uy.normevex.java.venta.RangoDeFolios;
import uy.normevex.java.venta.TipoDocumento;

public class NcreditoMainPanel extends JPanel
{

	private static final long serialVersionUID = 1L;

	private NcreditoProductoPanel productoPanel;
	private NcreditoPiePanel piePanel;
	private NcreditoCabezalPanel cabezalPanel	;
	private DocumentoDataSource documentoDataSource;
	private BusquedaRangoDeFoliosPanel foliosPanel;
	/**
	 * Kept only to be returned by getPuestoId.
	 */
	private Long puestoId;
	private JPanel panel;
	private JLabel lblNrofactOrig;
	private JTextField textNroFactOrig;
	private JButton btnBuscar;
		
	/**
	 * Create the panel.
	 */
	public NcreditoMainPanel(BusquedaRangoDeFoliosPanel foliosPanel,ClienteDataSource clienteDataSource, ProductoDataSource productoDataSource,ReglaImpuestoDataSource reglaImpuestoDataSource,String metawidgetConfigLocation,Long puestoId,DocumentoDataSource documentoDataSource,String printerName) {
		
		this.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),"Devoluciones"));
	    		
		this.foliosPanel = foliosPanel;
		this.puestoId = puestoId;
		this.documentoDataSource = documentoDataSource;
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		// One column and four rows. The search bar row keeps its natural height, and the three
		// sub-panel rows share extra height equally.
		gridBagLayout.columnWidths = new int[]{730, 0};
		gridBagLayout.rowHeights = new int[]{0, 176, 131, 155, 0};
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 1.0, 1.0, 1.0, Double.MIN_VALUE};
		this.setLayout(gridBagLayout);
			
		panel = new JPanel();
		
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
		btnBuscar.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Resetting before validation means a failed search leaves an empty form rather
				// than the previous document. It also re-runs the folio check.
				reset();
				String numeroIngresado = textNroFactOrig.getText();
				try {
					// Any exception from the validator, from Long.valueOf or from the lookup
					// inside buscarFacturaOrig ends here and is shown as a warning with its
					// localized message.
					UtilDataValidators.validarIngresoNroFactura(numeroIngresado);
					buscarFacturaOrig(Long.valueOf(numeroIngresado));
				} catch (Exception e) {					
					JOptionPane.showMessageDialog(NcreditoMainPanel.this, e.getLocalizedMessage(),"Error validando datos",JOptionPane.WARNING_MESSAGE);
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
		
		cabezalPanel = new  NcreditoCabezalPanel(metawidgetConfigLocation);
		
		GridBagConstraints gbc_cabezalPanel = new GridBagConstraints();
		gbc_cabezalPanel.anchor = GridBagConstraints.NORTH;
		gbc_cabezalPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_cabezalPanel.insets = new Insets(0, 0, 5, 0);
		gbc_cabezalPanel.gridx = 0;
		gbc_cabezalPanel.gridy = 1;
		add(cabezalPanel, gbc_cabezalPanel);
					
		// The product and footer panels receive this panel as their owner.
		productoPanel = new  NcreditoProductoPanel(this,metawidgetConfigLocation);
		
		GridBagConstraints gbc_productoPanel = new GridBagConstraints();
		gbc_productoPanel.anchor = GridBagConstraints.NORTH;
		gbc_productoPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_productoPanel.insets = new Insets(0, 0, 5, 0);
		gbc_productoPanel.gridx = 0;
		gbc_productoPanel.gridy = 2;
		add(productoPanel, gbc_productoPanel);
		
		piePanel = new NcreditoPiePanel(this,documentoDataSource,printerName);
	
		
		GridBagConstraints gbc_piePanel = new GridBagConstraints();
		gbc_piePanel.anchor = GridBagConstraints.NORTH;
		gbc_piePanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_piePanel.gridx = 0;
		gbc_piePanel.gridy = 3;
		add(piePanel, gbc_piePanel);
			
	}

	protected void buscarFacturaOrig(Long numeroDocumento) {
		
		// Collects every sale document type so the lookup is filtered to sales by number.
		List<TipoDocumento> documentos = new ArrayList<TipoDocumento>();
		for (TipoDocumento doc :TipoDocumento.values()){
        	if(doc.isVentaDocument()){
        		documentos.add(doc);
        	}
        }	
		Documento documentoSeleccionado = documentoDataSource.getDocumento(numeroDocumento, documentos);
		if(documentoSeleccionado!=null){
			List<Documento> notasDeCreditoDelDocSeleccionado = getNotasDeCredito(documentoSeleccionado);
			if(notasDeCreditoDelDocSeleccionado.isEmpty()){//si no tiene notas de credito cargo de una
				cargarDatosDelDocumento(documentoSeleccionado,documentoDataSource.getLineas(documentoSeleccionado));
			}else{//si ya tiene notas de credito verifico que quede algo por devolver del doc original
				verificarDevTotalYcargarDatosDelDocumento(documentoSeleccionado, notasDeCreditoDelDocSeleccionado);				
			}
		}else{
			JOptionPane.showMessageDialog(this, "No se encontró una venta con el numero de documento ingresado.","Búsqueda documentos", JOptionPane.INFORMATION_MESSAGE);
		}
			
	}

	private void verificarDevTotalYcargarDatosDelDocumento(Documento documentoSeleccionado,List<Documento> notasDeCreditoDelDocSeleccionado)
	{
		// The list returned here is what remains returnable from the original. An empty list is
		// read as a full return, and nothing is loaded.
		List<LineaDocumento> lineasDocumentoOriginal = ProcesadorDatosDocumento.verificarDevolucionTotal(documentoSeleccionado, notasDeCreditoDelDocSeleccionado,documentoDataSource);
		if(lineasDocumentoOriginal.isEmpty()){
			JOptionPane.showMessageDialog(this, "El documento que intenta devolver ya fue devuelto en su totalidad, verifique", "Búsqueda documentos", JOptionPane.ERROR_MESSAGE);
		}else{
			cargarDatosDelDocumento(documentoSeleccionado,lineasDocumentoOriginal);
		}
	}
	
	private List<Documento> getNotasDeCredito(Documento documentoSeleccionado)
	{	
		return documentoDataSource.getNotasDeCredito(documentoSeleccionado.getNumeroDocumento());
	}
	
	
	/**
	 * Fills the three sub-panels from one document. The customer and final-consumer flag are
	 * always set. With a customer, the name is built as nombre, space, apellido, and ", apodo"
	 * only when apodo is non-null, for example N, A and P give "N A, P". Without a customer, the
	 * document's descripcion is used as the name, and address and RUT keep whatever reset left.
	 */
	private void cargarDatosDelDocumento(Documento documentoSeleccionado,List<LineaDocumento> lineasDocumentoSeleccionado) {
		cabezalPanel.setCliente(documentoSeleccionado.getCliente());
		cabezalPanel.setCfinal(documentoSeleccionado.isConsumidorFinal());
		if(documentoSeleccionado.getCliente()!=null){
			cabezalPanel.setNombre(documentoSeleccionado.getCliente().getNombre()+ " "+documentoSeleccionado.getCliente().getApellido()+ (documentoSeleccionado.getCliente().getApodo()!=null ? ", "+documentoSeleccionado.getCliente().getApodo():""));
			cabezalPanel.setDireccion(documentoSeleccionado.getCliente().getDireccion());
			cabezalPanel.setRut(documentoSeleccionado.getCliente().getRut());
		}else{
			cabezalPanel.setNombre(documentoSeleccionado.getDescripcion());
		}
		// Lines are set before fireRefresh so the refresh works on the new lines. The footer gets
		// the original document last.
		getProductoPanel().setLineas(lineasDocumentoSeleccionado);//seteo las lineas del doc orig
		getProductoPanel().fireRefresh();
		piePanel.setDocumentoOriginal(documentoSeleccionado);
	}

	public void reload() {
		// A missing "IVA" entry shows as "0.0". Otherwise String.valueOf prints the Double stored
		// under that key.
		this.piePanel.getTxtSubtotal().setText(String.valueOf(this.productoPanel.getSubTotal()));
		Double iva = this.productoPanel.getTotalImpuestos().get("IVA");
		this.piePanel.getTxtIva().setText(String.valueOf((iva==null? "0.0" : iva)));
		this.piePanel.getTxtTotal().setText(String.valueOf((this.productoPanel.getTotal())));
		
	}

	/**
	 * Children reset first, then reload, so the footer shows the product panel's totals after its
	 * reset. The folio check runs last.
	 */
	public void reset() {
		this.cabezalPanel.reset();
		this.productoPanel.reset();
		this.piePanel.reset();
		this.reload();
		chequearFolios();
		
	}
	
	private void chequearFolios() {		
		ResultadoDeOperacion operacion = foliosPanel.chequearFolios();
		// When no usable folio range is reported, the description is shown and the screen switches
		// to the folio entry panel.
		if(!operacion.isResultadoOK()){
				JOptionPane.showMessageDialog(this, operacion.getDescripcion(),"Imposible Vender", JOptionPane.WARNING_MESSAGE);
				abrirAltaDeFolios();
		}
		
	} 

	private void abrirAltaDeFolios(){
		// Removes every child, including the search bar and the sub-panels, and switches to
		// BorderLayout. No method here adds the original children back.
		removeAll();
		foliosPanel.load();
		foliosPanel.setBounds(getBounds());
		setLayout(new BorderLayout());
		add(foliosPanel,BorderLayout.CENTER);
		foliosPanel.revalidate();
		foliosPanel.agregarRangoDeFolios();
	}

	public NcreditoProductoPanel getProductoPanel() {
		return productoPanel;
	}

	public NcreditoCabezalPanel getCabezalPanel() {
		return cabezalPanel;
	}

	public void load() {
		// Clears the typed invoice number, which reset alone leaves in place.
		this.textNroFactOrig.setText(null);
		this.reset();		
	}

	public void setFoliosPanel(BusquedaRangoDeFoliosPanel foliosPanel) {
		// Replaces the panel used by chequearFolios and getRangoDeFoliosActivo. It does not change
		// what is currently displayed.
		this.foliosPanel = foliosPanel;		
	}

	public RangoDeFolios getRangoDeFoliosActivo() {
		return this.foliosPanel.getRangoDeFoliosActivo();
	}

	public Long getPuestoId() {
		return puestoId;
	}
	
}
