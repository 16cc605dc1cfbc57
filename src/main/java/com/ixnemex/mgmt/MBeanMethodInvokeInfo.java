package com.ixnemex.mgmt;

import java.io.Serializable;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Carries one MBean invocation across the wire, so every field must survive serialization;
 * Object.class entries in argsClasses are swapped for SerialObject.class while held here.
 */
public class MBeanMethodInvokeInfo implements Serializable {

	private ObjectName mBean = null;
	private String		  method = null;
	private Object[]	  args = null;
	private Class[]		  argsClasses = null;
	private Integer		  returnValueNumber = null;
	


	/**
	 * Create the info.
	 *
	 * @param	mBean			the MBean to query
	 * @param	method			the name of the method to call
	 * @param	args			the arguments of the call
	 * @param	argsClasses		each argument's class - Object.class is replaced by
	 *							SerialObject.class while held here.
	 * @param	returnValueNumber	the return value number
	 */
	public MBeanMethodInvokeInfo (ObjectName mBean, String method, Object[] args,
								  Class[] argsClasses, Integer returnValueNumber)
										throws MalformedObjectNameException {
		super();

		// Create a shallow copy of the ObjectName.
		this.mBean 			= new ObjectName(mBean.getDomain(), mBean.getKeyPropertyList()) ;
		// The name is copied into a fresh ObjectName and a fresh String, but args and argsClasses
		// keep the caller's arrays.
		this.method 		= new String(method) ;

		this.args			= args ;
		this.argsClasses 	= argsClasses ;
		this.returnValueNumber = returnValueNumber ;

		// Object.class is not serializable, so we must take care of it here.
		if ( null != argsClasses && argsClasses.length > 0 ) {
			for ( int i = 0 ; i < argsClasses.length ; i += 1 ) {
				if ( argsClasses[i].equals(Object.class) ) {
					// This writes into the caller's array, so the caller sees SerialObject.class
					// in place of Object.class after construction.
					argsClasses[i] = SerialObject.class ;
				}
			}
		}
	}


	/**
	 * Read-only access to the arguments to use in the invocation.
	 *
	 * @return	the argument objects
	 */
	public Object[] getArgs() {
		return args;
	}
	
  
	/**
	 * Read-only access to the arguments' classes to use in the invocation.
	 *
	 * @return	the argument objects' classes
	 */
	public Class[] getArgsClasses() {

		// SerialObjects that represent Object class must be converted back.
		if ( null != argsClasses && argsClasses.length > 0 ) {
			for ( int i = 0 ; i < argsClasses.length ; i += 1 ) {
				if ( argsClasses[i].equals(SerialObject.class) ) {
					// Restores Object.class in the held array itself, so later calls see the
					// restored values too.
					argsClasses[i] = Object.class ;
				}
			}
		}

		return argsClasses;
	}
  
  
     /**
	 * Read-only access to the MBean to use in the invocation.
	 *
	 * @return	the MBean's name
	 */
	public ObjectName getMBean() {
		return mBean;
	}
  
    /**
	 * Read-only access to the name of the method to use in the invocation.
	 *
	 * @return	the method to invoke
	 */
	public String getMethod() {
		return method;
	}


    /**
	 * Read-only access to the return value argument number.
	 *
	 * @return	the argument number
	 */
	public Integer getReturnValueNumber() {
		return returnValueNumber;
	}

	private static final long serialVersionUID = 5060392129321764382L;

}
