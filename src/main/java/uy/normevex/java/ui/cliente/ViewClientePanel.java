/*
 * Read-only view of one Cliente. Its set dates are shown as labels, and a padded button row is
 * generated for editar, borrar and cancelar in that order. editar replaces the content with an
 * EditClientePanel in place. borrar asks for confirmation and deletes through the data source.
 * After a delete or cancelar, the panel hides and the search panel's reset rebuilds the search
 * view.
 */
package uy.normevex.java.ui.cliente;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.apache.log4j.Logger;
import org.metawidget.inspector.annotation.UiAction;
import org.metawidget.inspector.annotation.UiComesAfter;
import org.metawidget.swing.Facet;
import org.metawidget.swing.SwingMetawidget;
import org.metawidget.swing.layout.FlowLayout;
import org.metawidget.swing.widgetprocessor.binding.beansbinding.BeansBindingProcessor;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.database.ClienteDataSource;
import uy.normevex.java.util.WidgetUtil;

/**
 * UI to view the selected Cliente
 * 
 */
public class ViewClientePanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger( ViewClientePanel.class );
	
	//Space between components
    private static final int COMPONENT_SPACING = 10;

	private SwingMetawidget metawidget;
	
	private ClienteDataSource dataSource; 
	private String configLocation;
	private Cliente cliente;
	private BusquedaClientesPanel busquedaClientesPanel;
		
	public ViewClientePanel( ClienteDataSource clientDataSource, Cliente cliente,  String metawidgetConfigLocation, BusquedaClientesPanel busquedaClientesPanel )
	{
		this.dataSource = clientDataSource;
		this.cliente = cliente;
		this.configLocation=metawidgetConfigLocation;
		this.busquedaClientesPanel=busquedaClientesPanel;
		setBorder( BorderFactory.createTitledBorder( 
				BorderFactory.createBevelBorder(BevelBorder.RAISED), "Ver Cliente" ) );
		
		
		metawidget = new SwingMetawidget();
		metawidget.setConfig( metawidgetConfigLocation );
		metawidget.setToInspect( cliente );
		// Read-only widgets display values only.
		metawidget.setReadOnly(true);
		//add label instead of datepicker
		if(cliente.getFechaNacimiento()!=null)
			metawidget.add(WidgetUtil.getLabel("fechaNacimiento", cliente.getFechaNacimiento()));
		if(cliente.getFechaIngreso()!=null)	
			metawidget.add(WidgetUtil.getLabel("fechaIngreso", cliente.getFechaIngreso()));
		
		// buttons panel
		Facet facetButtons = new Facet();
		facetButtons.setName( "buttons" );
		facetButtons.setOpaque( false );
		metawidget.add( facetButtons );
		SwingMetawidget buttonsMetawidget = new SwingMetawidget();
		buttonsMetawidget.setConfig( metawidgetConfigLocation );
		buttonsMetawidget.setToInspect( this );
		// The empty border spaces the buttons away from the fields above.
		buttonsMetawidget.setBorder(BorderFactory.createEmptyBorder(COMPONENT_SPACING, COMPONENT_SPACING, COMPONENT_SPACING, COMPONENT_SPACING));
		buttonsMetawidget.setMetawidgetLayout( new FlowLayout() );
		facetButtons.add( buttonsMetawidget );
		//end
		
		add( metawidget );		
		// No layout or constraint is set, so the metawidget sits in JPanel's default FlowLayout
		// until editar installs a BorderLayout.
		setVisible( true );		
	}
	
	
	@UiAction
	public void editar()
	{
		// Children are removed first so the edit panel replaces the view.
		removeAll();
		
		setBorder( null );
		
		setLayout( new BorderLayout() );
		// The same Cliente instance held since construction is handed over, so edits made there
		// change this object.
		add( new EditClientePanel( this.dataSource, cliente,  this.configLocation, this.busquedaClientesPanel ), BorderLayout.CENTER );
		
		
		// Revalidating forces layout of the new child.
		this.revalidate();
	}
	
	@UiAction
	@UiComesAfter("borrar")
	public void cancelar()
	{
		setVisible( false );
		
		busquedaClientesPanel.reset();
	}
	
	
	@UiAction
	@UiComesAfter("editar")
	public void borrar()
	{
		// Yes has the same value as OK_OPTION (0) and deletes, while Cancel (2) closes the view.
		// No (1) or closing the dialog (-1) keeps the view open.
		int opcion = JOptionPane.showConfirmDialog(this,"Esta seguro que desea eliminar el cliente?" );
		if (opcion == JOptionPane.OK_OPTION) { 
			try {
				BeansBindingProcessor processor = metawidget.getWidgetProcessor( BeansBindingProcessor.class );
				// save copies any bound widget values into the inspected Cliente before it is read
				// back and deleted.
				processor.save(metawidget);
				Cliente cliente = metawidget.getToInspect();
				this.dataSource.delete(cliente);
			} 
			catch ( Exception e ) {
				logger.error(e.getLocalizedMessage(), e);
				JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), "Error al guardar", JOptionPane.ERROR_MESSAGE);
				// Returning after the error leaves the view open with the client still shown.
				return;				
			}
			setVisible( false );
			
			busquedaClientesPanel.reset();
		}
		
		if (opcion == JOptionPane.CANCEL_OPTION) { 
			setVisible( false );
			
			busquedaClientesPanel.reset();
		}
		
	}
	

}
