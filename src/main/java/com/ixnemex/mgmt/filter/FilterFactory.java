package com.ixnemex.mgmt.filter;

import com.ixnemex.util.config.tree.ConfigNode;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.management.NotificationFilter;

/**
 * A factory for NotificationFilter objects.
 * Most importantly, it creates a filter from a textual representation of the filter.
 *
 */
public class FilterFactory {

		// Very simple "stack-the-operators" parser, requires tokenized input, building
		// a filter tree. Current parenthesis level, offset: 0. Priority of currently parsed
		// operator, offset: lowest.
		protected int				myLevel			= 0 ;
		/**
		 * The index of the operator in theOperators is its priority: '|'=0, '&'=1, '!'=2, ')'=3,
		 * '('=4; -1 means no operator is pending.
		 */
		protected int				myPrio			= -1 ;
		protected Vector			myTokens		= new Vector() ;
		protected StringBuffer		myProcessedSoFar = new StringBuffer() ;

		// Map used to find the Filter-class that matches a particular
		// operator-text.
		protected static HashMap	theFilterClasses	= new HashMap() ;
		
		protected static final String theNoFilter 			= "none" ;
		/**
		 * Since '&' binds tighter than '|', this reads as oper OR (audit AND NOT audit.journal) OR
		 * billing OR (license AND severity worse than info).
		 */
		protected static final String theDefaultFilter 		= "class = oper | class = audit & ! class = audit.journal | class = billing | class = license & severity > info" ;
		protected static final String theOperators			= "|&!)(" ;
		/**
		 * Comparators are searched in this order, so for each token '=' is tried before '<' and
		 * '>'.
		 */
		protected final static char [] theComparators 		= new char [] {'=', '<', '>'} ;

		
		static {
	        // Initialize with the initial, fixed mapping to class
	        // whose constructor accept the right object (String)
	        // given after the operator as argument.
	        theFilterClasses.put("class=", ClassIs.class) ;
	        // Keys are the attribute plus the comparator in lowercase; each class must have a
	        // public constructor that takes one String.
	        theFilterClasses.put("severity=", SeverityEquals.class) ;
	        theFilterClasses.put("severity<", SeverityIsBetterThan.class) ;
	        theFilterClasses.put("severity>", SeverityIsWorseThan.class) ;
	        theFilterClasses.put("type=", TypeContains.class) ;
	        theFilterClasses.put("domain=", IsFromDomain.class) ;
		}
		

		/**
		 * Create the factory.
		 *
		 * @param filterText	what-to-filter.
		 */
		protected FilterFactory(String filterText) {

			// Tokenize, but keep operators as separate tokens. (...of course).
			StringTokenizer st = new StringTokenizer(filterText, theOperators, true) ;
			while (st.hasMoreTokens()) {
				myTokens.add(st.nextToken()) ;
			}
		}


		/**
		 * Interface towards other code; create a filter from text.
		 *
		 * How to use:
		 * <code>
		 * <pre>
	     * // (...code to setup broadcaster_and_userAgent...)
	     * NotificationFilter nf = FilterFactory.getFilter( FilterFactory.theDefaultFilter ) ;
	     * broadcasterServer.addNotificationListener(myNotificationListener, nf, webService) ;
		 * </pre>
		 * </code>
		 *
		 * @param	filterText	the filter as text, or null for reasonable default filter.
		 *
		 * @return	a new NotificationFilter object, or null in case the filter says 'none'.
		 */
		public static NotificationFilter getFilter(String filterText)
											throws Exception {

			// Test against defaults
			if ( null == filterText ) {
				// A null filter gets the default, but "none" in any letter case means no filter at
				// all.
				filterText = theDefaultFilter ;
			}
			if ( filterText.equalsIgnoreCase(theNoFilter) ) {
				return null ;
			}

			// Clear-up text from blanks...
			StringBuffer sb = new StringBuffer() ;
			// All whitespace is removed, including inside values, so "class = oper" becomes
			// "class=oper".
			for (int i = 0 ; i < filterText.length() ; i += 1) {
				char c = filterText.charAt(i) ;
				if ( ! Character.isWhitespace(c) ) {
					sb.append(c) ;
				}
			}
			String filter = sb.toString() ;

			// Still something left?
			if ( filter.length() == 0 ) {
				return getFilter(theDefaultFilter) ;
			}
	
			// Ok create Filter- engine, and let it rip through the tokens
			FilterFactory ff = new FilterFactory(filter) ;
			NotificationFilter result = ff.internalCreateFilter(null) ;
			// myLevel counts the '(' not yet closed; anything but 0 at the end means the
			// parentheses do not match.
			if (ff.myLevel == 0) {
				return result ;
			} else {
				throw new IllegalArgumentException("Parenthesis mismatch in filter: [" + filter + "]") ;
			}
		}


