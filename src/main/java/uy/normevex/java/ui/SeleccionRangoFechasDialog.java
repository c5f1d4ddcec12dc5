/*
 * Lets the user pick a start date and an end date with two JXDatePicker controls. The start is
 * prefilled with the date one month before now and the end with now. OK checks that both dates are
 * set and that the start is not after the end, then sets the public isOk flag and hides the
 * dialog. Cancel clears isOk and hides it. Because the dialog is hidden rather than disposed,
 * callers can read isOk and the two pickers through the getters once it is no longer visible.
 */
package uy.normevex.java.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXDatePicker;

public class SeleccionRangoFechasDialog extends JDialog
{

	private static final long serialVersionUID = 1L;
	private final JPanel	 contentPanel	   = new JPanel();
	private JXDatePicker	 jxdateFechaDesde;
	private JXDatePicker	 jxdateFechaHasta;
	/**
	 * True only after OK has passed both date checks, and Cancel sets it back to false. Closing
	 * the window through its frame leaves it unchanged, and it starts as false.
	 */
	public boolean			 isOk			   = false;

	/**
	 * Opens the dialog on its own for a quick look; DISPOSE_ON_CLOSE releases the window when it
	 * is closed, since nothing reads the result here.
	 */
	public static void main( String[] args )
	{
		try
		{
			SeleccionRangoFechasDialog dialog = new SeleccionRangoFechasDialog();
			dialog.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
			dialog.setVisible( true );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	public SeleccionRangoFechasDialog()
	{
		this.setTitle( "Seleccione un Rango de Fechas" );
		this.setResizable( false );
		// The size is fixed and resizing is off, so the four 40-pixel rows and the button bar must
		// fit inside 254 by 203 pixels.
		this.setBounds( 100, 100, 254, 203 );
		this.getContentPane().setLayout( new BorderLayout() );
		this.contentPanel.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
		this.getContentPane().add( this.contentPanel, BorderLayout.CENTER );
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		// One 200-pixel column and four 40-pixel rows hold label, picker, label, picker in that
		// order; the last entries are GridBagLayout's extra slot for leftover space.
		gbl_contentPanel.columnWidths = new int[] { 200, 0 };
		gbl_contentPanel.rowHeights = new int[] { 40, 40, 40, 40, 0 };
		gbl_contentPanel.columnWeights = new double[] { 0.0, Double.MIN_VALUE };
		gbl_contentPanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		this.contentPanel.setLayout( gbl_contentPanel );
		{
			JLabel lblFechaDesde = new JLabel( "Fecha Desde" );
			lblFechaDesde.setFont( new Font( "Times New Roman", Font.BOLD, 12 ) );
			GridBagConstraints gbc_lblFechaDesde = new GridBagConstraints();
			// Labels are anchored SOUTHWEST and pickers NORTHWEST, so each label sits just above
			// its picker across the row boundary.
			gbc_lblFechaDesde.anchor = GridBagConstraints.SOUTHWEST;
			gbc_lblFechaDesde.insets = new Insets( 0, 0, 5, 0 );
			gbc_lblFechaDesde.gridx = 0;
			gbc_lblFechaDesde.gridy = 0;
			this.contentPanel.add( lblFechaDesde, gbc_lblFechaDesde );
			this.jxdateFechaDesde = new JXDatePicker( this.getMesPasado( new Date() ) );
			GridBagConstraints gbc_jxdateFechaDesde = new GridBagConstraints();
			gbc_jxdateFechaDesde.anchor = GridBagConstraints.NORTHWEST;
			gbc_jxdateFechaDesde.insets = new Insets( 0, 0, 5, 0 );
			gbc_jxdateFechaDesde.gridx = 0;
			gbc_jxdateFechaDesde.gridy = 1;
			this.contentPanel.add( this.jxdateFechaDesde, gbc_jxdateFechaDesde );
		}
		{
			JLabel lblFechaHasta = new JLabel( "Fecha Hasta" );
			lblFechaHasta.setFont( new Font( "Times New Roman", Font.BOLD, 12 ) );
			GridBagConstraints gbc_lblFechaHasta = new GridBagConstraints();
			gbc_lblFechaHasta.insets = new Insets( 0, 0, 5, 0 );
			gbc_lblFechaHasta.anchor = GridBagConstraints.SOUTHWEST;
			gbc_lblFechaHasta.gridx = 0;
			gbc_lblFechaHasta.gridy = 2;
			this.contentPanel.add( lblFechaHasta, gbc_lblFechaHasta );
			// Both defaults keep the current time of day, so the initial start is exactly one
			// calendar month before the initial end.
			this.jxdateFechaHasta = new JXDatePicker( new Date() );
			GridBagConstraints gbc_datePicker = new GridBagConstraints();
			gbc_datePicker.anchor = GridBagConstraints.NORTHWEST;
			gbc_datePicker.gridx = 0;
			gbc_datePicker.gridy = 3;
			this.contentPanel.add( this.jxdateFechaHasta, gbc_datePicker );
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
			this.getContentPane().add( buttonPane, BorderLayout.SOUTH );
			{
				JButton okButton = new JButton( "OK" );
				okButton.addActionListener( new ActionListener()
				{
					public void actionPerformed( ActionEvent e )
					{
						// Null is checked first because Date.after throws on a null argument, so
						// the order check below can only run with two dates.
						if ( jxdateFechaDesde.getDate() == null || jxdateFechaHasta.getDate() == null )
						{
							JOptionPane.showMessageDialog( SeleccionRangoFechasDialog.this,
									"Debe ingresar la fecha inicial y la fecha final, Verifique", "ERROR",
									JOptionPane.WARNING_MESSAGE );
						}
						else if ( jxdateFechaDesde.getDate().after( jxdateFechaHasta.getDate() ) )
						{
							// Only a start strictly after the end is rejected; equal dates pass,
							// so a range of a single instant is accepted.
							JOptionPane.showMessageDialog( SeleccionRangoFechasDialog.this,
									"La fecha inicial no puede ser mayor a la fecha final, Verifique", "ERROR",
									JOptionPane.WARNING_MESSAGE );
						}
						else
						{
							// The flag is set before the dialog is hidden, so code that resumes
							// when the dialog disappears already sees true.
							isOk = true;
							setVisible( false );
						}
					}
				} );
				okButton.setActionCommand( "OK" );
				buttonPane.add( okButton );
				// Pressing Enter runs the same OK validation as clicking the button.
				this.getRootPane().setDefaultButton( okButton );
			}
			{
				JButton cancelButton = new JButton( "Cancel" );
				cancelButton.addActionListener( new ActionListener()
				{
					public void actionPerformed( ActionEvent e )
					{
						// The flag is reset explicitly so that a dialog reused after an earlier OK
						// reports the cancel.
						isOk = false;
						setVisible( false );
					}
				} );
				cancelButton.setActionCommand( "Cancel" );
				buttonPane.add( cancelButton );
			}
		}
	}

	private Date getMesPasado( Date date )
	{
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime( date );

		// Calendar.add clamps the day of month, so the 31st of a month moves to the last day of a
		// shorter previous month rather than rolling over.
		calendar.add( Calendar.MONTH, -1 );

		return calendar.getTime();
	}

	/**
	 * @return the jxdateFechaDesde
	 */
	public JXDatePicker getJxdateFechaDesde()
	{
		// Returns the live picker, not a date copy; after a successful OK its getDate() is
		// non-null and not after the end picker's date.
		return jxdateFechaDesde;
	}

	/**
	 * @return the jxdateFechaHasta
	 */
	public JXDatePicker getJxdateFechaHasta()
	{
		return jxdateFechaHasta;
	}
}
