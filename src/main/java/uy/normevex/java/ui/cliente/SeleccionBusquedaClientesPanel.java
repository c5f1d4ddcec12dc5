/*
 * Client search shown inside a dialog to pick one client. A double-click records the chosen
 * Cliente and hides the dialog instead of opening a view, and the caller then reads it through
 * getClienteSeleccionado. The constructor fills the inherited config location and data source
 * directly, so load can follow without the setters. cancelar hides both this panel and the dialog
 * and revalidates the host panel passed in.
 */
package uy.normevex.java.ui.cliente;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.metawidget.inspector.annotation.UiAction;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.database.ClienteDataSource;

public class SeleccionBusquedaClientesPanel  extends BusquedaGenericaClientesPanel
{

	private static final long serialVersionUID = 1L;
	private JDialog seleccionarClienteDialog;
	/**
	 * Null until a row is double-clicked, and cancelar does not clear an earlier choice.
	 */
	private Cliente clienteSeleccionado;
	private JPanel jpanel;


	public SeleccionBusquedaClientesPanel(JDialog seleccionarClienteDialog,
			String metawidgetConfigLocation, ClienteDataSource clientDataSource, JPanel jpanel) {
		// The no-argument base constructor has already set the BorderLayout; only the border title
		// is replaced below.
		this.seleccionarClienteDialog = seleccionarClienteDialog;
		this.metawidgetConfigLocation = metawidgetConfigLocation;
		this.clientDataSource = clientDataSource;	
	
		setBorder( BorderFactory.createTitledBorder( 
				BorderFactory.createBevelBorder(BevelBorder.RAISED), "Seleccione el cliente para asociar a la cuenta" ) );
		
		this.jpanel=jpanel;
	}

	
	@Override
	  protected void createShowClientPanel(Cliente cliente) {
				
		//client selected
		this.clienteSeleccionado = cliente;
		
		//close dialog
		seleccionarClienteDialog.setVisible( false );
        
       
	}
	
	
	@UiAction
	public void cancelar() 
	{
		setVisible(false);
		this.seleccionarClienteDialog.setVisible(false);
		// The host panel is revalidated so its layout updates after the dialog closes.
		jpanel.revalidate();
	}

	public Cliente getClienteSeleccionado() {
		return clienteSeleccionado;
	}
	
	
}
