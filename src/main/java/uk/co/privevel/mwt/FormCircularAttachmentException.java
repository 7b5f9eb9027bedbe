/*
 * Exception holding a Vector of cycle elements; toString joins each element's toString with no
 * separator, or reports no cycle information when the Vector is null.
 */
package uk.co.privevel.mwt;

import java.util.Enumeration;
import java.util.Vector;

class FormCircularAttachmentException extends Exception {

static final long serialVersionUID = -432567159314402995L;

private Vector cycle=null;

	FormCircularAttachmentException(Vector v) {
		cycle = v;
	}

	public String toString() {
		String output="";
		if(cycle != null) {
			Enumeration e = cycle.elements();
			while(e.hasMoreElements()) {
				output = output + e.nextElement().toString();
			}
			// An empty Vector gives an empty string here, not the fallback message.
			return output;
		}
		return "No cycle information.";
	}
}
