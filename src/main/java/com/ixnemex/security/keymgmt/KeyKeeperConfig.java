package com.ixnemex.security.keymgmt;

import com.ixnemex.security.pattern.CertificatePattern;
import com.ixnemex.security.pattern.CertificatePatternFactory;
import com.ixnemex.util.config.tree.ConfigNode;

import java.util.Hashtable;

/**
 * Reference to a KeyKeeper instance, used by KeyMaster to access key functionality
 *
 */

public class KeyKeeperConfig {

	// A table mapping KeyKeeper type strings ("renewing", "static") to corresponding classes,
	// such as com.ixnemex.security.keymgmt.Pkcs10RenewalKeyKeeper
	protected static Hashtable theKeyKeeperTypes = new Hashtable(); 

	// The default KeyKeeper type to use if no "type" field is found in configuration for this cert; 
	// this is set statically through KeyKeeperConfig.setDefaultKeeperType( type-string );
	protected static String theDefaultType = "static";

	// Seed the table with the built-in key keeper types
	static {
		Class RenewalKeyKeeperClass = Pkcs10RenewalKeyKeeper.class;
		Class SimpleKeyCacherClass = SimpleKeyKeeper.class;
		String typeNames[] = { "renewing", "static" };
		Class types[] = { RenewalKeyKeeperClass, SimpleKeyCacherClass };

		// The built-in types are registered in the static initializer, so "renewing" and "static"
		// exist before any constructor checks a type. Registering the same name again replaces the
		// class.
		registerKeeperType( typeNames[0], types[0] );
		registerKeeperType( typeNames[1], types[1] );
	}

	protected Pretext myPretext;
	protected CertificatePattern myCertificatePattern;

	protected ConfigNode myConfig; // configuration data for the KeyKeeper

	/** Creates a configuration from the given config node, reading the pretext, the certificate pattern and
	 * the KeyKeeper type, which must be registered.
	 */
	public KeyKeeperConfig( ConfigNode myConfig ) throws KeyMasterException {

		String configPath; // full key of this configuration section, used in error messages

		this.myConfig = myConfig;
		configPath = this.myConfig.getFullKey();

		// Read the pretext of this configuration section:

		ConfigNode pretext = this.myConfig.getNode( "pretext" );

		if ( pretext == null ) {
			throw new KeyMasterException( "Config error, missing pretext: " + configPath );
		}

		Pretext point = null;

		String type = pretext.getValue();

		if ( type == null ) {
			throw new KeyMasterException( "Config error, missing pretext type definition: " + configPath );
		}

		String parameter = pretext.get( "parameter" );
		if ( parameter == null ) {
			throw new KeyMasterException( "Config error, missing pretext .parameter: " + configPath );
		}

		String explanation = pretext.get( "explanation" );

		try { // throws Exception
			/* See if the requested type is a known pretext type, or if a
	       * template must be constructed:
	       */

			point = Pretext.forType( type );

			// A type unknown to Pretext.forType is not an error. A template Pretext is built from
			// the type string and the optional explanation, which may be null here.
			if ( point == null ) {
				point = new Pretext( type, explanation );
			}

			// The instance kept is the one returned for the parameter. Any exception from the
			// lookup, the construction or this call is reported as a config error naming the
			// section path.
			point = point.getInstance( parameter );

		} catch ( Exception e ) {
			throw new KeyMasterException( "Config error, erronous pretext defintion for " +
					configPath + ": " + e.getMessage() );
		}

		this.myPretext = point;

		// Create and set the certificate pattern object:

		try {
			CertificatePattern pattern = CertificatePatternFactory.getCertificatePattern( this.myConfig.get( "certificate" ) );

			this.myCertificatePattern = pattern;

		} catch ( Exception e ) {
			throw new KeyMasterException( "Config error, certificate pattern for " +
					configPath + ": " + e.getMessage() );
		}

		// Is the KeyKeeper type registered?

		String keyKeeperType = myConfig.get( "type" );
		// Only the type name is checked here. The class is instantiated later in getKeyKeeper, so
		// a registered class that cannot be instantiated fails only there.
		if ( keyKeeperType == null ) {
			keyKeeperType = theDefaultType;
		}

		// The pretext type variable is reused for the keeper type, since the pretext type is no
		// longer needed.
		type = keyKeeperType;

		if ( theKeyKeeperTypes.get( type ) == null ) {
			throw( new KeyMasterException( "Config error, unknown keykeeper type " + type +
					": " + configPath ) );
		}
	}

