/*
 * Editing form for an existing Proveedor: a two-column Metawidget bound to the supplier, with
 * Guardar and Cancelar buttons generated from this panel's action methods. Guardar copies the
 * widget values into the supplier, validates it and updates it through the data source. After a
 * successful save or a cancel, the panel hides itself and calls reset on the search panel, which
 * rebuilds the search screen; any error keeps the form open.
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
import org.metawidget.swing.layout.GridBagLayout;
import org.metawidget.swing.layout.GridBagLayoutConfig;
import org.metawidget.swing.widgetprocessor.binding.beansbinding.BeansBindingProcessor;

import uy.normevex.java.database.ProveedorDataSource;
import uy.normevex.java.producto.Proveedor;
import uy.normevex.java.util.validators.UtilDataValidators;

public class EditProveedorPanel extends JPanel
{

	/** ID */
	private static final long serialVersionUID = 1L;

	/** Logger */
	private static Logger logger = Logger.getLogger( EditProveedorPanel.class );

	private SwingMetawidget metawidget;

	private ProveedorDataSource dataSource;

	private BusquedaProveedorPanel busquedaProveedorsPanel;

	/**
	 * @param proveedorDataSource
	 * @param proveedor
	 * @param metawidgetConfigLocation
	 * @param busquedaProveedorsPanel
	 */
	public EditProveedorPanel( ProveedorDataSource proveedorDataSource, final Proveedor proveedor, String metawidgetConfigLocation,
			final BusquedaProveedorPanel busquedaProveedorsPanel )
	{

		dataSource = proveedorDataSource;
		this.busquedaProveedorsPanel = busquedaProveedorsPanel;

		setLayout( new BorderLayout() );
		setBorder( BorderFactory.createTitledBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ), "Editar Proveedor" ) );

		metawidget = new SwingMetawidget();
		metawidget.setConfig( metawidgetConfigLocation );
		// The supplier passed in is the object the view panel showed, and the binding save writes
		// the edited values into that same object.
		metawidget.setToInspect( proveedor );

		final GridBagLayoutConfig layoutConf = new GridBagLayoutConfig();
		layoutConf.setNumberOfColumns( 2 );
		final GridBagLayout layout = new GridBagLayout( layoutConf );
		this.metawidget.setMetawidgetLayout( layout );

		Facet facetButtons = new Facet();
		facetButtons.setName( "buttons" );
		facetButtons.setOpaque( false );
		metawidget.add( facetButtons );

		SwingMetawidget buttonsMetawidget = new SwingMetawidget();
		buttonsMetawidget.setConfig( metawidgetConfigLocation );
		// Buttons come from this panel's @UiAction methods, guardar first and cancelar after it.
		buttonsMetawidget.setToInspect( this );
		buttonsMetawidget.setMetawidgetLayout( new FlowLayout() );
		facetButtons.add( buttonsMetawidget );

		// NORTH keeps the form at its preferred height at the top of the panel.
		add( metawidget, BorderLayout.NORTH );
		setVisible( true );
	}

	@UiAction
	public void guardar()
	{
		try
		{
			// Moves the widget values into the bound supplier so validation and update work on the
			// edited values.
			metawidget.getWidgetProcessor( BeansBindingProcessor.class ).save( metawidget );
			Proveedor proveedor = metawidget.getToInspect();

			UtilDataValidators.validarDatosProveedor( proveedor );
			dataSource.update( proveedor );
			JOptionPane.showMessageDialog( this, "Proveedor actualizado con exito", "OK", JOptionPane.INFORMATION_MESSAGE );
		}
		catch ( Exception e )
		{
			// Any failure, from binding, validation or update, is logged with its stack trace and
			// shown; the early return leaves the form open for correction.
			logger.error( e.getLocalizedMessage(), e );
			JOptionPane.showMessageDialog( this, e.getLocalizedMessage(), "Error al guardar", JOptionPane.ERROR_MESSAGE );
			return;
		}
		// Reached only after a successful update.
		setVisible( false );
		busquedaProveedorsPanel.reset();
	}

	@UiAction
	@UiComesAfter("guardar")
	public void cancelar()
	{
		setVisible( false );
		busquedaProveedorsPanel.reset();
	}
}
