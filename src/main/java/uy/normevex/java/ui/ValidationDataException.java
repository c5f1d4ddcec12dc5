/*
 * A checked exception for data that fails validation; each of its four constructors passes the
 * message and cause straight through to Exception.
 */
package uy.normevex.java.ui;

public class ValidationDataException extends Exception
{

	private static final long serialVersionUID = 1L;

	public ValidationDataException( )
	{
		super();
	}

	public ValidationDataException( String message )
	{
		super(message);
	}

	public ValidationDataException( Throwable cause )
	{
		super(cause);
	}

	public ValidationDataException( String message, Throwable cause )
	{
		super(message, cause);
	}
}
