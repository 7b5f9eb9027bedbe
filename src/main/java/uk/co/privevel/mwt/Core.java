package uk.co.privevel.mwt;

import javax.swing.JComponent;

/**
 * A JComponent subclass that adds nothing except a fixed serial version UID.
 */
public class Core
 extends JComponent
{

 // ---------------------------------------------------------------------
 // Class constants:
 // ---------------------------------------------------------------------

 // Ensure consistant cross-version serialisation:
 /**
  * The serial version UID for this class
  */
 static final long serialVersionUID = -5363865916074532324L;

}
