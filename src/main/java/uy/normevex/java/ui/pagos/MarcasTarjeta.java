package uy.normevex.java.ui.pagos;

/**
 * Four card brand constants, with no fields or behavior.
 */
public enum MarcasTarjeta {
	VISA, MASTER, OCA, CABAL;
}
