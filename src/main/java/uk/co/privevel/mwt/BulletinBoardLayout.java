/*
 * Declares a layout that adds nothing and inherits all behaviour from DrawingAreaLayout.
 */
package uk.co.privevel.mwt;

public class BulletinBoardLayout extends DrawingAreaLayout {
	/**
	 * A fixed identifier keeps serialized instances compatible across recompiles.
	 */
	static final long serialVersionUID = 330697430057161589L;
}
