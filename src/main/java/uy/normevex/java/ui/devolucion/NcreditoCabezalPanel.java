/*
 * Shows the header of a credit note as a read-only titled form. The form holds the buyer's RUT, a
 * final-consumer flag, the document type, the date, and the buyer's name and address. Every input
 * is non-editable or disabled, so values enter only through the setters. The owning panel fills
 * them after it finds the original sale. reset clears the buyer fields, flag and stored customer,
 * but leaves the type and date as they were set in the constructor.
 */
package uy.normevex.java.ui.devolucion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXDatePicker;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.venta.TipoDocumento;

public class NcreditoCabezalPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JTextField txtNombre;
	private JTextField txtDireccion;
	private JTextField txtrut;
	private JCheckBox chckbxCfinal;
	private JComboBox cmbTipoDoc;
	private JXDatePicker jxdateFecha;
	/**
	 * The customer of the loaded original document. It is only stored here and handed back by
	 * getClienteSeleccionado; it stays null until setCliente and returns to null on reset.
	 */
	private Cliente clienteSeleccionado = null;

	/**
	 * Create the panel.
	 */
	public NcreditoCabezalPanel(String metawidgetConfigLocation) {

		
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Eleven entries cover ten used columns plus the trailing zero-width entry that
		// GridBagLayout needs. Extra width goes only to the columns whose weight is 1.0.
		gridBagLayout.columnWidths = new int[]{121, 0, 0, 0, 0, 46, 17, 121, 22, 92, 0};
		gridBagLayout.rowHeights = new int[]{0, 0, 0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[]{1.0, 0.0, 1.0, 1.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
			
		JLabel lblRutComprador = new JLabel("RUT COMPRADOR");
		GridBagConstraints gbc_lblRutComprador = new GridBagConstraints();
		gbc_lblRutComprador.anchor = GridBagConstraints.NORTHWEST;
		gbc_lblRutComprador.insets = new Insets(0, 0, 5, 5);
		gbc_lblRutComprador.gridx = 0;
		gbc_lblRutComprador.gridy = 0;
		add(lblRutComprador, gbc_lblRutComprador);
		
		
		JLabel label = new JLabel("C.Final");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.insets = new Insets(0, 0, 5, 5);
		gbc_label.gridx = 4;
		gbc_label.gridy = 0;
		add(label, gbc_label);
		
		JLabel lblTipoDocumento = new JLabel("Tipo Documento");
		GridBagConstraints gbc_lblTipoDocumento = new GridBagConstraints();
		gbc_lblTipoDocumento.insets = new Insets(0, 0, 5, 5);
		gbc_lblTipoDocumento.gridx = 5;
		gbc_lblTipoDocumento.gridy = 0;
		add(lblTipoDocumento, gbc_lblTipoDocumento);
		
		JLabel lblFecha = new JLabel("Fecha");
		GridBagConstraints gbc_lblFecha = new GridBagConstraints();
		gbc_lblFecha.insets = new Insets(0, 0, 5, 5);
		gbc_lblFecha.gridx = 7;
		gbc_lblFecha.gridy = 0;
		add(lblFecha, gbc_lblFecha);
		
		txtrut = new JTextField();
		txtrut.setEditable(false);
		GridBagConstraints gbc_txtrut = new GridBagConstraints();
		// Spanning columns 0 to 3 keeps the RUT field under its label and leaves column 4 for the
		// checkbox, which lines up with the "C.Final" label in row 0.
		gbc_txtrut.gridwidth = 4;
		gbc_txtrut.insets = new Insets(0, 0, 5, 5);
		gbc_txtrut.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtrut.gridx = 0;
		gbc_txtrut.gridy = 1;
		add(txtrut, gbc_txtrut);
		txtrut.setColumns(10);
		
		chckbxCfinal = new JCheckBox("");
		// Disabled so the box only displays the flag; its state changes only through setCfinal or
		// reset.
		chckbxCfinal.setEnabled(false);
		GridBagConstraints gbc_chckbxCfinal = new GridBagConstraints();
		gbc_chckbxCfinal.insets = new Insets(0, 0, 5, 5);
		gbc_chckbxCfinal.gridx = 4;
		gbc_chckbxCfinal.gridy = 1;
		add(chckbxCfinal, gbc_chckbxCfinal);
		
		
		 cmbTipoDoc = new JComboBox();
			
		 // Only types whose isVentaDocument is false are offered. NotaDeCredito is selected when
		 // it is among them. Otherwise the combo keeps its default selection, which is the first
		 // item added.
		 for (TipoDocumento doc :TipoDocumento.values()){
        	if(!doc.isVentaDocument()){
        		cmbTipoDoc.addItem(doc);
        		if(doc.equals(TipoDocumento.NotaDeCredito)){
        			cmbTipoDoc.setSelectedItem(doc);
        		}
        	}
         }		
		// Disabled so the user cannot change the type; getTipoDocumentoSeleccionado reports
		// whatever was selected above.
		cmbTipoDoc.setEnabled(false);
			
		GridBagConstraints gbc_cmbTipoDoc = new GridBagConstraints();
		gbc_cmbTipoDoc.insets = new Insets(0, 0, 5, 5);
		gbc_cmbTipoDoc.fill = GridBagConstraints.HORIZONTAL;
		gbc_cmbTipoDoc.gridx = 5;
		gbc_cmbTipoDoc.gridy = 1;
		add(cmbTipoDoc, gbc_cmbTipoDoc);
		
		// Starts at the moment the panel is built and cannot be typed into. reset does not touch
		// it, so later documents keep that construction date.
		jxdateFecha = new JXDatePicker(new Date());
		jxdateFecha.setEditable(false);
		GridBagConstraints gbc_jxdateFecha = new GridBagConstraints();
		gbc_jxdateFecha.insets = new Insets(0, 0, 5, 5);
		gbc_jxdateFecha.fill = GridBagConstraints.HORIZONTAL;
		gbc_jxdateFecha.gridx = 7;
		gbc_jxdateFecha.gridy = 1;
		add(jxdateFecha, gbc_jxdateFecha);
				
		JLabel lblNombre = new JLabel("Nombre:");
		GridBagConstraints gbc_lblNombre = new GridBagConstraints();
		gbc_lblNombre.anchor = GridBagConstraints.WEST;
		gbc_lblNombre.insets = new Insets(0, 0, 5, 5);
		gbc_lblNombre.gridx = 0;
		gbc_lblNombre.gridy = 2;
		add(lblNombre, gbc_lblNombre);
		
		txtNombre = new JTextField();
		txtNombre.setColumns(10);
		txtNombre.setEditable(false);
		GridBagConstraints gbc_txtNombre = new GridBagConstraints();
		// Name and address span columns 1 to 5, from just right of their labels to the type
		// column.
		gbc_txtNombre.gridwidth = 5;
		gbc_txtNombre.insets = new Insets(0, 0, 5, 5);
		gbc_txtNombre.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtNombre.gridx = 1;
		gbc_txtNombre.gridy = 2;
		add(txtNombre, gbc_txtNombre);		
	
		JLabel lblDireccion = new JLabel("Direccion:");
		GridBagConstraints gbc_lblDireccion = new GridBagConstraints();
		gbc_lblDireccion.anchor = GridBagConstraints.WEST;
		gbc_lblDireccion.insets = new Insets(0, 0, 5, 5);
		gbc_lblDireccion.gridx = 0;
		gbc_lblDireccion.gridy = 3;
		add(lblDireccion, gbc_lblDireccion);
		
		setBorder(new TitledBorder("Cabezal"));
		
		txtDireccion = new JTextField();
		txtDireccion.setColumns(10);
		txtDireccion.setEditable(false);
		GridBagConstraints gbc_txtDireccion = new GridBagConstraints();
		gbc_txtDireccion.gridwidth = 5;
		gbc_txtDireccion.insets = new Insets(0, 0, 5, 5);
		gbc_txtDireccion.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtDireccion.gridx = 1;
		gbc_txtDireccion.gridy = 3;
		add(txtDireccion, gbc_txtDireccion);
		
	}
	
	/**
	 * Clears only the buyer data. The document type combo and the date picker keep their values.
	 */
	public void reset() {
		clienteSeleccionado = null;
		txtNombre.setText(null);
		txtDireccion.setText(null);
		txtrut.setText(null);
		chckbxCfinal.setSelected(false);
	}
	
	public TipoDocumento getTipoDocumentoSeleccionado(){
		// The cast holds because the constructor fills the combo only with TipoDocumento values.
		// It returns null if no type passed the filter.
		return (TipoDocumento)cmbTipoDoc.getSelectedItem();
	}

	public JTextField getTxtNombre() {
		return txtNombre;
	}

	public JTextField getTxtDireccion() {
		return txtDireccion;
	}

	public JTextField getTxtrut() {
		return txtrut;
	}

	public Cliente getClienteSeleccionado() {
		return clienteSeleccionado;
	}

	public JCheckBox getChckbxCfinal() {
		return chckbxCfinal;
	}

	public void setNombre(String nombre) {
		txtNombre.setText(nombre);
		
	}

	public void setDireccion(String direccion) {
		txtDireccion.setText(direccion);
		
	}

	public void setRut(String rut) {
		txtrut.setText(rut);
		
	}

	public void setCfinal(boolean isCfinal) {
		chckbxCfinal.setSelected(isCfinal);
		
	}

	/**
	 * Only stores the customer. The text fields are filled separately through setNombre,
	 * setDireccion, setRut and setCfinal.
	 */
	public void setCliente(Cliente clienteSeleccionado) {
		this.clienteSeleccionado = clienteSeleccionado;		
		
	}
	
	
	
}