		/**
		 * Init the factory.
		 * This method is called if we are given our config-subtree.
		 * It potentially contains additional information re filter-classes.
		 *
		 * @param	node		our config-subtree
		 */
		public static void init(ConfigNode node) {

			// Just register extra-attributes in the filter-classes table.
			if (null == node) {
				return ;
			}
  	    
			for ( Enumeration e = node.children() ; e.hasMoreElements() ; ) {
				ConfigNode child = (ConfigNode)e.nextElement() ;
			
				// Get data, the subnode identifies the attribute.
				String attribute = child.getKey() ;
				String theClass =  child.get("class") ;
				String operator = child.get("operator") ;

				boolean goodOp = false ;
				// Only single-character operators '=', '<' or '>' are accepted; anything else
				// throws.
				if ( null != operator && operator.length() == 1 ) {
					for ( int j = 0 ; goodOp == false && j < theComparators.length ; j += 1 ) {
						goodOp = theComparators[j] == operator.charAt(0) ;
					}
				}
				if ( ! goodOp ) {
					throw new IllegalArgumentException ("Error in " + child.getFullKey() + ": Illegal operator " + operator) ;
				}

				// Ok, try to find extra class...
				try {
					Class clazz   = Class.forName(theClass) ;
					// This writes to a shared static map without locking, and a key that already
					// exists is replaced.
					theFilterClasses.put(attribute + operator, clazz) ;
				} catch (ClassNotFoundException cnfe) {
					throw new IllegalArgumentException("Error in " + child.getFullKey() + ": Failed to find class " + theClass) ;
				}	
			}
		}
				