	/** Creates a configuration with only the given KeyKeeper type set; pretext, certificate pattern and pin
	 * are to be set through the setters.
	 */
	public KeyKeeperConfig( String type ) {
		// This constructor leaves pretext and certificate pattern null and does not check the type
		// against the registry. The setters must be called before equals or KeyMaster.register use
		// this object.
		this.myConfig = new ConfigNode();
		this.myConfig.set( "type", type );
	}

    /** Performs an equality test between this object and specified object, based on the object content (as opposed to "==" which tests for identity).
    */
	public boolean equals( Object o ) {
      if ( o instanceof KeyKeeperConfig ) {
         KeyKeeperConfig c = (KeyKeeperConfig) o;
         // Equality looks only at pretext and certificate pattern; type, pin and the rest of the
         // config node are ignored. This throws NullPointerException if this object's pretext or
         // pattern is null.
         return ( this.myPretext.equals( c.getPretext() ) &&
                  this.myCertificatePattern.equals( c.getCertificatePattern() ) );
      } else {
         return false;
      }
	}

	/** Returns the CertificatePattern which match this KeyKeeperConfig.
    */
	public CertificatePattern getCertificatePattern() {
		return myCertificatePattern;
	}

	/** Returns the KeyKeeperConfig ConfigNode encapsulated by this object.
    */
	public ConfigNode getConfig() {
		return myConfig;
	}

	/** Returns the KeyKeeper corresponding to this KeyKeeperConfig, created on the basis of the configuration.
    */
	public KeyKeeper getKeyKeeper() throws KeyKeeperException {

		try {
			// The type is read from the config on every call, so a default set later through
			// setDefaultKeeperType applies here too.
			String type = myConfig.get( "type" );
			if ( type == null ) {
				type = theDefaultType;
			}

			Class keyKeeperClass = (Class) theKeyKeeperTypes.get( type );

			// Each call creates a fresh KeyKeeper, so the class needs an accessible no-argument
			// constructor. An unregistered type fails here with NullPointerException, which is
			// wrapped as KeyKeeperException.
			KeyKeeper keyKeeper = (KeyKeeper) keyKeeperClass.newInstance();
			// The keeper receives this same config node, so a pin set afterwards through setPin is
			// seen through it.
			keyKeeper.setConfig( myConfig );

			return keyKeeper;

		} catch ( Exception e ) {
			throw new KeyKeeperException( "Unable to locate/instantiate key keeper : " +
					e.getMessage() );
		}
	}

	/** Returns the configured pin, used to unlock the private key in the key store.
    */
	public String getPin() {
      return myConfig.get( "pin" );
   }

    /** Returns the Pretext which maps this KeyKeeperConfig (to a particular KeyKeeper).
    */
	public Pretext getPretext() {
		return myPretext;
	}

	/** Returns true if this KeyKeeperConfig corresponds to an active KeyKeeper (such as a Pkcs10RenewalKeyKeeper).
    */
	public boolean isActiveKeyKeeper() {
      try {
		      String type = myConfig.get( "type" );
            if ( type == null ) {
               type = theDefaultType;
            }
            // A throwaway instance is created only to ask whether the type is active. Any failure,
            // including an unregistered type, answers false.
            KeyKeeper keyKeeper = (KeyKeeper) ( (Class) theKeyKeeperTypes.get( type ) ).newInstance();
            return keyKeeper.isActiveKeyKeeper();

      } catch ( Exception e ) {
         return false;
      }
	}

	/** Registers a KeyKeeper class for the given type string, as used in the "type" field of configurations.
	 * This is normally needed only if custom KeyKeeper classes are involved.
	 */
	public static void registerKeeperType( String type, Class keyKeeperClass ) {
		theKeyKeeperTypes.put( type, keyKeeperClass );
	}

	/** Specifies the certificate pattern matching this KeyKeeperConfig, for finding certificates (in KeyStore) that belong to this KeyKeeperConfig.
    */
	public void setCertificatePattern( CertificatePattern certificate ) {
		this.myCertificatePattern = certificate;
	}

	/** Sets the default KeyKeeper type, used when a configuration has no "type" field.
	 * If not set, the default is "static", so that a SimpleKeyKeeper will be used.
	*/
	public static void setDefaultKeeperType( String type ) {
		// This is static, so it affects every KeyKeeperConfig, including ones already built,
		// because the type lookup happens when each is used.
		theDefaultType = type;
	}

	/** Stores the pin in the configuration.
    */
	public void setPin( String pin ) {
      myConfig.set( "pin", pin );
   }

	/** Sets the Pretext which maps this KeyKeeperConfig to a KeyKeeper.
    */
	public void setPretext( Pretext pretext ) {
		this.myPretext = pretext;
	}

}
