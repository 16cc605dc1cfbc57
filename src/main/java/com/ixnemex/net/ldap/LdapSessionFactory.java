package com.ixnemex.net.ldap;

import com.ixnemex.security.provider.ID2;

import java.io.IOException;
import java.security.Security;
import java.util.Properties;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

/**
	A singleton that creates LdapSession instances and notifies
	operators of problems.
*/

public class LdapSessionFactory
{
	/** The singleton instance */
	protected static LdapSessionFactory myLdapSessionFactory = null;
	
	/** The object that notifies operators */
	protected LdapSessionFactoryRepresentative myRep;
	
	/** Creates the instance */
	public LdapSessionFactory(){
		// Set the global JNDI "follow referrals" setting unless already done
		if (System.getProperty("java.naming.ldap.referral")==null)
			System.setProperty("java.naming.ldap.referral","follow");
		// The referral property above is only set when it is absent, so a value chosen by the
		// deployment wins.
		myRep = new LdapSessionFactoryRepresentative();
	}
	/** Returns the instance */
	public static LdapSessionFactory getInstance(){
		// This creation is not synchronized, so two threads calling at once could each build their
		// own factory.
		if (myLdapSessionFactory==null)
			myLdapSessionFactory = new LdapSessionFactory();
		return myLdapSessionFactory;
	}
	/** Connects to a ds and returns an LdapSession.
		If the connection fails by raising a CommunicationException, we execute a second attempt to
		get an InitialDirContext using the other version (v2 or v3) since some directories
		behave differently. */
	public LdapSession getSession( LdapURL url ) throws NamingException
	{
		InitialDirContext idc;
		
		// Connect somehow and log the problem at any point of failure
		// We do 2 attempts. First) using the version specified, then using the other version
		
		// Use the table if specified
		String l_BaseUrl = url.getBaseUrl();
		// In compatibility mode, settings remembered for this base URL replace those on the url
		// before any environment is built.
		if (url.getCompatibilityMode()){
	    	LdapDirectoryProperties ourDirProps = LdapDirectoryProperties.forUrl(l_BaseUrl);
	    	if (ourDirProps!=null){
	    		url.setVersion( ourDirProps.getLdapVersion());
	    		url.setSupportsBinarySearch( ourDirProps.getLdapSearchSupportsBinary());
	    		url.setSupportsBinaryOps( ourDirProps.getLdapOpSupportsBinary());
	    	}
    	}
		
		// Prepare properties for initial context
		// Default base is the current set of properties	 
		Properties env = (Properties) System.getProperties().clone();
		
		// Add the JNDI provider
		env.put( Context.INITIAL_CONTEXT_FACTORY, url.getProvider() );
		
		// Authentication information if specified
		if ( url.getBindName()!=null && url.getPassword()!=null ){
			// Credentials are only added when both name and password are present; otherwise the
			// bind has no principal.
			env.put( Context.SECURITY_PRINCIPAL, url.getBindName() );
			env.put( Context.SECURITY_CREDENTIALS, url.getPassword() );
			env.put( Context.SECURITY_AUTHENTICATION, url.getAuthMode() );
		}

		// Add the provider url (base url followed by the base dn)
		String l_ProviderUrl = url.getBaseUrl() + url.getBaseDn();
		
		// If ssl, change url and use ssl socket factory and collection encryption provider
		if ( url.getProtocol().equalsIgnoreCase("ldaps") ){
			// Drops the first five characters, "ldaps", leaving "ldap" plus the rest of the URL.
			// SSL then comes from the socket factory set below rather than from the scheme.
			l_ProviderUrl = "ldap" + l_ProviderUrl.substring(5);
			env.put( "java.naming.ldap.factory.socket",
					 "com.ixnemex.net.ssl.jsse.SSLSocketFactory" );			
			// The security provider services are needed for SSL, so make sure they're there
			Security.addProvider(new ID2());
		}
		else
			env.remove( "java.naming.ldap.factory.socket" );
		
		env.put(Context.PROVIDER_URL, l_ProviderUrl );
		
		LdapSession ldapSession = null;
		
		int attempts = 1;
		CommunicationException firstFailedException = null;
		// The bounds keep this to at most two tries; setting attempts to 3 ends the loop, and the
		// closing increment makes it 4.
		while (attempts<=2 && attempts>=1){
			// This is set again on every pass, so a retry picks up the version swapped in after
			// the previous failure.
			env.put( "java.naming.ldap.version", String.valueOf(url.getVersion()) ); // Regenerate the version string
			try{
		
				// Create the initial context. The getVersion() call will use the version the caller provided
				// The first time this executes, with version passed as-is
				idc = new InitialDirContext( env );

				// If we got here, we found a working version
				ldapSession = new LdapSession( url, idc );
				
				// If we got here after the 2nd attempt, it works so lets remember it
				if (attempts==2)
					LdapDirectoryProperties.registerCurrentSettings( url );
 
				// Stop the loop
				attempts=3; // Get out of the loop
			}
			
			// If raised by connection, try using the other version
			catch (CommunicationException cx){
				Throwable realRoot = cx.getRootCause();
				String message;
				
				// Get the real exception
				if (realRoot==null)
					message = cx.getMessage();
				else
					message = realRoot.getMessage();
								
				// Extract the root exception and its original message
				if (realRoot!=null){				
					// An IOException root cause sets attempts to 3, so the check below rethrows at
					// once instead of retrying with the other version.
					if (	realRoot instanceof IOException )
						attempts = 3; // Reset to get out of the loop "forever"								
				}

				// If we are using the enhanced compatibility mode, try the other version so
				// we can eventually update the table based on what works.
				if ( !url.getCompatibilityMode() || attempts!=1 ){
					// Failure is final when compatibility mode is off or this is not the first
					// try. The first failure is rethrown if there was one, since it is usually the
					// more relevant error.
					myRep.fireNotification( myRep.theConnectionFailed, new Object[] { url.getBaseUrl(), message });

					// Throw the error just like before
					if (firstFailedException!=null)
						throw firstFailedException; // The first exception is more likely to be on point
					else
						throw cx;
				}

				else{
					myRep.fireNotification( myRep.theConnectionFailedWillRetry, new Object[] { url.getBaseUrl(), message });
					firstFailedException = cx;
					// Versions 2 and 3 add up to 5, so this switches between them: 3 becomes 2 and
					// 2 becomes 3.
					url.setVersion( 5 - url.getVersion() );
				}
			}
			catch( AuthenticationException aex ){
				myRep.fireNotification( myRep.theAuthenticationFailed, new Object[] { url.getBaseUrl() });
				if (firstFailedException!=null)
					throw firstFailedException; // The first exception is more likely to be on point
				else
					throw aex;
			}
			catch( NamingException nfex ){				
				// Other naming errors are reported and then thrown to the caller.
				myRep.fireNotification( myRep.theNonHandledException, new Object[] { url.getBaseUrl(), nfex.toString() });
				if (firstFailedException!=null)
					throw firstFailedException; // The first exception is more likely to be on point
				else
					throw nfex;
			}
			attempts++;
		}
	    return ldapSession;
	}

}
