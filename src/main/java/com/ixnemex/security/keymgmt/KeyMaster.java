package com.ixnemex.security.keymgmt;

import com.ixnemex.security.pattern.CertificatePattern;
import com.ixnemex.util.config.tree.ConfigNode;
import com.ixnemex.util.config.tree.NumberedNodeFilter;
import com.ixnemex.util.types.FilteringEnumerator;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class KeyMaster {

	protected static KeyMaster myKeyMaster = null;

	protected KeyMasterRepresentative myRep = null;  // set in init( ConfigNode )
		// The provider to register a key store for:
	protected String myProvider = "iD2"; 
		// The key store type to instantiate:
	protected String myKeyStoreInstance = "KeyMaster";
		// The key store holding the certificates and keys:
	protected KeyStore myKeyStore = null;
		// Whether a user login action for all keykeepers (attempting storage access and retrieving key references) has been completed:
	protected boolean myIsLoggedIn = false;
		// An object used to wait for login and synchronize login state changes
	protected Object mySynchronizer = new Object();
		// A configuration for available pkcs#11 implementations:
	protected ConfigNode myPkcs11Libraries = null;
		// Whether or not a dialog should be raised if a pin code cannot be found when using KeyMaster:
	protected boolean myUseGuiDialogIfNecessary = true;
		// ======================================================================
		// Runtime data -- these are filled as the KeyMaster instance runs:
		// --> Mapper from alias to config:
	protected Hashtable myAlias2ConfigMapper = new Hashtable();
		// --> Mapper from pretext to the KeyKeeper holding the key:
	protected Hashtable myPretext2KeeperMapper = new Hashtable();
		// --> References to all started KeyKeepers:
	protected Vector myKeyKeepers = new Vector();
		// Threads started by KeyKeepers are placed here and interrupted on logout.
	protected ThreadGroup myThreadGroup = new ThreadGroup( "KeyMaster renewal threads" );

	/** Reads the KeyMaster configuration: provider, key store instance, pin prompting, PKCS#11 libraries,
	 * keeper types and the numbered key keeper entries, which are registered.
 */
	protected void configure() throws KeyMasterException {

		// myRep must already be set by init; otherwise this throws NullPointerException.
		ConfigNode myRepConfig = myRep.getConfigNode();

		String value = myRepConfig.get( "provider" );
   		if ( value != null ) {
			myProvider = value;
		}

		value = myRepConfig.get( "instance" );
		if ( value != null ) {
			myKeyStoreInstance = value;
      		}
		
		// Prompting stays on when "pin.prompt" is absent. This overwrites any earlier
		// setPromptForPin call.
		myUseGuiDialogIfNecessary = myRepConfig.getBoolean( "pin.prompt", true );

		myPkcs11Libraries = myRepConfig.getNode( "pkcs11" );

		if ( myRepConfig.getNode( "types" ) != null ) {

			Enumeration typeConfig = myRepConfig.getNode( "types" ).children();

			for ( ; typeConfig.hasMoreElements(); ) {

				ConfigNode type = (ConfigNode) typeConfig.nextElement();

				try {

					// Each child's key is the type name and its value a fully qualified class
					// name. Types are registered before "defaulttype" is applied and before the
					// numbered entries are read, so both may refer to them.
					Class externalTypeClass = Class.forName( type.getValue() );
					KeyKeeperConfig.registerKeeperType( type.getKey(), externalTypeClass );

				} catch ( ClassNotFoundException e ) {
					throw new KeyMasterException( "Could not find class registered for key keeper type " +
							type.getKey() );
				}
			}
		}

		value = myRepConfig.get( "defaulttype" );
		if ( value != null ) {
			KeyKeeperConfig.setDefaultKeeperType( value );
		}		

		// Only numbered children are key keeper entries; provider, types and the other settings
		// are skipped. Each entry is registered at once, so a bad entry stops configure with the
		// earlier entries already registered.
		Enumeration keyKeeperConfig = new FilteringEnumerator( myRepConfig.children(), new NumberedNodeFilter() );

		for ( ; keyKeeperConfig.hasMoreElements(); ) {
			register( new KeyKeeperConfig( (ConfigNode) keyKeeperConfig.nextElement() ) );
		}

	}

	/** Returns the first certificate in the key store matching the specified pattern, or null if none matches.
 */
	protected X509Certificate getCertificate( CertificatePattern certificatePattern ) throws KeyMasterException {

		X509Certificate certificate = null;

		try {

			Enumeration aliases = getKeyStore().aliases();
			for ( ; aliases.hasMoreElements() ; ) {

				// Aliases are visited in key store order, so when several certificates match, that
				// order decides the result.
				certificate = (X509Certificate) getKeyStore().getCertificate( (String) aliases.nextElement() );

				// an alias renewed since the listing has no certificate any more
				if ( certificate != null && certificatePattern.match( certificate ) ) {
					return certificate;
				}
			}

		} catch ( Exception e ) {
			throw( new KeyMasterException( e.getMessage() ) );
		}

		return null;
	}

	/** Provides the single shared instance of this class.
*/
	public static KeyMaster getInstance() {
		// The instance is created on the first call, and every later call returns the same object.
		return ( ( myKeyMaster != null )? myKeyMaster : ( myKeyMaster = new KeyMaster() ) );
	}

	/** Provides the private key of the first key store entry whose certificate matches the specified pattern,
	 * unlocked with the given pin; null if no entry matches.
	 */
	protected PrivateKey getKey( CertificatePattern certificate, String pin ) throws KeyMasterException {

		Enumeration aliases;

		try {

			for ( aliases = getKeyStore().aliases() ; aliases.hasMoreElements() ; ) {

				String alias = (String) aliases.nextElement();
				X509Certificate found = (X509Certificate) getKeyStore().getCertificate( alias );

				if ( found != null && certificate.match( found ) ) {
					// Only the first matching alias is tried. A wrong pin raises an exception
					// wrapped as KeyMasterException, and later aliases are not tried.
					return (PrivateKey) getKeyStore().getKey( alias, pin.toCharArray() );
				}
			}

		} catch ( Exception e ) {
			throw( new KeyMasterException( e.getMessage() ) );
		}

		return null;
	}

	/** Returns the key store, creating and loading it on first use, including any configured pkcs#11 libraries.
 */
   public KeyStore getKeyStore() throws KeyMasterException {
		// The key store is created and loaded once. Later changes to provider, instance or pkcs11
		// settings have no effect after that.
		if ( myKeyStore == null ) {
			try {
				// The "KeyMaster" key store type is added to the named provider before the lookup.
				// The provider must already be installed, otherwise the failure surfaces as
				// KeyMasterException.
				Security.getProvider( myProvider ).put( "KeyStore.KeyMaster",
				KeyMasterKeyStore.class.getName() );
				myKeyStore = KeyStore.getInstance( myKeyStoreInstance, myProvider );

				if ( myPkcs11Libraries != null ) {

					Enumeration libs = new FilteringEnumerator( myPkcs11Libraries.children(), new NumberedNodeFilter() );

					for ( ; libs.hasMoreElements(); ) {
						String loc = ( (ConfigNode) libs.nextElement() ).getValue(); 
						// Each numbered pkcs11 entry is passed as the load password, one load per
						// library. A final load with null follows in every case.
						myKeyStore.load( null, loc.toCharArray() );
					}
				}

				myKeyStore.load( null, null );

			} catch ( Exception e ) {
				throw ( new KeyMasterException( e.getMessage() ) );
			}
		}
		return myKeyStore;
	}

	/** Provides the ThreadGroup in which KeyKeepers are expected to start their renewal threads.
 */
	public ThreadGroup getRenewalThreadGroup() {
		return myThreadGroup;
	}

	/** Sets the KeyMasterRepresentative of the KeyMaster and configures it.
 */
	public void init( ConfigNode keyMasterRepresentative ) throws KeyMasterException {

		// init is refused after login. Before login it may run repeatedly, rerunning configure and
		// adding to the registrations already made.
		if ( myIsLoggedIn ) {
			throw( new KeyMasterException( "KeyMaster has logged in -- cannot change configuration now" ) );
		}

		// The representative is only created once:
		if ( myRep == null ) {
			// Later init calls keep the first representative and ignore the node they are given.
			myRep = new KeyMasterRepresentative( keyMasterRepresentative );
		}

		// Initialize the KeyMaster configuration:
		configure();
	}

	/** Returns true if the user login procedure has been performed, that is after <tt>login()</tt> has been called.
    */
	public boolean isLoggedIn() {
		return myIsLoggedIn;
	}

	/** Performs the login performed after configuration, that is initialized KeyMasterRepresentative has been set with init().
    */
	public synchronized void login() throws KeyMasterException {

		// The login procedure -- can only be executed if user is not already logged in:

		if ( myIsLoggedIn ) {
			throw( new KeyMasterException( "KeyMaster already logged in" ) );
		}
		
		// A failure for any alias aborts login. Keepers already started for earlier aliases stay
		// in place, and myIsLoggedIn stays false.
		for ( Enumeration aliases = myAlias2ConfigMapper.keys() ; aliases.hasMoreElements() ; ) {

         String alias = (String) aliases.nextElement();
			AliasConfig config = (AliasConfig) myAlias2ConfigMapper.get( alias );
			KeyKeeperConfig keyKeeperConfig = config.getKeyKeeperConfig(); // for error messages
			String pin = config.getPin( myUseGuiDialogIfNecessary );
			if ( pin == null ) {
				throw( new KeyMasterException( "Configuration entry " +
					keyKeeperConfig.getConfig().getFullKey() + ": No valid pin" ) );
			}
			
         KeyKeeper keyKeeper = null;

			try {
				// Access the keystore with the pin; on failure, ask once more for a pin if allowed

				boolean sentinel = false;

				// There are at most two attempts: the configured pin, then one entered in the
				// dialog when prompting is on. A null pin from the dialog ends the loop.
				for ( int i = 0 ; !sentinel && pin != null && i < 2 ; i++ ) {

					keyKeeperConfig.setPin( pin );
					// A new keeper is created for each attempt, so the keeper from a failed
					// attempt is dropped.
					keyKeeper = keyKeeperConfig.getKeyKeeper();
						// Specify the certificate of the alias
					keyKeeper.setCertificate( (X509Certificate) getKeyStore().getCertificate( alias ) );
						// Specify the private key:
					try {
						keyKeeper.setKey( (PrivateKey) getKeyStore().getKey( alias, pin.toCharArray() ) );
						sentinel = true;
					} catch ( Exception e ) {
						// Only the first failure prompts. A second failure sets the pin to null,
						// which ends the loop with sentinel false.
						pin = ( i == 0 && myUseGuiDialogIfNecessary )?
						new GuiDialog().getPin( alias, config.getExcuses(), 2 ) : null;
					}
				}

				if ( ! sentinel ) {
					throw( new Exception( "Failed to access private key" ) );
				}

			} catch ( Exception e ) {
				throw ( new KeyMasterException( "Configuration entry " +
					keyKeeperConfig.getConfig().getFullKey() + ": " + e.getMessage() ) );
			}

            try {
               // The keeper is released only after its certificate and private key are set.
               keyKeeper.release();
            } catch ( KeyKeeperException e ) {
               throw ( new KeyMasterException( "Failed to start KeyKeeper: " + e.getMessage() ) );
            }

            // Add a reference to the key keeper -- the KeyMaster will free this reference:

			myKeyKeepers.addElement( keyKeeper );

			// Finally establish links between pretext and the key keeper:

			for ( Enumeration pretexts = config.getPretexts() ; pretexts.hasMoreElements() ; ) {
				// Every pretext of the alias maps to the same keeper. A pretext registered under
				// two aliases ends up with the alias processed last.
				myPretext2KeeperMapper.put( (Pretext) pretexts.nextElement(), keyKeeper );
			}
		}

		// The flag is set under mySynchronizer so that waiters in request wake up and see the
		// complete pretext mapping.
		synchronized ( mySynchronizer ) {

			myIsLoggedIn = true;
			mySynchronizer.notifyAll();
		}
	}

	/** Logs the user out from all KeyKeepers. All started KeyKeepers are disposed and any renewal threads are interrupted.
    */

	public void logout() throws KeyMasterException {

		synchronized ( mySynchronizer ) {

			for ( Enumeration keyKeepers = myKeyKeepers.elements() ; keyKeepers.hasMoreElements() ; ) {
				( (KeyKeeper) keyKeepers.nextElement() ).dispose();
			}

			// The old group is interrupted and then replaced, so threads started after logout
			// belong to a fresh group. myAlias2ConfigMapper is kept, so login can run again with
			// the same registrations.
			myThreadGroup.interrupt();
			myThreadGroup = new ThreadGroup( "KeyMaster renewal threads" );
			myKeyKeepers = new Vector();
			myPretext2KeeperMapper = new Hashtable();

			myIsLoggedIn = false;
			mySynchronizer.notifyAll();
		}
	}

	/** Registers a KeyKeeperConfig for the single key store alias whose certificate matches its certificate pattern.
	 * Fails if no certificate or more than one certificate matches.
 */
	protected synchronized void register( KeyKeeperConfig keyKeeper ) throws KeyMasterException {

		// Registration is closed once logged in, because login builds the keeper mappings from the
		// registrations.
		if ( myIsLoggedIn ) {
			throw( new KeyMasterException( "KeyMaster has logged in -- no new certificates can be registered" ) );
		}

		final boolean debug = ( System.getProperty( "DEBUG" ) != null )? true : false;
		
		Pretext pretext = keyKeeper.getPretext();

		CertificatePattern certificatePattern = keyKeeper.getCertificatePattern();

		Vector certificatePatternCandidateAliases = new Vector();

		try {
         // Test the key store for matching certificate patterns:
         if ( debug ) System.out.println( "Certificate pattern: " + certificatePattern.toString() );

			for ( Enumeration aliases = getKeyStore().aliases() ; aliases.hasMoreElements() ; ) {

				String alias = (String) aliases.nextElement();
				X509Certificate certificate = (X509Certificate) getKeyStore().getCertificate( alias );

             boolean isMatching = certificate != null && certificatePattern.match( certificate );
             if ( isMatching ) {
					certificatePatternCandidateAliases.addElement( alias );
             }
         if ( debug ) System.out.println( "Certificate matching candidate:\n" + certificate + "Matched: " + isMatching );
			}

		} catch ( KeyStoreException e ) {
			throw( new KeyMasterException( e.getMessage() ) );
		}

		// Exactly one alias must match. None and several are both rejected, with the pretext
		// explanation in the message.
		if ( certificatePatternCandidateAliases.size() == 0 ) {
			throw( new KeyMasterException( "Could not map a certificate for pretext \"" +
					pretext.getExplanation() + "\"" ) );
		}

		if ( certificatePatternCandidateAliases.size() > 1 ) {
			throw( new KeyMasterException( "Found " +
					certificatePatternCandidateAliases.size() + " candidate certificates for pretext \"" +
					pretext.getExplanation() + "\"" ) );
		}

		String aliasAcceptedByKeyKeeper = (String) certificatePatternCandidateAliases.firstElement();

		// Several configurations may match the same alias; they are collected in one AliasConfig
		// per alias.
		AliasConfig aliasConfig = (AliasConfig) myAlias2ConfigMapper.get( aliasAcceptedByKeyKeeper );
		if ( aliasConfig == null ) {
			myAlias2ConfigMapper.put( aliasAcceptedByKeyKeeper, aliasConfig = new AliasConfig( aliasAcceptedByKeyKeeper ) );
		}

		aliasConfig.add( keyKeeper );
	}

	/** Convenience method for registering a single KeyKeeper without specifying any configuration file for it, for instance
	 * in test programs.
	 * @param pretext Pretext to be associated with a SimpleKeyKeeper key cacher.
	 * @param certificatePattern CertificatePattern used to map the specified pretext to a key store entry.
	 * @param pin Pin that will be associated with the configuration used to create the registered SimpleKeyKeeper key cacher.
	 * @throws KeyMasterException
	 * @see Pretext
	 * @see CertificatePattern
	 * @see com.ixnemex.security.keymgmt.SimpleKeyKeeper	 
    */
	public void register( Pretext pretext, CertificatePattern certificatePattern, String pin ) throws KeyMasterException {
		KeyKeeperConfig keyKeeperConfig = new KeyKeeperConfig( "simple" );
		keyKeeperConfig.setPretext( pretext );
		keyKeeperConfig.setCertificatePattern( certificatePattern );
		keyKeeperConfig.setPin( pin );
		register( keyKeeperConfig );
	}

	/** Returns the KeyKeeper mapped to the specified Pretext, waiting until login has completed; null if none is mapped.
 */
	public KeyKeeper request( Pretext pretext ) {

		synchronized( mySynchronizer ) {

			// The wait has no timeout. Interruptions are swallowed and the wait resumes, so this
			// returns only after login. It returns null when the pretext has no keeper.
			while ( ! myIsLoggedIn ) { // block until login has completed
				try {
					mySynchronizer.wait();
				} catch ( InterruptedException e ) {}
			}

			return (KeyKeeper) myPretext2KeeperMapper.get( pretext ); 

		}
	}

    /** Specifies whether or not the KeyMaster should raise a Gui dialog if no pin has been specified in the configuration data.
    Note that this method has no effect after login() is called.
	 */
	public void setPromptForPin( boolean promptUser ) {
		// The flag is read during login and configure, and configure overwrites it from
		// "pin.prompt".
		myUseGuiDialogIfNecessary = promptUser;
	}
}
