/*
 * Concrete client search. Double-clicking a result replaces the whole panel with a
 * ViewClientePanel for that client. The agregarCliente action, placed after the buscar button,
 * replaces it with a NuevoClientePanel bound to a fresh Cliente. Both child panels receive this
 * panel so they can call reset and rebuild the search view.
 */
package uy.normevex.java.ui.cliente;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.metawidget.inspector.annotation.UiAction;
import org.metawidget.inspector.annotation.UiComesAfter;

import uy.normevex.java.cliente.Cliente;

public class BusquedaClientesPanel extends BusquedaGenericaClientesPanel 
{
	private static final long serialVersionUID = 1L;

	@Override
	protected void createShowClientPanel(Cliente cliente) {
		removeAll();
	    
        setBorder( BorderFactory.createTitledBorder( 
                BorderFactory.createEtchedBorder(), "Clientes" ) );
        setLayout( new BorderLayout() );
        add( new ViewClientePanel( this.clientDataSource, cliente, this.metawidgetConfigLocation, this ), BorderLayout.CENTER );
        
        this.revalidate();
	}
	
	
	@UiAction
	@UiComesAfter("buscar")
	public void agregarCliente()
	{
		removeAll();
		add( new NuevoClientePanel( this.clientDataSource, new Cliente(), this.metawidgetConfigLocation, this ), BorderLayout.NORTH );
		add(new JPanel(), BorderLayout.CENTER );
		revalidate();
	}
	

	
	
}
