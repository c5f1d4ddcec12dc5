/*
 * Creation form for a new Cliente, bound to the instance passed in, laid out in two columns, with
 * generated guardar and cancelar buttons. guardar copies the widget values into that Cliente,
 * stamps its entry date with the current time, validates it and saves it through the data source.
 * On success or cancel, the panel hides and the search panel is reset; on any exception, the
 * message is shown and the form stays open.
 */
package uy.normevex.java.ui.cliente;

import java.awt.BorderLayout;
import java.util.Date;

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
import org.metawidget.swing.layout.GridBagLayout;
import org.metawidget.swing.layout.GridBagLayoutConfig;
import org.metawidget.swing.widgetprocessor.binding.beansbinding.BeansBindingProcessor;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.database.ClienteDataSource;
import uy.normevex.java.util.validators.UtilDataValidators;

public class NuevoClientePanel extends JPanel
{
		private static final long serialVersionUID = 1L;
	
		//Log4j Logger
		private static Logger logger = Logger.getLogger( NuevoClientePanel.class );
		
		private SwingMetawidget metawidget;
		
		private ClienteDataSource dataSource; 
		private BusquedaClientesPanel busquedaClientesPanel;
		
		/**
		 * The object the form is bound to; the widget values are written into it by guardar.
		 */
		private Cliente cliente;
		
		public NuevoClientePanel( ClienteDataSource clientDataSource, Cliente cliente,  String metawidgetConfigLocation ,BusquedaClientesPanel busquedaClientesPanel)
		{
			
			this.dataSource = clientDataSource;
			this.busquedaClientesPanel=busquedaClientesPanel;
			this.cliente=cliente;
			
			setLayout( new BorderLayout() );
			setBorder( BorderFactory.createTitledBorder( 
					BorderFactory.createBevelBorder(BevelBorder.RAISED), "Crear Cliente" ) );
			
			metawidget = new SwingMetawidget();
			metawidget.setConfig( metawidgetConfigLocation );
			// Binding to the caller's instance means a failed guardar leaves the typed values in
			// the form for another try.
			metawidget.setToInspect( this.cliente );
			
			GridBagLayoutConfig layoutConf = new GridBagLayoutConfig();
	        layoutConf.setNumberOfColumns(2);
	        GridBagLayout layout = new GridBagLayout( layoutConf );
	        metawidget.setMetawidgetLayout( layout );

			// buttons panel
			Facet facetButtons = new Facet();
			facetButtons.setName( "buttons" );
			facetButtons.setOpaque( false );
			metawidget.add( facetButtons );
			SwingMetawidget buttonsMetawidget = new SwingMetawidget();
			buttonsMetawidget.setConfig( metawidgetConfigLocation );
			// Inspecting this panel turns guardar and cancelar into buttons.
			buttonsMetawidget.setToInspect( this );
			buttonsMetawidget.setMetawidgetLayout( new FlowLayout() );
			facetButtons.add( buttonsMetawidget );
			//end
			
			add( metawidget, BorderLayout.NORTH );	
			setVisible( true );	

		}

		@UiAction
		public void guardar()
		{
			try {				
				BeansBindingProcessor processor = metawidget.getWidgetProcessor( BeansBindingProcessor.class );
				processor.save(metawidget);
				Cliente cliente = metawidget.getToInspect();
				// The entry date is set to the current time, overwriting anything the form bound,
				// and is set before validation so the validator sees it.
				cliente.setFechaIngreso(new Date());
				UtilDataValidators.validarDatosCliente(cliente);
				dataSource.save( cliente );
				JOptionPane.showMessageDialog(this, "Cliente grabado con exito", "OK", JOptionPane.INFORMATION_MESSAGE);
				
			} 
			catch ( Exception e ) {
				// Only the message is logged here, not the exception itself.
				logger.error(e.getLocalizedMessage());
				JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), "Error al guardar.", JOptionPane.ERROR_MESSAGE);
				// Returning keeps the form visible so the input can be corrected.
				return;				
			}
			setVisible( false );
			
			busquedaClientesPanel.reset();
		}
		
		@UiAction
		@UiComesAfter("guardar")
		public void cancelar()
		{
			
			setVisible( false );
			
			busquedaClientesPanel.reset();
			
		}
		

		   
}