		/**
		 * Recursive creation of the filter.
		 *
		 * @param	newborn	the filter parsed so far as left-hand operand, or null.
		 *
		 * @return	a new NotificationFilter object
		 */
		protected NotificationFilter internalCreateFilter(NotificationFilter newborn)
											throws Exception {

			if ( myTokens.size() == 0 ) {
				throw new IllegalArgumentException("Filter ended unexpectedly: [" +
													myProcessedSoFar.toString() + "]") ;
			}

			// Ok, first token, if it isn't an operator we might treat it as a startpoint.
			// In that case the next thing might be an operator.
			String token = (String)myTokens.remove(0) ;
			myProcessedSoFar.append(token) ;
			int level = myLevel ;
			int tokenPrio = theOperators.indexOf(token) ;
			if ( tokenPrio < 0 ) {

				// A new filter-item 
				if ( null != newborn ) {
					throw new IllegalArgumentException ("Operator missing in filter: [" +
														myProcessedSoFar + "]") ;
				}

				// Parse the filter; find the comparator used by looking for a match out
				// of '=', '<', '>' in that order.
				for ( int i = 0 ; null == newborn && i < theComparators.length ; i += 1 ) {
					int opPos1 = token.indexOf(theComparators[i]) ;
					// Requires opPos1 > 0, so a token that starts with a comparator has no
					// attribute and fails below.
					if ( opPos1 > 0 ) {
					
						// The attribute keeps its comparator, e.g. "Severity>warn" gives key
						// "severity>" and value "warn"; only the attribute is lowercased, not the
						// value.
						String attribute = token.substring(0, opPos1 + 1).toLowerCase() ;
						String value = token.substring(opPos1 + 1) ;

						// Ok, create the new filter...
						Class filterClass = (Class)theFilterClasses.get(attribute) ;
						if ( null == filterClass ) {
							throw new IllegalArgumentException ("Unknown filter attribute " +
																attribute.substring(0, opPos1)) ;
						}

						Constructor ctor = filterClass.getConstructor(
							new Class [] { java.lang.String.class } ) ;
							newborn = (NotificationFilter)ctor.newInstance(
								new Object [] { value } ) ;
					}
				}
			
				// Did we find what we were looking for?
				if ( null == newborn ) {
					throw new IllegalArgumentException ("Failed to understand filter: [" +
														myProcessedSoFar.toString() + "]") ;
				}

				// Ready for next symbol...
				if ( myTokens.size() > 0 ) {
					token = (String)myTokens.remove(0) ;
					myProcessedSoFar.append(token) ;					
					tokenPrio = theOperators.indexOf(token) ;
					// After an operand, only an operator may follow.
					if ( tokenPrio < 0 ) {
						throw new IllegalArgumentException ("Operator missing in filter: [" +
															myProcessedSoFar.toString() + "]") ;
					}
				}
			}

			// Ok, we now have our newborn holding the left side, and tokenPrio
			// should contain the operator.

			// Has an operator been identified?
			NotificationFilter ret = newborn ;
			if ( tokenPrio >= 0 ) {

				// If the new operator binds looser, then leave it for the moment, i.e. returning
				// back down to the place where our current operand, "newborn", was born.
				if ( tokenPrio < myPrio ) {
					myTokens.insertElementAt(token, 0) ;
					return newborn ;
				}

				// The operator binds at least as strong as the present one; crunch further onwards. If the
				// operator is a parenthesis, we must update our call-filter to continue creation from
				// the left-side through the parenthesis. Easy...
				int prioSaved = myPrio ;
				myPrio = tokenPrio ;
				switch (token.charAt(0)) {
					case '&' :		ret = new And(newborn, internalCreateFilter(null)) ;
									break ;
					case '|' :		ret = new Or(newborn, internalCreateFilter(null)) ;
									break ;

					// A '!' before a filter operand must have no left-hand side; any newborn here
					// is dropped.
					case '!' :		ret = new Not(internalCreateFilter(null)) ;
									break ;

		        	case ')' :		if (newborn == null) {
		        						throw new IllegalArgumentException ("Parenthesis mismatch in filter: [" +
																			myProcessedSoFar.toString() + "]") ;
		        					}
		        					myLevel -= 1 ;
									return newborn ;			// well, a return, return after all... no actual operator involved

		        	case '(' :		if (newborn != null) {
		        						throw new IllegalArgumentException ("Operator missing in filter: [" +
																			myProcessedSoFar.toString() + "]") ;
		        					}
		        					myLevel += 1 ;
		        					// The priority is reset inside parentheses so any operator in
		        					// them can bind, starting from a fresh left side.
		        					myPrio = -1 ;
									ret = internalCreateFilter(newborn) ;
									break ;
				}
				// The outer priority is restored before the loop goes on to the right-hand side.
				myPrio = prioSaved ;
			}

			// Further down the right-side of the filter-tree you go... the right-side is what follows.
			// Observe that the operand might be a filter-tree originating from the other side of a
			// parenthesis. A group closed below this call ends it: the rest belongs to the outer level.
			if ( myTokens.size() > 0 && myLevel >= level ) {
				// Recursion continues with the result so far as the left operand, so the call
				// depth grows with the number of tokens.
				return internalCreateFilter(ret) ;
			} else {
				return ret ;
			}
		}


		/**
		 * String-version of our status.
		 */
		public String toString() {

			StringBuffer buf = new StringBuffer() ;
	
			buf.append("\nmyLevel  = ") ;
			buf.append(myLevel) ;
			buf.append("\nmyPrio   = ") ;
			buf.append(myPrio) ;
			buf.append("\nmyTokens = ") ;
			buf.append(myTokens) ;
			buf.append("\nprocessed= ") ;
			buf.append(myProcessedSoFar) ;

			return buf.toString() ;
		}
}
