/*
 * Shows one Categoria as a read-only Metawidget form, with a label widget for the parent category.
 * A second Metawidget inspects this panel itself, so the @UiAction methods appear as a row of
 * buttons, ordered editar, borrar, cancelar by the @UiComesAfter chain. editar swaps this panel's
 * content for an EditCategoriaPanel. borrar and cancelar both end by hiding the panel and calling
 * reset on the owning search panel, which rebuilds its own view.
 */
package uy.normevex.java.ui.categoria;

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

import uy.normevex.java.database.CategoriaDataSource;
import uy.normevex.java.producto.Categoria;
import uy.normevex.java.util.WidgetUtil;

/**
 * UI to view the selected Categoria
 * 
 */
public class ViewCategoriaPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger( ViewCategoriaPanel.class );
	
	private SwingMetawidget metawidget;
	
	private CategoriaDataSource dataSource; 
	private String configLocation;
	/**
	 * Kept, with configLocation and dataSource, so editar can hand the same entity and setup to
	 * the edit panel.
	 */
	private Categoria categoria;
	/**
	 * Used by cancelar and borrar to rebuild the search view; the constructor does not check it
	 * for null.
	 */
	private BusquedaCategoriaPanel busquedaCategoriaPanel;
		
	public ViewCategoriaPanel( CategoriaDataSource categoriaDataSource, Categoria categoria,  String metawidgetConfigLocation, BusquedaCategoriaPanel busquedaCategoriaPanel )
	{
		this.dataSource = categoriaDataSource;
		this.categoria = categoria;
		this.configLocation=metawidgetConfigLocation;
		this.busquedaCategoriaPanel=busquedaCategoriaPanel;
		setBorder( BorderFactory.createTitledBorder( 
				BorderFactory.createBevelBorder(BevelBorder.RAISED), "Ver Categoria" ) );
		
		
		metawidget = new SwingMetawidget();
		metawidget.setConfig( metawidgetConfigLocation );
		metawidget.setToInspect( categoria );
		// Read-only mode makes the generated widgets display values instead of accepting edits.
		metawidget.setReadOnly(true);

		//label for the parent categoria
		metawidget.add( WidgetUtil.getLabel("padre", null) );
		
		// buttons panel
		Facet facetButtons = new Facet();
		facetButtons.setName( "buttons" );
		facetButtons.setOpaque( false );
		metawidget.add( facetButtons );
		SwingMetawidget buttonsMetawidget = new SwingMetawidget();
		buttonsMetawidget.setConfig( metawidgetConfigLocation );
		// Inspecting this panel rather than the Categoria is what turns editar, borrar and
		// cancelar into buttons inside the "buttons" facet.
		buttonsMetawidget.setToInspect( this );
		buttonsMetawidget.setMetawidgetLayout( new FlowLayout() );
		facetButtons.add( buttonsMetawidget );
		//end
		
		add( metawidget, BorderLayout.NORTH );		
		setVisible( true );	
	}
	
	
	@UiAction
	public void editar()
	{
		// The old children are removed first so the edit panel replaces the view rather than
		// appearing beside it.
		removeAll();
		
		setBorder( null );
		
		// The constructor never set a layout, so JPanel's default FlowLayout is replaced here
		// before the NORTH constraint is used.
		setLayout( new BorderLayout() );
		add( new EditCategoriaPanel( this.dataSource, categoria,  this.configLocation, this.busquedaCategoriaPanel ), BorderLayout.NORTH );
		
		// A revalidate is needed after swapping children, or the new panel is not laid out until
		// something else triggers layout.
		this.revalidate();
	}
	
	@UiAction
	@UiComesAfter("borrar")
	public void cancelar()
	{
		setVisible( false );
		
		busquedaCategoriaPanel.reset();
	}
	
	
	@UiAction
	@UiComesAfter("editar")
	public void borrar()
	{
		// showConfirmDialog offers Yes, No and Cancel. OK_OPTION has the same value as YES_OPTION
		// (0), so Yes deletes and CANCEL_OPTION (2) closes the view. No (1) or closing the dialog
		// (-1) leaves the view open.
		int opcion = JOptionPane.showConfirmDialog(this,"Esta seguro que desea eliminar la categoria?" );
		if (opcion == JOptionPane.OK_OPTION) { 
			try {
				BeansBindingProcessor processor = metawidget.getWidgetProcessor( BeansBindingProcessor.class );
				// save copies the bound widget values into the inspected object, and that object
				// is then read back and passed to delete.
				processor.save(metawidget);
				Categoria categoria = metawidget.getToInspect();
				this.dataSource.delete(categoria);
			} 
			catch ( Exception e ) {
				logger.error(e.getLocalizedMessage(), e);
				JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), "Error al borrar la categoria", JOptionPane.ERROR_MESSAGE);
				// Returning here skips the hide and reset, so the view stays open after the error
				// message.
				return;				
			}
			setVisible( false );
			
			busquedaCategoriaPanel.reset();
		}
		
		if (opcion == JOptionPane.CANCEL_OPTION) { 
			setVisible( false );
			
			busquedaCategoriaPanel.reset();
		}
		
	}
	

}
