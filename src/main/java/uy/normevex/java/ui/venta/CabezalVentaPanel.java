/*
 * Builds the header of a sale: buyer RUT, name and address, a final-consumer checkbox, the
 * document type and the date. A client is picked in a modal dialog holding
 * SeleccionBusquedaClientesPanel; the pick is kept in clienteSeleccionado and copied into the text
 * fields. Picking any document type other than BoletaContado asks for a client when none is held.
 * revalidate puts the combo back on BoletaContado while no client is held, and reset clears
 * everything. Callers read the result through the getters.
 */
package uy.normevex.java.ui.venta;

import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXDatePicker;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.database.ClienteDataSource;
import uy.normevex.java.ui.cliente.SeleccionBusquedaClientesPanel;
import uy.normevex.java.venta.TipoDocumento;

public class CabezalVentaPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextField txtNombre;
	private JTextField txtDireccion;
	private JTextField txtrut;
	private JCheckBox chckbxCfinal;
	private JComboBox cmbTipoDoc;
	private JXDatePicker jxdateFecha;
	private ClienteDataSource clienteDataSource;
	private String metawidgetConfigLocation;
	private Cliente clienteSeleccionado;

	/**
	 * Create the panel.
	 */
	public CabezalVentaPanel(ClienteDataSource clienteDataSource,
			String metawidgetConfigLocation) {
		this.clienteDataSource = clienteDataSource;
		this.metawidgetConfigLocation = metawidgetConfigLocation;
		this.clienteSeleccionado = null;
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Columns 0, 4, 5 and 7 carry components, with the name and address fields spanning
		// columns 1 to 5. The last entry of each weight array is Double.MIN_VALUE, so that
		// trailing column and row take only leftover space.
		gridBagLayout.columnWidths = new int[] { 121, 0, 0, 0, 0, 46, 17, 121, 22, 92, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0, 0, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, 0.0, 1.0, 1.0, 1.0,
				0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0,
				Double.MIN_VALUE };
		setLayout(gridBagLayout);

		JLabel lblRutComprador = new JLabel("RUT COMPRADOR");
		GridBagConstraints gbc_lblRutComprador = new GridBagConstraints();
		gbc_lblRutComprador.anchor = GridBagConstraints.WEST;
		gbc_lblRutComprador.insets = new Insets(0, 0, 5, 5);
		gbc_lblRutComprador.gridx = 0;
		gbc_lblRutComprador.gridy = 0;
		add(lblRutComprador, gbc_lblRutComprador);

		JLabel lblCfinal = new JLabel("C.Final");
		GridBagConstraints gbc_lblCfinal = new GridBagConstraints();
		gbc_lblCfinal.insets = new Insets(0, 0, 5, 5);
		gbc_lblCfinal.gridx = 4;
		gbc_lblCfinal.gridy = 0;
		add(lblCfinal, gbc_lblCfinal);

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
		// RUT can only be filled from a chosen client, never typed.
		txtrut.setEditable(false);
		GridBagConstraints gbc_txtrut = new GridBagConstraints();
		gbc_txtrut.gridwidth = 4;
		gbc_txtrut.insets = new Insets(0, 0, 5, 5);
		gbc_txtrut.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtrut.gridx = 0;
		gbc_txtrut.gridy = 1;
		add(txtrut, gbc_txtrut);
		txtrut.setColumns(10);

		chckbxCfinal = new JCheckBox("");
		GridBagConstraints gbc_chckbxCfinal = new GridBagConstraints();
		gbc_chckbxCfinal.insets = new Insets(0, 0, 5, 5);
		gbc_chckbxCfinal.gridx = 4;
		gbc_chckbxCfinal.gridy = 1;
		add(chckbxCfinal, gbc_chckbxCfinal);

		cmbTipoDoc = new JComboBox();
		// Only types whose isVentaDocument is true are offered; the first one added becomes the
		// initial selection.
		for (TipoDocumento documento : TipoDocumento.values()) {
			if(documento.isVentaDocument()){
				cmbTipoDoc.addItem(documento);	
			}
		}
		cmbTipoDoc.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evento) {
				// This fires on every selection, including the setSelectedItem calls in reset and
				// revalidate; for BoletaContado it does nothing. If the dialog returns no client,
				// the fields stay as they were and the combo keeps the chosen type until
				// revalidate reverts it.
				if (!((JComboBox) evento.getSource()).getSelectedItem().equals(
						TipoDocumento.BoletaContado)) {
					// An already held client is reused without asking again, and its data is
					// simply written back into the fields.
					if (clienteSeleccionado == null) {
						clienteSeleccionado = mostrarSeleccionClientes()
								.getClienteSeleccionado();
					}
					if (clienteSeleccionado != null) {
						// The name is "Nombre Apellido", plus ", Apodo" when an apodo exists: Juan
						// and Perez give "Juan Perez", or "Juan Perez, Pepe" with apodo Pepe. The
						// field is then locked so it matches the client.
						txtNombre.setText(clienteSeleccionado.getNombre()
								+ " "
								+ clienteSeleccionado.getApellido()
								+ ((clienteSeleccionado.getApodo() != null) ? (", " + clienteSeleccionado
										.getApodo()) : ""));
						txtNombre.setEditable(false);
						txtDireccion.setText(clienteSeleccionado.getDireccion());
						txtrut.setText(clienteSeleccionado.getRut());
					}

				}
			}
		});
		GridBagConstraints gbc_cmbTipoDoc = new GridBagConstraints();
		gbc_cmbTipoDoc.insets = new Insets(0, 0, 5, 5);
		gbc_cmbTipoDoc.fill = GridBagConstraints.HORIZONTAL;
		gbc_cmbTipoDoc.gridx = 5;
		gbc_cmbTipoDoc.gridy = 1;
		add(cmbTipoDoc, gbc_cmbTipoDoc);

		// Starts on the current date, and its text editor is set non-editable.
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
		GridBagConstraints gbc_txtNombre = new GridBagConstraints();
		gbc_txtNombre.gridwidth = 5;
		gbc_txtNombre.insets = new Insets(0, 0, 5, 5);
		gbc_txtNombre.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtNombre.gridx = 1;
		gbc_txtNombre.gridy = 2;
		add(txtNombre, gbc_txtNombre);

		JButton btnSeleccionar = new JButton("Seleccionar Cliente");
		btnSeleccionar.setIcon(new ImageIcon(CabezalVentaPanel.class
				.getResource("/uy/normevex/media/filefind.png")));
		btnSeleccionar.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evento) {
				// This button always opens the dialog, even with a client already held; only a
				// non-null pick replaces it, so closing without choosing keeps the previous
				// client.
				Cliente seleccion = mostrarSeleccionClientes()
						.getClienteSeleccionado();
				if (seleccion != null) {
					clienteSeleccionado = seleccion;
					txtNombre.setText(clienteSeleccionado.getNombre()
							+ " "
							+ clienteSeleccionado.getApellido()
							+ ((clienteSeleccionado.getApodo() != null) ? (", " + clienteSeleccionado
									.getApodo()) : ""));
					txtNombre.setEditable(false);
					txtDireccion.setText(clienteSeleccionado.getDireccion());
					txtrut.setText(clienteSeleccionado.getRut());
				}
			}
		});
		GridBagConstraints gbc_btnSeleccionar = new GridBagConstraints();
		gbc_btnSeleccionar.insets = new Insets(0, 0, 5, 5);
		gbc_btnSeleccionar.gridx = 7;
		gbc_btnSeleccionar.gridy = 2;
		add(btnSeleccionar, gbc_btnSeleccionar);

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
		// Address is read-only like RUT, while the name stays typeable until a client is chosen.
		txtDireccion.setEditable(false);
		GridBagConstraints gbc_txtDireccion = new GridBagConstraints();
		gbc_txtDireccion.gridwidth = 5;
		gbc_txtDireccion.insets = new Insets(0, 0, 5, 5);
		gbc_txtDireccion.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtDireccion.gridx = 1;
		gbc_txtDireccion.gridy = 3;
		add(txtDireccion, gbc_txtDireccion);

		JButton btnLimpiar = new JButton("Limpiar datos Cliente");
		btnLimpiar.setIcon(new ImageIcon(CabezalVentaPanel.class
				.getResource("/uy/normevex/media/cleanhaven.jpg")));
		btnLimpiar.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evento) {
				reset();
			}

		});
		GridBagConstraints gbc_btnLimpiar = new GridBagConstraints();
		gbc_btnLimpiar.insets = new Insets(0, 0, 5, 5);
		gbc_btnLimpiar.gridx = 7;
		gbc_btnLimpiar.gridy = 3;
		add(btnLimpiar, gbc_btnLimpiar);
	}

	/**
	 * Clears the held client and its fields, unlocks the name for typing, returns the combo to
	 * BoletaContado (which the combo listener ignores) and unchecks the final-consumer box.
	 */
	public void reset() {
		clienteSeleccionado = null;
		txtNombre.setText(null);
		txtNombre.setEditable(true);
		txtDireccion.setText(null);
		txtrut.setText(null);
		cmbTipoDoc.setSelectedItem(TipoDocumento.BoletaContado);
		chckbxCfinal.setSelected(false);
	}

	/**
	 * The search panel gets the dialog and this panel, and load() runs before the dialog opens.
	 * Because the dialog is modal, setVisible(true) blocks until it is hidden, so the returned
	 * panel already holds the user's pick. The window's close button does nothing, so only the
	 * search panel can close the dialog.
	 */
	private SeleccionBusquedaClientesPanel mostrarSeleccionClientes() {
		JDialog seleccionarClienteDialog = new JDialog();
		seleccionarClienteDialog.setTitle("Seleccionar Cliente");
		SeleccionBusquedaClientesPanel busquedaClientesPanel = new SeleccionBusquedaClientesPanel(
				seleccionarClienteDialog, this.metawidgetConfigLocation,
				clienteDataSource, this);
		seleccionarClienteDialog.setModal(true);
		seleccionarClienteDialog.getContentPane().add(busquedaClientesPanel);
		busquedaClientesPanel.load();
		seleccionarClienteDialog.setBounds(GraphicsEnvironment
				.getLocalGraphicsEnvironment().getMaximumWindowBounds());
		seleccionarClienteDialog
				.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		seleccionarClienteDialog.setVisible(true);
		return busquedaClientesPanel;
	}

	@Override
	public void revalidate() {
		// revalidate can run before cmbTipoDoc is assigned, hence the null check. Without a
		// client, a non-BoletaContado type is reverted here, and the listener ignores that change.
		super.revalidate();
		if (clienteSeleccionado == null && cmbTipoDoc != null && !cmbTipoDoc.getSelectedItem().equals(
				TipoDocumento.BoletaContado)) {
			cmbTipoDoc.setSelectedItem(TipoDocumento.BoletaContado);	
		}
	}

	public TipoDocumento getTipoDocumentoSeleccionado() {
		// The combo only ever holds TipoDocumento values, so the cast holds.
		return (TipoDocumento) cmbTipoDoc.getSelectedItem();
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
		// Null until a client is chosen and again after reset.
		return clienteSeleccionado;
	}

	public JCheckBox getChckbxCfinal() {
		// This class only clears the box, in reset; its checked state is left for callers to read.
		return chckbxCfinal;
	}

}
