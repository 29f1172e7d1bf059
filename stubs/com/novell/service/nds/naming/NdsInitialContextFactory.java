/*
 * Stand-in for the directory's JNDI provider. The directory holds only licence server objects:
 * those of a container are named by its setting "container.<container>", one host server
 * distinguished name each.
 */
package com.novell.service.nds.naming;

import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.session.SessionManagerFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.spi.InitialContextFactory;

public class NdsInitialContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable env) throws NamingException {
		return new InitialDirContext(true) {
			public Object lookup(final String container) throws NamingException {
				return new InitialDirContext(true) {
					public NamingEnumeration search(String name, String filter,
							SearchControls controls) throws NamingException {
						String[] hosts = SessionManagerFactory.list("container." + container);
						// the values of an ordered attribute serve as the list of results
						BasicAttribute results = new BasicAttribute("results", true);

						for (int i = 0; i < hosts.length; i++)
							results.add(new SearchResult("NLS_LSP_" + hosts[i].split("\\.")[0],
									null, new BasicAttributes("Host Server",
											new NdsDistinguishedName(hosts[i]))));
						return results.getAll();
					}
				};
			}
		};
	}
}
