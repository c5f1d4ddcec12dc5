/*
 * Read-only view of one Proveedor, with Editar, Borrar and Cancelar buttons generated from this
 * panel's action methods. Editar replaces the form with an EditProveedorPanel in place, built from
 * the data source, supplier, config location and search panel kept by the constructor. Borrar
 * confirms and deletes through the data source. After a delete or a cancel, the panel hides itself
 * and calls reset on the search panel, which rebuilds the search screen.
 */
package uy.normevex.java.ui.proveedor;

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

import uy.normevex.java.database.ProveedorDataSource;
import uy.normevex.java.producto.Proveedor;

public class ViewProveedorPanel extends JPanel
{

	/** ID */
	private static final long serialVersionUID = 1L;

	/** Logger */
	private static Logger logger = Logger.getLogger( ViewProveedorPanel.class );

	private SwingMetawidget metawidget;

	private ProveedorDataSource dataSource;

	/**
	 * Kept with proveedor only for editar, which needs them to build the edit panel.
	 */
	private String configLocation;

	private Proveedor proveedor;

	private BusquedaProveedorPanel busquedaProveedorsPanel;

	/**
	 * @param proveedorDataSource
	 * @param proveedor
	 * @param metawidgetConfigLocation
	 * @param busquedaProveedorsPanel
	 */
	public ViewProveedorPanel( ProveedorDataSource proveedorDataSource, Proveedor proveedor, String metawidgetConfigLocation,
			final BusquedaProveedorPanel busquedaProveedorsPanel )
	{

		dataSource = proveedorDataSource;
		this.proveedor = proveedor;
		this.configLocation = metawidgetConfigLocation;
		this.busquedaProveedorsPanel = busquedaProveedorsPanel;

		setBorder( BorderFactory.createTitledBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ), "Ver Proveedor" ) );

		metawidget = new SwingMetawidget();
		metawidget.setConfig( metawidgetConfigLocation );
		metawidget.setToInspect( proveedor );
		// Every generated widget is read-only.
		metawidget.setReadOnly( true );
		Facet facetButtons = new Facet();
		facetButtons.setName( "buttons" );
		facetButtons.setOpaque( false );
		metawidget.add( facetButtons );
		SwingMetawidget buttonsMetawidget = new SwingMetawidget();
		buttonsMetawidget.setConfig( metawidgetConfigLocation );
		// Buttons are ordered by @UiComesAfter: editar, borrar, cancelar.
		buttonsMetawidget.setToInspect( this );
		buttonsMetawidget.setMetawidgetLayout( new FlowLayout() );
		facetButtons.add( buttonsMetawidget );

		add( metawidget );
		setVisible( true );
	}

	@UiAction
	public void editar()
	{
		// Removes the view and its border, since the edit panel draws its own titled border, and
		// switches to BorderLayout so the edit panel fills this panel.
		removeAll();
		setBorder( null );
		setLayout( new BorderLayout() );
		add( new EditProveedorPanel( dataSource, proveedor, configLocation, busquedaProveedorsPanel ), BorderLayout.CENTER );
		revalidate();
	}

	@UiAction
	@UiComesAfter("borrar")
	public void cancelar()
	{
		setVisible( false );
		busquedaProveedorsPanel.reset();
	}

	@UiAction
	@UiComesAfter("editar")
	public void borrar()
	{
		// The default dialog has yes, no and cancel: yes deletes and returns to the search screen,
		// cancel returns without deleting, and no or closing the dialog leaves the view open.
		int opcion = JOptionPane.showConfirmDialog( this, "Esta seguro que desea eliminar el proveedor?" );

		if ( opcion == JOptionPane.YES_OPTION )
		{
			try
			{
				// Writes the widget values back into the supplier before reading it for delete.
				metawidget.getWidgetProcessor( BeansBindingProcessor.class ).save( metawidget );
				Proveedor proveedor = metawidget.getToInspect();
				dataSource.delete( proveedor );
			}
			catch ( Exception e )
			{
				// A failed delete is logged with its stack trace and shown; the return keeps the
				// view open.
				logger.error( e.getLocalizedMessage(), e );
				JOptionPane.showMessageDialog( this, e.getLocalizedMessage(), "Error al guardar", JOptionPane.ERROR_MESSAGE );
				return;
			}

			setVisible( false );
			busquedaProveedorsPanel.reset();
		}
		else if ( opcion == JOptionPane.CANCEL_OPTION )
		{
			setVisible( false );
			busquedaProveedorsPanel.reset();
		}

	}
}
